package lib;

/**
 * Stand-in for the converter's runtime: the MIDP MIDlet of the host.
 */
public abstract class MIDlet extends javax.microedition.midlet.MIDlet {
}
