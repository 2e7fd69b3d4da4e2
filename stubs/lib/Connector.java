package lib;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Stand-in for the converter's runtime: hands on to the host's Connector.
 */
public final class Connector {

    public static Connection open(String name) throws IOException {
        return javax.microedition.io.Connector.open(name);
    }
}
