package lib;

import java.util.Vector;

/**
 * Stand-in for the converter's runtime: holds the registered class numbers whose
 * static state a subclass initialises (cinitclones) and releases (clears).
 */
public abstract class Stack {

    protected Vector classes;

    protected Stack(Vector classes) {
        this.classes = classes;
    }

    public abstract void cinitclones(int idx);

    public abstract void clears(int idx);
}
