/*
 * Gives a game canvas that draws into one off-screen image shared by every instance; flushGraphics
 * only requests a repaint, and PAINT then copies the whole image to the top-left corner, dropping
 * any error.
 */
package lib;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class GameCanvas extends Canvas {

    private static Image offscreen = null;

    protected GameCanvas(boolean i) {
        if (offscreen == null) {
            // Full-screen mode is on only while the buffer is sized, so the buffer matches the
            // whole display; later instances reuse it.
            super.setFullScreenMode(true);
            offscreen = Image.createImage(super.getWidth(), super.getHeight());
            super.setFullScreenMode(false);
        }
    }

    public void flushGraphics() {
        this.repaint();
    }

    public void flushGraphics(int x, int y, int width, int height) {
        this.repaint(x, y, width, height);
    }

    protected Graphics getGraphics() {
        return offscreen.getGraphics();
    }

    public int getKeyStates() {
        return 0;
    }

    public void PAINT(Graphics g) {
        try {
            g.drawImage(offscreen, 0, 0, Graphics.TOP | Graphics.LEFT);
        } catch (Throwable e) {

        }
    }

}
