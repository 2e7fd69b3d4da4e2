/*
 * Checks that save and load round-trip every stored field of GameState. It also checks how the
 * mode menu treats a locked hard mode and a story replay. restart() reinitialises the class and
 * loads again, as the next launch would.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** The mode menu and the saved progress (record store CORPSE_DATA). */
public class ProgressTest {
    /**
     * These int fields of GameState are filled, and later checked, in this order.
     */
    private static final String[] NUMBERS = { "storySeen", "introPlayed", "femaleUnlocked", "gold", "chapter", "stage", "level",
            "maxLevel", "ammo", "maxAmmo", "energy", "maxEnergy" };
    private static final String[] ARRAYS = { "upgrades", "items", "unlocked", "energyRaisesLeft", "powerLevels", "damage", "limitRaises",
            "reserveLimits", "loadFaster", "reserves", "topScores", "tipsShown" };

    @BeforeClass
    public static void openMainMenu() throws Exception {
        Midlet.startToMainMenu();
    }

    private static void restart() throws Exception {
        Midlet.call("GameState", "cinitclone");
        Midlet.call("GameState", "load");
    }

    @Test
    public void loadReadsBackEveryFieldThatSaveWrote() throws Exception {
        // Each number field and then each array element gets its own value counting up from 7. A
        // value read back into the wrong place then fails under its own name and index.
        int value = 7;
        for (String name : NUMBERS) {
            Midlet.set("GameState", name, value++);
        }
        for (String name : ARRAYS) {
            int[] array = (int[]) Midlet.get("GameState", name);
            for (int i = 0; i < array.length; i++) {
                array[i] = value++;
            }
        }
        // save is called on the singleton instance, while load is called as a static method in
        // restart.
        Midlet.call(Midlet.get("GameState", "instance"), "save");
        restart();
        value = 7;
        for (String name : NUMBERS) {
            assertEquals(name, value++, Midlet.get("GameState", name));
        }
        for (String name : ARRAYS) {
            int[] array = (int[]) Midlet.get("GameState", name);
            for (int i = 0; i < array.length; i++) {
                assertEquals(name + "[" + i + "]", value++, array[i]);
            }
        }
    }

    @Test
    public void theModeMenuLocksHardModeAndReplayStartsTheStoryAgain() throws Exception {
        Midlet.set("GameState", "storySeen", 1);
        // With ammo at 0, hard mode stays locked: choosing it only opens a dialog and leaves
        // challengeMode false.
        Midlet.set("GameState", "ammo", 0);
        Midlet.set("GameState", "level", 4);
        Midlet.set("GameState", "gold", 500);
        System.arraycopy(new int[] { 900, 800, 0, 0, 0 }, 0, Midlet.get("GameState", "topScores"), 0, 5);
        Midlet.waitForMenu(2);
        Midlet.choose(0);
        Midlet.waitForMenu(15);

        Midlet.choose(1);
        assertEquals(true, Midlet.get(Midlet.menu(), "dialogOpen"));
        assertEquals("Ki\u0301ch hoa\u0323t game \u0111\u00ea\u0309 m\u01a1\u0309 ca\u0301c ma\u0300n ch\u01a1i",
                Midlet.get(Midlet.menu(), "dialogMessage"));
        Midlet.press(Midlet.RIGHT_SOFT);
        assertEquals(false, Midlet.get(Midlet.menu(), "dialogOpen"));
        assertEquals(false, Midlet.get("GameFlags", "challengeMode"));

        Midlet.choose(0);
        Midlet.waitForMenu(13);
        Midlet.press(Midlet.RIGHT_SOFT);
        Midlet.waitForMenu(2);
        Midlet.choose(0);
        Midlet.waitForMenu(15);

        // Item 2 replays the story. Confirming with the left soft key opens the story pages and
        // clears storySeen.
        Midlet.choose(2);
        assertEquals(true, Midlet.get(Midlet.menu(), "dialogOpen"));
        Midlet.press(Midlet.LEFT_SOFT);
        Midlet.waitForMenu(23);
        assertEquals(0, Midlet.get("GameState", "storySeen"));
        restart();
        assertEquals("the replay is saved", 0, Midlet.get("GameState", "storySeen"));
        // The replay resets gold to 20000 while level and the ranking keep the values set above.
        assertEquals("gold starts again", 20000, Midlet.get("GameState", "gold"));
        assertEquals("the level is kept", 4, Midlet.get("GameState", "level"));
        assertArrayEquals("the ranking is kept", new int[] { 900, 800, 0, 0, 0 }, (int[]) Midlet.get("GameState", "topScores"));
    }
}
