/*
 * Holds the whole state of a challenge run in static fields: while challengeMode is set, Weapon
 * and Bomb read their reserves and damage from these arrays instead of GameState's. startChallenge
 * builds a fresh run from Weapon's tables, so weapon.dat must be loaded first; cinitclone and
 * clears wipe everything back to null.
 */
package unnamed;

// The challenge ("Chế độ khó"): its stage, score and its own copy of GameState's economy.
public final class GameFlags {
    public static boolean challengeMode;
    public static byte highStage;
    public static int highScore;
    public static int highTotal;
    public static int gold;
    public static int energy;
    public static int maxEnergy;

    public static int[] unlocked;
    public static int[] energyRaisesLeft;
    public static int[] powerLevels;
    public static int[] damage;
    public static int[] limitRaises;
    public static int[] reserveLimits;
    public static int[] loadFaster;
    public static int[] reserves;

    static {
        Static.regClass(3);
        cinitclone();
    }

    // a new run: stage one, no score, and the economy a new game starts with
    public static void startChallenge() {
        challengeMode = true;
        highStage = 0;
        highScore = 0;
        highTotal = 0;
        gold = 20000;
        energy = 3000;
        maxEnergy = 3000;
        // Seven entries, one per weapon index as in Weapon.
        unlocked = new int[] { 1, 1, 0, 0, 0, 0, 0 };
        energyRaisesLeft = new int[] { 10, 0, 0, 0, 0, 0, 0 };
        powerLevels = new int[] { 1, 1, 1, 1, 1, 1, 1 };
        damage = new int[7];
        limitRaises = new int[7];
        reserveLimits = new int[7];
        loadFaster = new int[7];
        // -1 marks the barrier and pistol as never running out; Weapon's constructor treats any
        // negative reserve that way.
        reserves = new int[] { -1, -1, 0, 0, 0, 0, 0 };
        for (int i = 0; i < 7; i++) {
            damage[i] = Weapon.attackValueTable[i];
            reserveLimits[i] = Weapon.upperLimitTable[i];
            // -1 where a weapon needs no faster loading, 0 otherwise.
            loadFaster[i] = Weapon.needAddLoadFasterTable[i] == 0 ? -1 : 0;
            if (i >= 2) {
                // From the shotgun on, the reserve starts full at the weapon's starting limit.
                reserves[i] = Weapon.upperLimitTable[i];
            }
        }
    }

    public static void cinitclone() {
        challengeMode = false;
        highStage = 0;
        highScore = 0;
        highTotal = 0;
        gold = 0;
        energy = 0;
        maxEnergy = 0;
        unlocked = null;
        energyRaisesLeft = null;
        powerLevels = null;
        damage = null;
        limitRaises = null;
        reserveLimits = null;
        loadFaster = null;
        reserves = null;
    }

    public static void clears() {
        cinitclone();
    }
}
