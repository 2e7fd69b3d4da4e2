/*
 * Drives the main menu's six items on one MIDlet opened once: bar wrapping, the sound yes/no
 * screen, the help sections and their pages, the scrolling info text and the web link. Each test
 * waits for menu state 2 first and ends back there, so the tests do not depend on their order.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The main menu and what it opens: sound, help, info and the web link. */
public class MenuTest {

    @BeforeClass
    public static void openMainMenu() throws Exception {
        Midlet.startToMainMenu();
    }

    private static int selection() throws Exception {
        return (Integer) Midlet.get(Midlet.menu(), "selection");
    }

    @Test
    public void upAndDownMoveTheBarRoundTheSixItems() throws Exception {
        Midlet.waitForMenu(2);
        // Up from 0 wraps to 5, the last of six items. Two downs from there wrap through 0 to 1.
        Midlet.set(Midlet.menu(), "selection", 0);
        Midlet.press(Midlet.UP);
        assertEquals(5, selection());
        Midlet.press(Midlet.DOWN);
        Midlet.press(Midlet.DOWN);
        assertEquals(1, selection());
    }

    @Test
    public void soundYesTurnsTheMusicOnAndBackKeepsTheChoice() throws Exception {
        Midlet.waitForMenu(2);
        Midlet.choose(1);
        Midlet.waitForMenu(12);
        // Sound was answered no at startup, so the bar opens on No (1); up moves it to Yes and
        // fire applies it.
        assertEquals("the bar starts on No while the sound is off", 1, selection());
        Midlet.press(Midlet.UP);
        Midlet.press(Midlet.FIRE);
        Midlet.waitForMenu(2);
        assertEquals(true, Midlet.get(Midlet.menu(), "soundEnabled"));
        assertEquals("the bar comes back to Sound", 1, selection());

        Midlet.press(Midlet.FIRE);
        Midlet.waitForMenu(12);
        // Down to No and then the right soft key leaves without applying, so sound stays on. The
        // third visit applies No with fire.
        Midlet.press(Midlet.DOWN);
        Midlet.press(Midlet.RIGHT_SOFT);
        Midlet.waitForMenu(2);
        assertEquals(true, Midlet.get(Midlet.menu(), "soundEnabled"));

        Midlet.press(Midlet.FIRE);
        Midlet.waitForMenu(12);
        Midlet.press(Midlet.DOWN);
        Midlet.press(Midlet.FIRE);
        Midlet.waitForMenu(2);
        assertEquals(false, Midlet.get(Midlet.menu(), "soundEnabled"));
    }

    @Test
    public void helpPagesTurnRoundEachSectionAndBackReturns() throws Exception {
        Midlet.waitForMenu(2);
        Midlet.choose(2);
        Midlet.waitForMenu(4);
        // zombies, weapons, controls (the last entry is not a page), the story
        int[] pages = { 6, 6, 7, 0 };
        for (int section = 0; section < 4; section++) {
            Midlet.choose(section);
            Midlet.waitForMenu(21);
            // press does not wait for a state change, so the page screen gets 300 ms before keys
            // are sent.
            Thread.sleep(300);
            if (pages[section] > 0) {
                Midlet.press(Midlet.LEFT);
                assertEquals("left from the first page goes to the last", pages[section] - 1, selection());
                Midlet.press(Midlet.RIGHT);
                assertEquals(0, selection());
            } else {
                Midlet.press(Midlet.RIGHT);
                assertEquals("the story does not turn", 0, selection());
            }
            Midlet.press(Midlet.RIGHT_SOFT);
            Midlet.waitForMenu(4);
            // Back returns to the help list with the bar on the section just left.
            assertEquals(section, selection());
        }
        Midlet.press(Midlet.RIGHT_SOFT);
        Midlet.waitForMenu(2);
        assertEquals(2, selection());
    }

    @Test
    public void infoScrollsAndBackReturns() throws Exception {
        Midlet.waitForMenu(2);
        Midlet.choose(3);
        Midlet.waitForMenu(3);
        Thread.sleep(200);
        // scrollY is sampled twice, 500 ms apart. A smaller second value while scrollDone is still
        // false shows the text is moving up.
        int y = (Integer) Midlet.get("TextScroller", "scrollY");
        Thread.sleep(500);
        assertFalse((Boolean) Midlet.get("TextScroller", "scrollDone"));
        assertTrue("the info text moves up", (Integer) Midlet.get("TextScroller", "scrollY") < y);
        Midlet.press(Midlet.RIGHT_SOFT);
        Midlet.waitForMenu(2);
        assertEquals(3, selection());
    }

    @Test
    public void theWebLinkLeavesTheGameUsable() throws Exception {
        Midlet.waitForMenu(2);
        Midlet.choose(4);
        // The web link leaves menu state 2 with nothing to wait for, so the test sleeps and then
        // checks that the menu still answers. Down goes from 4 to 5, and fire on 5 opens menu 26,
        // the exit menu ExitTest confirms.
        Thread.sleep(300);
        assertEquals(2, Midlet.menuState());
        Midlet.press(Midlet.DOWN);
        assertEquals(5, selection());
        Midlet.press(Midlet.FIRE);
        Midlet.waitForMenu(26);
        Midlet.press(Midlet.RIGHT_SOFT);
        Midlet.waitForMenu(2);
    }
}
