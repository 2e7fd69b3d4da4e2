package game;

import java.lang.reflect.Field;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game's MIDlet in MicroEmulator as the host does, presses its keys and reads the
 * game's state through the MIDlet's class loader.
 */
public final class Midlet {
    /**
     * Raw key codes handed to the display as they are. The game sees exactly these numbers.
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    public interface Condition {
        boolean holds() throws Exception;
    }

    private static ClassLoader loader;

    public static void start() throws Exception {
        // Keeps record stores in memory, so each JVM starts with no saved game.
        Headless.main(new String[] { "--rms", "memory", "common.com.mbounce.game.midlet.MainMIDlet" });
        // The MIDlet exists before its display does. screen() and press() need both.
        waitFor("the MIDlet to start", () -> MIDletBridge.getCurrentMIDlet() != null
                && MIDletBridge.getMIDletAccess().getDisplayAccess() != null);
        // Before start, loader is null, and type() then looks only in the bootstrap loader, so
        // every game class is missing.
        loader = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
    }

    /** Starts the MIDlet and answers its sound question with no: the main menu is open. */
    public static void startToMainMenu() throws Exception {
        start();
        waitForMenu(9);
        press(RIGHT_SOFT);
        waitForMenu(2);
    }

    public static Class<?> type(String name) throws ClassNotFoundException {
        return Class.forName("unnamed." + name, true, loader);
    }

    /** Calls a method of a game object, or a static one when the object is a class name. */
    public static Object call(Object object, String name, Object... args) throws Exception {
        // Takes the first declared method with this name and argument count. Overloads of the same
        // arity are not told apart, and inherited methods are not found.
        Class<?> type = object instanceof String ? type((String) object) : object.getClass();
        for (java.lang.reflect.Method method : type.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                method.setAccessible(true);
                return method.invoke(object instanceof String ? null : object, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField looks only at the exact class. A field declared in a superclass throws
        // NoSuchFieldException.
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
        // state is read as a byte and menuState as an int. The casts must match the field types,
        // or they throw ClassCastException.
        return (Byte) get("GameScreen", "state");
    }

    public static Object screen() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
    }

    public static Object menu() throws Exception {
        // Reads the screen that is current now. engine may be null once the battle is released.
        return get(screen(), "menuScreen");
    }

    public static Object engine() throws Exception {
        return get(screen(), "engine");
    }

    /** Presses and lets go of a key, then gives the game loop time to take it. */
    public static void press(int key) throws Exception {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
        // Each press takes about 320 ms, so a choose() with ten DOWNs takes about 3.5 s.
        Thread.sleep(120);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
        Thread.sleep(200);
    }

    public static void waitFor(String what, Condition condition) throws Exception {
        // Polls every 20 ms for up to 20 s. An exception from the condition ends the wait at once
        // instead of being retried.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Moves the bar of the open menu to an item with the down key, then selects it. */
    public static void choose(int item) throws Exception {
        // At most ten DOWNs, relying on the bar wrapping round. If the item is never reached, FIRE
        // still selects whatever the bar is on.
        for (int i = 0; i < 10 && (Integer) get(menu(), "selection") != item; i++) {
            press(DOWN);
        }
        press(FIRE);
    }

    public static void waitForMenu(int state) throws Exception {
        // gameState 0 is required too, so a menu state left over during a battle does not count.
        waitFor("menu state " + state, () -> gameState() == 0 && menuState() == state);
    }
}
