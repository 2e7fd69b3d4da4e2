package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Text inside the current clip: scrolling up, in pages, or as a one-line marquee.
public final class TextScroller {
    public static boolean scrollDone;
    public static int pageIndex;
    public static int pageCount;
    public static int scrollX;
    private static int scrollY;
    private static final int START = Integer.MIN_VALUE;
    private static Hashtable renderers;

    static {
        Static.regClass(14);
        cinitclone();
    }

    public static void reset() {
        scrollDone = false;
        scrollY = START;
        pageIndex = 0;
        pageCount = 1;
        scrollX = 0;
    }

    private static TextRenderer renderer(Font font, int colour) {
        String key = colour + "/" + font.getFace() + "/" + font.getStyle() + "/" + font.getSize();
        TextRenderer renderer = (TextRenderer) renderers.get(key);
        if (renderer == null) {
            renderer = new TextRenderer(colour, font);
            renderers.put(key, renderer);
        }
        return renderer;
    }

    // the text comes in at the bottom of the clip and moves up one pixel a paint;
    // once all of it has passed the top it starts again
    public static void drawScrollText(Graphics g, String text, Font font, int colour) {
        if (scrollY == START) {
            scrollY = g.getClipHeight();
        }
        short[][] layout = renderer(font, colour).drawText(g, 0, scrollY, text, 2 | 2048);
        scrollY--;
        if (scrollY + layout[0][1] < 0) {
            scrollDone = true;
            scrollY = g.getClipHeight();
        }
    }

    // shows page pageIndex of the text, as many lines as the clip holds
    public static void drawPagedText(Graphics g, String text, Font font, int colour) {
        int lines = Math.max(1, (g.getClipHeight() - 1) / font.getHeight());
        short[][] layout = renderer(font, colour).drawText(g, 0,
                -Math.min(pageIndex, pageCount - 1) * lines * font.getHeight(), text, 2 | 2048);
        pageCount = (layout[0][2] + lines - 1) / lines;
    }

    // one line; when wider than the clip it runs from right to left
    public static void drawMarqueeText(Graphics g, Font font, int colour, String text) {
        g.setFont(font);
        g.setColor(colour);
        int width = font.stringWidth(text);
        if (width <= g.getClipWidth()) {
            g.drawString(text, g.getClipX(), g.getClipY(), Graphics.TOP | Graphics.LEFT);
            return;
        }
        g.drawString(text, g.getClipX() - scrollX, g.getClipY(), Graphics.TOP | Graphics.LEFT);
        scrollX += 2;
        if (scrollX > width) {
            scrollX = -g.getClipWidth();
        }
    }

    public static void cinitclone() {
        renderers = new Hashtable();
        reset();
    }

    public static void clears() {
        renderers = null;
    }
}
