package unnamed;

// The challenge ("Chế độ khó"): its stage, score and its own copy of GameState's economy.
public final class GameFlags {
    public static boolean challengeMode;
    public static byte highStage;
    public static int highScore;
    public static int highTotal;
    public static int gold;
    public static int timeLeft;
    public static int timeLimit;

    public static int[] unlocked;
    public static int[] counts;
    public static int[] enabled;
    public static int[] damage;
    public static int[] stars;
    public static int[] costs;
    public static int[] locks;
    public static int[] bonuses;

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
        timeLeft = 3000;
        timeLimit = 3000;
        unlocked = new int[] { 1, 1, 0, 0, 0, 0, 0 };
        counts = new int[] { 10, 0, 0, 0, 0, 0, 0 };
        enabled = new int[] { 1, 1, 1, 1, 1, 1, 1 };
        damage = new int[7];
        stars = new int[7];
        costs = new int[7];
        locks = new int[7];
        bonuses = new int[] { -1, -1, 0, 0, 0, 0, 0 };
        for (int i = 0; i < 7; i++) {
            damage[i] = Weapon.attackValueTable[i];
            costs[i] = Weapon.upperLimitTable[i];
            locks[i] = Weapon.needAddLoadFasterTable[i] == 0 ? -1 : 0;
            if (i >= 2) {
                bonuses[i] = Weapon.upperLimitTable[i];
            }
        }
    }

    public static void cinitclone() {
        challengeMode = false;
        highStage = 0;
        highScore = 0;
        highTotal = 0;
        gold = 0;
        timeLeft = 0;
        timeLimit = 0;
        unlocked = null;
        counts = null;
        enabled = null;
        damage = null;
        stars = null;
        costs = null;
        locks = null;
        bonuses = null;
    }

    public static void clears() {
        cinitclone();
    }
}
