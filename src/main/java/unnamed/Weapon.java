package unnamed;

// A gun in the player's hands, and the weapon tables read from weapon.dat.
// Indices: 0 barrier, 1 pistol, 2 shotgun, 3 machine gun, 4 flamethrower, 5 rocket, 6 grenade.
public final class Weapon {
    public static short[] attackValueTable;
    // the ammunition limit a weapon starts with
    public static short[] upperLimitTable;
    public static short[] needAddLoadFasterTable;
    // milliseconds between two shots
    public static short[] fireSpaceTable;
    public static short[] buyPriceTable;
    public static short[] powerLevelNumTable;
    public static short[][] powerLevelPriceTable;
    public static short[][] powerLevelValueTable;
    public static short[] addBombLimitNumTable;
    public static short[] addBombLimitPriceTable;
    public static short[] perAddBombLimitTable;
    public static short[] addLoadFasterPriceTable;
    public static short[] supplyBombPriceTable;
    // rounds in one loading
    private static short[] loadTable;

    public byte index;
    public int load;
    // the reserve; -1 for a weapon that never runs out
    public int storedLoad;
    public int upperLimit;

    static {
        Static.regClass(12);
        cinitclone();
    }

    public Weapon(byte index, GameState data) {
        this.index = index;
        // The loaded amount comes from loadTable, the rounds in one loading, not from
        // upperLimitTable.
        upperLimit = loadTable[index];
        int reserve = reserves()[index];
        // With reserve 10 and a loading of 6, load is 6 and storedLoad is 4. With reserve -1 the
        // weapon loads in full and storedLoad stays -1.
        load = reserve < 0 ? upperLimit : Math.min(upperLimit, reserve);
        storedLoad = reserve < 0 ? -1 : reserve - load;
        if (reserve >= 0) {
            // The saved reserve drops at once by what was loaded.
            reserves()[index] = storedLoad;
        }
    }

    public static void loadConfig() {
        DataTable table = new DataTable("/weapon.dat");
        attackValueTable = table.getShortArray("attackValue");
        upperLimitTable = table.getShortArray("upperLimit");
        needAddLoadFasterTable = table.getShortArray("needAddLoadFaster");
        fireSpaceTable = table.getShortArray("fireSpace");
        buyPriceTable = table.getShortArray("buyPrice");
        powerLevelNumTable = table.getShortArray("powerLevelNum");
        addBombLimitNumTable = table.getShortArray("addBombLimitNum");
        addBombLimitPriceTable = table.getShortArray("addBombLimitPrice");
        perAddBombLimitTable = table.getShortArray("perAddBombLimit");
        addLoadFasterPriceTable = table.getShortArray("addLoadFasterPrice");
        supplyBombPriceTable = table.getShortArray("supplyBombPrice");
        loadTable = table.getShortArray("load");
        // The per-level tables are sized by the number of weapons in attackValueTable. Each row is
        // read under the key "powerLevelPrice." or "powerLevelValue." followed by the index.
        powerLevelPriceTable = new short[attackValueTable.length][];
        powerLevelValueTable = new short[attackValueTable.length][];
        for (int i = 0; i < attackValueTable.length; i++) {
            powerLevelPriceTable[i] = table.getShortArray("powerLevelPrice." + i);
            powerLevelValueTable[i] = table.getShortArray("powerLevelValue." + i);
        }
    }

    // the saved reserves of the game being played
    private static int[] reserves() {
        // The array index is the weapon index.
        return GameFlags.challengeMode ? GameFlags.reserves : GameState.reserves;
    }

    public final boolean isEmpty() {
        return load <= 0;
    }

    public final boolean hasStored() {
        // This is also true for -1, a reserve that never runs out.
        return storedLoad != 0;
    }

    // fills the weapon from its reserve; the saved reserve keeps what is left
    // (rounds still loaded when the battle ends are spent with it)
    public final void reload() {
        if (storedLoad < 0) {
            load = upperLimit;
            return;
        }
        // With a loading of 2, load 0 and storedLoad 3: 2 are taken, leaving load 2 and storedLoad
        // 1.
        int taken = Math.min(upperLimit - load, storedLoad);
        load += taken;
        storedLoad -= taken;
        reserves()[index] = storedLoad;
    }

    public static void cinitclone() {
    }

    public static void clears() {
        attackValueTable = null;
        upperLimitTable = null;
        needAddLoadFasterTable = null;
        fireSpaceTable = null;
        buyPriceTable = null;
        powerLevelNumTable = null;
        powerLevelPriceTable = null;
        powerLevelValueTable = null;
        addBombLimitNumTable = null;
        addBombLimitPriceTable = null;
        perAddBombLimitTable = null;
        addLoadFasterPriceTable = null;
        supplyBombPriceTable = null;
        loadTable = null;
    }
}
