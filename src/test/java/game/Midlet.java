package game;

import java.lang.reflect.Field;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game's MIDlet in MicroEmulator as the host does, presses its keys and reads the
 * game's state through the MIDlet's class loader.
 */
public final class Midlet {
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static void start() throws Exception {
        Headless.main(new String[] { "--rms", "memory", "common.com.mbounce.game.midlet.MainMIDlet" });
        waitFor("the MIDlet to start", () -> MIDletBridge.getCurrentMIDlet() != null
                && MIDletBridge.getMIDletAccess().getDisplayAccess() != null);
    }

    public static Class<?> type(String name) throws ClassNotFoundException {
        return Class.forName("unnamed." + name, true, MIDletBridge.getCurrentMIDlet().getClass().getClassLoader());
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** A static field of a game class. */
    public static Object get(String className, String name) throws Exception {
        return field(type(className), name).get(null);
    }

    public static void set(String className, String name, Object value) throws Exception {
        field(type(className), name).set(null, value);
    }

    /** A field of a game object. */
    public static Object get(Object object, String name) throws Exception {
        return field(object.getClass(), name).get(object);
    }

    public static void set(Object object, String name, Object value) throws Exception {
        field(object.getClass(), name).set(object, value);
    }

    public static int menuState() throws Exception {
        return (Integer) get("GameMenuCanvas", "menuState");
    }

    public static int gameState() throws Exception {
        return (Byte) get("GameScreen", "state");
    }

    public static Object screen() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
    }

    public static Object menu() throws Exception {
        return get(screen(), "menuScreen");
    }

    public static Object engine() throws Exception {
        return get(screen(), "engine");
    }

    /** Presses and lets go of a key, then gives the game loop time to take it. */
    public static void press(int key) throws Exception {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
        Thread.sleep(40);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
        Thread.sleep(200);
    }

    public static void waitFor(String what, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    public static void waitForMenu(int state) throws Exception {
        waitFor("menu state " + state, () -> gameState() == 0 && menuState() == state);
    }
}
