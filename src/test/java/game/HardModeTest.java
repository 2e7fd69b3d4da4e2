/*
 * Plays hard mode through two tests that share one MIDlet, opened once by openMainMenu. A run
 * keeps its own gold, unlocks and damage in GameFlags, apart from the saved GameState. After the
 * last stage, the run writes its total into the five-entry topScores table.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Hard mode: its own economy, its stages and the ranking of the top five. */
public class HardModeTest {

    @BeforeClass
    public static void openMainMenu() throws Exception {
        Midlet.startToMainMenu();
    }

    /** From the main menu into hard mode's ranking, then its pre-battle menu. */
    private static void startARun() throws Exception {
        // Marking the story, the intro and all seven tips as shown keeps pages and tutorials from
        // breaking into the walk through the menus. With ammo at 0, the mode menu refuses hard
        // mode (see ProgressTest).
        Midlet.set("GameState", "storySeen", 1);
        Midlet.set("GameState", "introPlayed", 1);
        Midlet.set("GameState", "ammo", 1);
        System.arraycopy(new int[] { 1, 1, 1, 1, 1, 1, 1 }, 0, Midlet.get("GameState", "tipsShown"), 0, 7);
        Midlet.waitForMenu(2);
        Midlet.choose(0);
        Midlet.waitForMenu(15);
        Midlet.choose(1);
        Midlet.waitForMenu(13);
        assertEquals(true, Midlet.get("GameFlags", "challengeMode"));
        Midlet.press(Midlet.FIRE);
        Midlet.waitForMenu(18);
        Midlet.press(Midlet.RIGHT_SOFT);
        Midlet.waitForMenu(16);
    }

    /**
     * Every stage after the first is expected on ground 4 and is ended by killing all zombies.
     */
    private static void winTheStage() throws Exception {
        Battle.enter();
        assertEquals((byte) 4, Midlet.get(Midlet.engine(), "ground"));
        Battle.killAll();
    }

    @Test
    public void aRunOfStagesEndsOnTheRankingThatHoldsItsScoreOnce() throws Exception {
        // Seeds the ranking so the run lands second, below 5000. The 3, 2 and 1 shift down and the
        // 0 drops out, as the later assertion expects.
        System.arraycopy(new int[] { 5000, 3, 2, 1, 0 }, 0, Midlet.get("GameState", "topScores"), 0, 5);
        Midlet.set("GameState", "gold", 1234);
        startARun();
        // The run starts with 20000 gold whatever the saved gold (1234) is.
        assertEquals(20000, Midlet.get("GameFlags", "gold"));

        // the shop works on the run's own gold and weapons
        Midlet.set(Midlet.menu(), "selection", 0);
        Midlet.choose(1);
        Midlet.waitForMenu(17);
        Midlet.press(Midlet.RIGHT);
        Midlet.press(Midlet.FIRE);
        // The shotgun (index 2) costs 3000, so 20000 becomes 17000 in GameFlags. GameState's gold
        // and unlock slot stay at 1234 and 0.
        assertEquals(17000, Midlet.get("GameFlags", "gold"));
        assertEquals(1, ((int[]) Midlet.get("GameFlags", "unlocked"))[2]);
        assertEquals(1234, Midlet.get("GameState", "gold"));
        assertEquals(0, ((int[]) Midlet.get("GameState", "unlocked"))[2]);
        assertEquals(3, ((int[][]) Midlet.get("GameMenuCanvas", "ownedTags"))[2][0]);
        Midlet.press(Midlet.RIGHT_SOFT);
        Midlet.waitForMenu(16);

        // the first stage sends its waves one at a time, and its graves walk into sight
        Battle.enter();
        // Four seconds into the first stage, wave is still 0. The last zombie of type 5 is forced
        // alive so its posX can be seen to fall within half a second.
        Thread.sleep(4000);
        assertEquals((byte) 0, Midlet.get(Midlet.engine(), "wave"));
        Object grave = null;
        for (Object zombie : Battle.zombies()) {
            grave = (Byte) Midlet.get(zombie, "type") == 5 ? zombie : grave;
        }
        Midlet.set(grave, "alive", true);
        short x = (Short) Midlet.get(grave, "posX");
        Thread.sleep(500);
        assertTrue((Short) Midlet.get(grave, "posX") < x);
        Battle.killAll();
        Midlet.waitForMenu(19);
        // On the result menu (19), one stage won already gives a positive highScore and highStage
        // 1.
        int first = (Integer) Midlet.get("GameFlags", "highScore");
        assertTrue(first > 0);
        assertEquals((byte) 1, Midlet.get("GameFlags", "highStage"));
        Midlet.waitFor("the star", () -> (Boolean) Midlet.get(Midlet.menu(), "starShown"));
        Midlet.press(Midlet.LEFT_SOFT);
        Midlet.waitForMenu(16);
        assertEquals("the next stage", (byte) 1, Midlet.get(Midlet.engine(), "level"));

        winTheStage();
        Midlet.waitForMenu(19);
        int total = (Integer) Midlet.get("GameFlags", "highScore");
        assertTrue("the run's score adds up", total > first);
        Midlet.press(Midlet.RIGHT_SOFT);
        Midlet.waitForMenu(20);
        assertArrayEquals(new int[] { 5000, total, 3, 2, 1 }, (int[]) Midlet.get("GameState", "topScores"));
        assertEquals("the saved game's gold is untouched", 1234, Midlet.get("GameState", "gold"));
        Midlet.press(Midlet.LEFT_SOFT);
        Midlet.waitForMenu(2);

        // Reinitialising GameState and loading again proves the ranking was saved, not only held
        // in memory.
        Midlet.call("GameState", "cinitclone");
        Midlet.call("GameState", "load");
        assertArrayEquals("kept", new int[] { 5000, total, 3, 2, 1 }, (int[]) Midlet.get("GameState", "topScores"));
    }

    @Test
    public void theLastStageEndsTheRunAndTheStageCounterStartsAgain() throws Exception {
        startARun();
        // Level and highStage 9 put the run on its last stage. Setting GameFlags damage[1] to 99
        // shows the gun strikes with the run's own values.
        Midlet.set("GameFlags", "highStage", (byte) 9);
        Midlet.set(Midlet.engine(), "level", (byte) 9);
        ((int[]) Midlet.get("GameFlags", "damage"))[1] = 99;
        Battle.enter();
        // the run's own power levels are what its guns strike with
        Battle.faceAZombie();
        // Every zombie gets 1000 hp, so the hp lost after one shot sums to that shot's damage, 99,
        // whichever zombie is hit.
        for (Object zombie : Battle.zombies()) {
            Midlet.set(zombie, "hp", 1000);
        }
        Midlet.press(Midlet.FIRE);
        int damage = 0;
        for (Object zombie : Battle.zombies()) {
            damage += 1000 - (Integer) Midlet.get(zombie, "hp");
        }
        assertEquals(99, damage);
        Battle.killAll();
        Midlet.waitForMenu(20);
        // Winning the last stage goes straight to the ranking (20) and resets highStage to 0.
        assertEquals((byte) 0, Midlet.get("GameFlags", "highStage"));
        Midlet.press(Midlet.LEFT_SOFT);
        Midlet.waitForMenu(2);

        // normal mode afterwards plays on the saved game
        Midlet.choose(0);
        Midlet.waitForMenu(15);
        Midlet.choose(0);
        assertEquals(false, Midlet.get("GameFlags", "challengeMode"));
        Midlet.waitForMenu(13);
        Midlet.press(Midlet.RIGHT_SOFT);
    }
}
