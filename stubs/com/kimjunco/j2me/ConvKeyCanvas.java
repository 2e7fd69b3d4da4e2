package com.kimjunco.j2me;

import javax.microedition.lcdui.Graphics;

import lib.GameCanvas;

/**
 * Stand-in for the converter's runtime: a full-screen canvas that paints the game
 * into the off-screen image and hands the host's key events on to the game.
 */
public abstract class ConvKeyCanvas extends GameCanvas {

    protected ConvKeyCanvas() {
        super(false);
    }

    protected abstract void pai_m(Graphics g);

    protected abstract void keyPress_m(int keyCode);

    protected abstract void keyReleas_m(int keyCode);

    public void repai_m() {
        pai_m(getGraphics());
        flushGraphics();
    }

    protected void keyPressed(int keyCode) {
        keyPress_m(keyCode);
    }

    protected void keyReleased(int keyCode) {
        keyReleas_m(keyCode);
    }
}
