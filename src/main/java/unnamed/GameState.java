/*
 * Keeps the saved game progress in static fields and moves it to and from one record store as
 * '~'-separated decimal numbers. load does its work once per cleared state: it sets defaults,
 * then, if a record exists, overwrites the fields token by token in a fixed order. save writes the
 * same fields in that same order. resetKeepProgress restores defaults but carries over level,
 * ammo, upgrades, items and top scores. cinitclone and clears blank every field and drop the
 * instance, so the next load reads the record again.
 */
package unnamed;

public final class GameState {

    /**
     * Created by the first load; null means nothing has been loaded since the last cinitclone or
     * clears.
     */
    private static GameState instance;

    public static int storySeen;
    public static int introPlayed;
    public static int femaleUnlocked;
    public static int gold;
    public static int chapter;
    public static int stage;
    public static int level;
    public static int maxLevel;

    public static int[] upgrades;
    public static int[] items;

    public static int ammo;
    public static int maxAmmo;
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
    public static int[] topScores;
    public static int[] tipsShown;

    private static final String RECORD_STORE = "CORPSE_DATA";
    private static final char FIELD_DELIM = '~';
    /**
     * Index of the next token to parse; it starts at 0 only because each load that parses uses a
     * new instance.
     */
    private int readPos = 0;

    static {
        // Registers number 2 so Static.cinitclones(2) and Static.clears(2) reach this class, then
        // blanks every field.
        Static.regClass(2);
        GameState.cinitclone();
    }

    private GameState() {
    }

    public static GameState load() {
        if (instance == null) {
            instance = new GameState();
            byte[] raw = PackageLoader.loadRecord(RECORD_STORE, null);

            String record = null;
            // A null result counts as no saved game, and the defaults are kept.
            if (raw != null) {
                record = new String(raw);
            }

            if (record == null) {
                resetDefaults();
            } else {
                GameState gs = instance;
                String data = record;
                // Defaults come first because they create the arrays whose lengths tell readArray
                // how many tokens to take; a record with too few tokens or a non-numeric token
                // throws out of load.
                resetDefaults();
                // The layout is 8 numbers, upgrades (7), items (8), 4 numbers, then ten arrays of
                // 7 except topScores with 5, so 95 tokens in all; the trailing '~' yields no empty
                // token because split drops empties.
                String[] parts = StringUtils.split(data, FIELD_DELIM);
                storySeen = Integer.parseInt(parts[gs.readPos++]);
                introPlayed = Integer.parseInt(parts[gs.readPos++]);
                femaleUnlocked = Integer.parseInt(parts[gs.readPos++]);
                gold = Integer.parseInt(parts[gs.readPos++]);
                chapter = Integer.parseInt(parts[gs.readPos++]);
                stage = Integer.parseInt(parts[gs.readPos++]);
                level = Integer.parseInt(parts[gs.readPos++]);
                maxLevel = Integer.parseInt(parts[gs.readPos++]);
                // The order here must match save exactly, since tokens carry no names.
                gs.readArray(parts, upgrades);
                gs.readArray(parts, items);
                ammo = Integer.parseInt(parts[gs.readPos++]);
                maxAmmo = Integer.parseInt(parts[gs.readPos++]);
                energy = Integer.parseInt(parts[gs.readPos++]);
                maxEnergy = Integer.parseInt(parts[gs.readPos++]);
                gs.readArray(parts, unlocked);
                gs.readArray(parts, energyRaisesLeft);
                gs.readArray(parts, powerLevels);
                gs.readArray(parts, damage);
                gs.readArray(parts, limitRaises);
                gs.readArray(parts, reserveLimits);
                gs.readArray(parts, loadFaster);
                gs.readArray(parts, reserves);
                gs.readArray(parts, topScores);
                gs.readArray(parts, tipsShown);
            }
        }
        return instance;
    }

    /**
     * Writes each element followed by the delimiter, so {1, 0} becomes "1~0~".
     */
    private static void writeArray(StringBuffer sb, int[] arr) {
        for (int i = 0; i < arr.length; i++) {
            sb.append(new StringBuffer().append("").append(arr[i]).append(FIELD_DELIM).toString());
        }
    }

    /**
     * Consumes exactly dst.length tokens, advancing readPos; a null array consumes none.
     */
    private void readArray(String[] parts, int[] dst) {
        if (dst == null) {
            return;
        }
        for (int i = 0; i < dst.length; i++) {
            dst[i] = Integer.parseInt(parts[readPos++]);
        }
    }

    private static void resetDefaults() {
        // Runs before the Weapon tables below are copied into damage, reserveLimits, loadFaster
        // and reserves.
        Weapon.loadConfig();
        storySeen = 0;
        introPlayed = 0;
        femaleUnlocked = 0;
        gold = 20000;
        chapter = 0;
        stage = 0;
        level = 1;
        maxLevel = 1;
        upgrades = new int[] { 1, 1, 1, 1, 1, 1, 1 };
        items = new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };
        ammo = 0;
        maxAmmo = 0;
        energy = 3000;
        maxEnergy = 3000;
        // PlayerUnit.refreshWeapons never reads index 0, so weapon type 1 is the only one
        // available at start.
        unlocked = new int[] { 1, 1, 0, 0, 0, 0, 0 };
        energyRaisesLeft = new int[] { 10, 0, 0, 0, 0, 0, 0 };
        powerLevels = new int[] { 1, 1, 1, 1, 1, 1, 1 };
        damage = new int[7];
        for (int i = 0; i < damage.length; i++) {
            damage[i] = Weapon.attackValueTable[i];
        }
        limitRaises = new int[] { 0, 0, 0, 0, 0, 0, 0 };
        reserveLimits = new int[7];
        for (int i = 0; i < reserveLimits.length; i++) {
            reserveLimits[i] = Weapon.upperLimitTable[i];
        }
        loadFaster = new int[7];
        for (int i = 0; i < loadFaster.length; i++) {
            if (Weapon.needAddLoadFasterTable[i] == 0) {
                // -1 marks weapons whose table entry is 0, and 0 marks the rest;
                // PlayerUnit.paintReload picks its faster reload frame only when the value is 1,
                // so neither default does.
                loadFaster[i] = -1;
            } else {
                loadFaster[i] = 0;
            }
        }
        // The first two entries stay -1, since the loop below starts at index 2.
        reserves = new int[] { -1, -1, 0, 0, 0, 0, 0 };
        for (int i = 2; i < reserves.length; i++) {
            reserves[i] = Weapon.upperLimitTable[i];
        }
        topScores = new int[] { 0, 0, 0, 0, 0 };
        tipsShown = new int[] { 0, 0, 0, 0, 0, 0, 0 };
    }

    public final void save() {
        // Any exception is caught and dropped, so a failed save gives the caller no signal.
        try {
            StringBuffer sb = new StringBuffer();
            // Each append adds the value and the delimiter; for example, gold 20000 gives
            // "20000~".
            sb.append(new StringBuffer().append("").append(storySeen).append(FIELD_DELIM).toString());
            sb.append(new StringBuffer().append("").append(introPlayed).append(FIELD_DELIM).toString());
            sb.append(new StringBuffer().append("").append(femaleUnlocked).append(FIELD_DELIM).toString());
            sb.append(new StringBuffer().append("").append(gold).append(FIELD_DELIM).toString());
            sb.append(new StringBuffer().append("").append(chapter).append(FIELD_DELIM).toString());
            sb.append(new StringBuffer().append("").append(stage).append(FIELD_DELIM).toString());
            sb.append(new StringBuffer().append("").append(level).append(FIELD_DELIM).toString());
            sb.append(new StringBuffer().append("").append(maxLevel).append(FIELD_DELIM).toString());
            writeArray(sb, upgrades);
            writeArray(sb, items);
            sb.append(new StringBuffer().append("").append(ammo).append(FIELD_DELIM).toString());
            sb.append(new StringBuffer().append("").append(maxAmmo).append(FIELD_DELIM).toString());
            sb.append(new StringBuffer().append("").append(energy).append(FIELD_DELIM).toString());
            sb.append(new StringBuffer().append("").append(maxEnergy).append(FIELD_DELIM).toString());
            writeArray(sb, unlocked);
            writeArray(sb, energyRaisesLeft);
            writeArray(sb, powerLevels);
            writeArray(sb, damage);
            writeArray(sb, limitRaises);
            writeArray(sb, reserveLimits);
            writeArray(sb, loadFaster);
            writeArray(sb, reserves);
            writeArray(sb, topScores);
            writeArray(sb, tipsShown);
            String data = sb.toString();
            PackageLoader.saveRecord(RECORD_STORE, data.getBytes());
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Copies are taken before resetDefaults, which assigns fresh arrays to every array field.
     * Gold, energy, unlocks, weapon stats and the other fields return to their defaults, storySeen
     * is set to 0 again, and the result is saved at once.
     */
    public final void resetKeepProgress() {
        int savedLevel = level;
        int savedMaxLevel = maxLevel;
        int savedAmmo = ammo;
        int savedMaxAmmo = maxAmmo;
        int[] savedUpgrades = new int[upgrades.length];
        for (int i = 0; i < savedUpgrades.length; i++) {
            savedUpgrades[i] = upgrades[i];
        }
        int[] savedItems = new int[items.length];
        for (int i = 0; i < savedItems.length; i++) {
            savedItems[i] = items[i];
        }
        // Length 5 matches the topScores array made by resetDefaults.
        int[] savedTopScores = new int[5];
        for (int i = 0; i < savedTopScores.length; i++) {
            savedTopScores[i] = topScores[i];
        }
        resetDefaults();
        storySeen = 0;
        level = savedLevel;
        maxLevel = savedMaxLevel;
        ammo = savedAmmo;
        maxAmmo = savedMaxAmmo;
        upgrades = savedUpgrades;
        items = savedItems;
        topScores = savedTopScores;
        save();
    }

    /**
     * Leaves level and maxLevel at 0, unlike resetDefaults which uses 1, and leaves the arrays
     * null, so code reading the fields must run load first.
     */
    public static void cinitclone() {
        instance = null;
        storySeen = 0;
        introPlayed = 0;
        femaleUnlocked = 0;
        gold = 0;
        chapter = 0;
        stage = 0;
        level = 0;
        maxLevel = 0;
        upgrades = null;
        items = null;
        ammo = 0;
        maxAmmo = 0;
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
        topScores = null;
        tipsShown = null;
    }

    /**
     * Same body as cinitclone; Static.clears(2) calls this one.
     */
    public static void clears() {
        instance = null;
        storySeen = 0;
        introPlayed = 0;
        femaleUnlocked = 0;
        gold = 0;
        chapter = 0;
        stage = 0;
        level = 0;
        maxLevel = 0;
        upgrades = null;
        items = null;
        ammo = 0;
        maxAmmo = 0;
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
        topScores = null;
        tipsShown = null;
    }
}
