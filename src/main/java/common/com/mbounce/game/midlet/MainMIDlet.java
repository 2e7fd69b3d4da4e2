/*
 * Starts the game: the constructor builds the game screen with this MIDlet as its owner, start
 * makes it the current display, pause forwards to its hide notification, and destroy does nothing.
 */
package common.com.mbounce.game.midlet;

import lib.Display;
import lib.MIDlet;

import unnamed.GameScreen;
import unnamed.SmsSender;

public class MainMIDlet extends MIDlet {

    private GameScreen gameCanvas = null;
    private SmsSender menuScreen = new SmsSender();
    private SmsSender optionsScreen = new SmsSender();

    public MainMIDlet() {
        gameCanvas = new GameScreen(this);
    }

    protected void startApp() {
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    protected void destroyApp(boolean unconditional) {

    }

    protected void pauseApp() {
        gameCanvas.hideNotify();
    }

}
