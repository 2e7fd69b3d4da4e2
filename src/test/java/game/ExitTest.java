/*
 * Opens the exit item (5) from the main menu and confirms it with the left soft key twice. It
 * checks that the game loop stops, that the emulator then leaves the game's MIDlet, and that the
 * shown screen was the game's own canvas class.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitShowsTheBrandLinesThenEndsTheMidlet() throws Exception {
        Midlet.startToMainMenu();
        Midlet.choose(5);
        Midlet.waitForMenu(26);
        // Held so the last assertion can compare its class with GameScreen as loaded by the
        // MIDlet's class loader.
        Object game = Midlet.screen();
        Midlet.press(Midlet.LEFT_SOFT);
        assertEquals(1, Midlet.get(Midlet.menu(), "exitChoice"));
        Midlet.press(Midlet.LEFT_SOFT);
        assertFalse((Boolean) Midlet.get("GameScreen", "running"));
        Midlet.waitFor("the MIDlet to be destroyed", () -> !MIDletBridge.getCurrentMIDlet().getClass().getName()
                .equals("common.com.mbounce.game.midlet.MainMIDlet"));
        assertEquals(game.getClass(), Midlet.type("GameScreen"));
    }
}
