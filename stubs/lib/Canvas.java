package lib;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the converter's runtime: a MIDP canvas whose paint hands on to PAINT.
 */
public abstract class Canvas extends javax.microedition.lcdui.Canvas {

    protected void paint(Graphics g) {
        PAINT(g);
    }

    public abstract void PAINT(Graphics g);
}
