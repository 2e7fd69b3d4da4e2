package unnamed;

public final class GameState {

    private static GameState instance;

    public static int kills;
    public static int gems;
    public static int femaleUnlocked;
    public static int gold;
    public static int deaths;
    public static int wins;
    public static int level;
    public static int maxLevel;

    public static int[] upgrades;
    public static int[] items;

    public static int ammo;
    public static int maxAmmo;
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
    public static int[] tokens;
    public static int[] extras;

    private static final String RECORD_STORE = "CORPSE_DATA";
    private static final char FIELD_DELIM = '~';
    private int readPos = 0;

    static {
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
            if (raw != null) {
                record = new String(raw);
            }

            if (record == null) {
                resetDefaults();
            } else {
                GameState gs = instance;
                String data = record;
                resetDefaults();
                String[] parts = StringUtils.split(data, FIELD_DELIM);
                kills = Integer.parseInt(parts[gs.readPos++]);
                gems = Integer.parseInt(parts[gs.readPos++]);
                femaleUnlocked = Integer.parseInt(parts[gs.readPos++]);
                gold = Integer.parseInt(parts[gs.readPos++]);
                deaths = Integer.parseInt(parts[gs.readPos++]);
                wins = Integer.parseInt(parts[gs.readPos++]);
                level = Integer.parseInt(parts[gs.readPos++]);
                maxLevel = Integer.parseInt(parts[gs.readPos++]);
                gs.readArray(parts, upgrades);
                gs.readArray(parts, items);
                ammo = Integer.parseInt(parts[gs.readPos++]);
                maxAmmo = Integer.parseInt(parts[gs.readPos++]);
                timeLeft = Integer.parseInt(parts[gs.readPos++]);
                timeLimit = Integer.parseInt(parts[gs.readPos++]);
                gs.readArray(parts, unlocked);
                gs.readArray(parts, counts);
                gs.readArray(parts, enabled);
                gs.readArray(parts, damage);
                gs.readArray(parts, stars);
                gs.readArray(parts, costs);
                gs.readArray(parts, locks);
                gs.readArray(parts, bonuses);
                gs.readArray(parts, tokens);
                gs.readArray(parts, extras);
            }
        }
        return instance;
    }

    private static void writeArray(StringBuffer sb, int[] arr) {
        for (int i = 0; i < arr.length; i++) {
            sb.append(new StringBuffer().append("").append(arr[i]).append(FIELD_DELIM).toString());
        }
    }

    private void readArray(String[] parts, int[] dst) {
        if (dst == null) {
            return;
        }
        for (int i = 0; i < dst.length; i++) {
            dst[i] = Integer.parseInt(parts[readPos++]);
        }
    }

    private static void resetDefaults() {
        Weapon.loadConfig();
        kills = 0;
        gems = 0;
        femaleUnlocked = 0;
        gold = 20000;
        deaths = 0;
        wins = 0;
        level = 1;
        maxLevel = 1;
        upgrades = new int[] { 1, 1, 1, 1, 1, 1, 1 };
        items = new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };
        ammo = 0;
        maxAmmo = 0;
        timeLeft = 3000;
        timeLimit = 3000;
        unlocked = new int[] { 1, 1, 0, 0, 0, 0, 0 };
        counts = new int[] { 10, 0, 0, 0, 0, 0, 0 };
        enabled = new int[] { 1, 1, 1, 1, 1, 1, 1 };
        damage = new int[7];
        for (int i = 0; i < damage.length; i++) {
            damage[i] = Weapon.attackValueTable[i];
        }
        stars = new int[] { 0, 0, 0, 0, 0, 0, 0 };
        costs = new int[7];
        for (int i = 0; i < costs.length; i++) {
            costs[i] = Weapon.upperLimitTable[i];
        }
        locks = new int[7];
        for (int i = 0; i < locks.length; i++) {
            if (Weapon.needAddLoadFasterTable[i] == 0) {
                locks[i] = -1;
            } else {
                locks[i] = 0;
            }
        }
        bonuses = new int[] { -1, -1, 0, 0, 0, 0, 0 };
        for (int i = 2; i < bonuses.length; i++) {
            bonuses[i] = Weapon.upperLimitTable[i];
        }
        tokens = new int[] { 0, 0, 0, 0, 0 };
        extras = new int[] { 0, 0, 0, 0, 0, 0, 0 };
    }

    public final void save() {
        try {
            StringBuffer sb = new StringBuffer();
            sb.append(new StringBuffer().append("").append(kills).append(FIELD_DELIM).toString());
            sb.append(new StringBuffer().append("").append(gems).append(FIELD_DELIM).toString());
            sb.append(new StringBuffer().append("").append(femaleUnlocked).append(FIELD_DELIM).toString());
            sb.append(new StringBuffer().append("").append(gold).append(FIELD_DELIM).toString());
            sb.append(new StringBuffer().append("").append(deaths).append(FIELD_DELIM).toString());
            sb.append(new StringBuffer().append("").append(wins).append(FIELD_DELIM).toString());
            sb.append(new StringBuffer().append("").append(level).append(FIELD_DELIM).toString());
            sb.append(new StringBuffer().append("").append(maxLevel).append(FIELD_DELIM).toString());
            writeArray(sb, upgrades);
            writeArray(sb, items);
            sb.append(new StringBuffer().append("").append(ammo).append(FIELD_DELIM).toString());
            sb.append(new StringBuffer().append("").append(maxAmmo).append(FIELD_DELIM).toString());
            sb.append(new StringBuffer().append("").append(timeLeft).append(FIELD_DELIM).toString());
            sb.append(new StringBuffer().append("").append(timeLimit).append(FIELD_DELIM).toString());
            writeArray(sb, unlocked);
            writeArray(sb, counts);
            writeArray(sb, enabled);
            writeArray(sb, damage);
            writeArray(sb, stars);
            writeArray(sb, costs);
            writeArray(sb, locks);
            writeArray(sb, bonuses);
            writeArray(sb, tokens);
            writeArray(sb, extras);
            String data = sb.toString();
            PackageLoader.saveRecord(RECORD_STORE, data.getBytes());
        } catch (Exception e) {
            e.toString();
        }
    }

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
        int[] savedTokens = new int[5];
        for (int i = 0; i < savedTokens.length; i++) {
            savedTokens[i] = tokens[i];
        }
        resetDefaults();
        kills = 0;
        level = savedLevel;
        maxLevel = savedMaxLevel;
        ammo = savedAmmo;
        maxAmmo = savedMaxAmmo;
        upgrades = savedUpgrades;
        items = savedItems;
        tokens = savedTokens;
        save();
    }

    public static void cinitclone() {
        instance = null;
        kills = 0;
        gems = 0;
        femaleUnlocked = 0;
        gold = 0;
        deaths = 0;
        wins = 0;
        level = 0;
        maxLevel = 0;
        upgrades = null;
        items = null;
        ammo = 0;
        maxAmmo = 0;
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
        tokens = null;
        extras = null;
    }

    public static void clears() {
        instance = null;
        kills = 0;
        gems = 0;
        femaleUnlocked = 0;
        gold = 0;
        deaths = 0;
        wins = 0;
        level = 0;
        maxLevel = 0;
        upgrades = null;
        items = null;
        ammo = 0;
        maxAmmo = 0;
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
        tokens = null;
        extras = null;
    }
}
