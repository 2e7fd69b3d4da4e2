/*
 * Starts the Midlet, answers menu 9 with the left soft key, then checks that menus 25 and 2
 * follow.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {

    @Test
    public void opensOnTheSoundQuestionThenTheLogoThenTheMainMenu() throws Exception {
        Midlet.start();
        Midlet.waitForMenu(9);
        Midlet.press(Midlet.LEFT_SOFT);
        Midlet.waitForMenu(25);
        Midlet.waitForMenu(2);
        // The left soft key press on menu 9 must leave soundEnabled true.
        assertEquals(true, Midlet.get(Midlet.menu(), "soundEnabled"));
    }
}
