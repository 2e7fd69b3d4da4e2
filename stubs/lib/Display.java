package lib;

/**
 * Stand-in for the converter's runtime: hands on to the host's Display.
 */
public final class Display {

    public static javax.microedition.lcdui.Display getDisplay(MIDlet midlet) {
        return javax.microedition.lcdui.Display.getDisplay(midlet);
    }
}
