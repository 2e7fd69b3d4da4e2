/*
 * Plays a fresh start: story pages, a battle the game plays by itself, more story, the character
 * and chapter menus, and the first real battle. It then reloads the saved record to show what was
 * written. Flags and unlocks are read straight from static fields of GameState by reflection.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A new player's way: the story, the battle that plays itself, the story, the character, the chapter, loading. */
public class FirstGameTest {

    @Test
    public void aNewGameGoesFromTheStoryToTheFirstBattle() throws Exception {
        Midlet.startToMainMenu();
        Midlet.choose(0);
        Midlet.waitForMenu(23);
        Midlet.press(Midlet.RIGHT_SOFT);

        // The up press below is sent during this battle, and the lane staying at its start value 1
        // shows that player input is not applied.
        Midlet.waitFor("the battle that plays itself", () -> Midlet.gameState() == 2);
        Midlet.press(Midlet.UP);
        assertEquals("the player's keys are ignored", (short) 1,
                Midlet.get(Midlet.get(Midlet.engine(), "player"), "lane"));
        Midlet.waitForMenu(23);
        assertEquals("the second story page", 1, Midlet.get(Midlet.menu(), "tutorialStep"));
        Midlet.press(Midlet.RIGHT_SOFT);
        Midlet.waitForMenu(13);
        assertEquals(1, Midlet.get("GameState", "introPlayed"));
        assertEquals(1, Midlet.get("GameState", "storySeen"));
        // After the intro battle, only slots 0 and 1 of the seven unlock slots hold 1.
        assertArrayEquals("only the first weapons stay", new int[] { 1, 1, 0, 0, 0, 0, 0 },
                (int[]) Midlet.get("GameState", "unlocked"));

        // the second character is locked until its dialog is confirmed
        Midlet.press(Midlet.RIGHT);
        // With the second character highlighted, fire opens a dialog and the left soft key
        // confirms it, setting femaleUnlocked. A second fire then picks that character, so menu 14
        // shows selectedCharacter 1.
        Midlet.press(Midlet.FIRE);
        assertEquals(true, Midlet.get(Midlet.menu(), "dialogOpen"));
        Midlet.press(Midlet.LEFT_SOFT);
        assertEquals(false, Midlet.get(Midlet.menu(), "dialogOpen"));
        assertEquals(1, Midlet.get("GameState", "femaleUnlocked"));
        Midlet.press(Midlet.FIRE);
        Midlet.waitForMenu(14);
        assertEquals(1, Midlet.get(Midlet.menu(), "selectedCharacter"));

        Midlet.press(Midlet.RIGHT_SOFT);
        Midlet.waitFor("the first real battle", () -> Midlet.gameState() == 2);
        assertTrue("its tutorial pages", (Boolean) Midlet.get(Midlet.engine(), "showTutorial"));

        // the saved record holds the progress: read back as on the next start
        Midlet.set("GameState", "introPlayed", 0);
        Midlet.set("GameState", "instance", null);
        Midlet.call("GameState", "load");
        assertEquals(1, Midlet.get("GameState", "introPlayed"));
        assertEquals(1, Midlet.get("GameState", "femaleUnlocked"));
    }
}
