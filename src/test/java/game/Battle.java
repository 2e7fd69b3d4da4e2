package game;

import java.util.Vector;

/** Brings the running MIDlet into a battle of the normal game and reads what happens there. */
public final class Battle {

    /** From wherever the game is: back to the main menu, then through the menus to the pre-battle menu. */
    public static void toPreBattleMenu(int chapter, int level, int[] unlocked) throws Exception {
        Object screen = Midlet.screen();
        // State 0 and a null engine take the game out of any battle. The pause gives the game
        // thread time to see the new state before the engine is dropped.
        Midlet.set("GameScreen", "state", (byte) 0);
        Thread.sleep(200);
        Midlet.set(screen, "engine", null);
        Midlet.call(Midlet.menu(), "setState", (byte) 2);
        Midlet.set(Midlet.menu(), "dialogOpen", false);
        // Story, intro and every tip are marked as seen, so no dialog stands in the menu path.
        Midlet.set("GameState", "storySeen", 1);
        Midlet.set("GameState", "introPlayed", 1);
        Midlet.set("GameState", "chapter", chapter);
        Midlet.set("GameState", "stage", level);
        Midlet.set("GameState", "unlocked", unlocked);
        // Always the normal game, so GameState's economy is the one used.
        Midlet.set("GameFlags", "challengeMode", false);
        int[] tipsShown = (int[]) Midlet.get("GameState", "tipsShown");
        for (int i = 0; i < tipsShown.length; i++) {
            tipsShown[i] = 1;
        }
        // Each step waits for the next menu id (2, 15, 13, 14, 16), so a key is never sent before
        // its menu is shown.
        Midlet.waitForMenu(2);
        Midlet.choose(0);
        Midlet.waitForMenu(15);
        Midlet.choose(0);
        Midlet.waitForMenu(13);
        Midlet.set(Midlet.menu(), "selection", 0);
        Midlet.press(Midlet.FIRE);
        Midlet.waitForMenu(14);
        Midlet.press(Midlet.RIGHT_SOFT);
        Midlet.waitForMenu(16);
    }

    /** From the pre-battle menu into its battle. */
    public static Object enter() throws Exception {
        Midlet.set(Midlet.menu(), "selection", 0);
        Midlet.press(Midlet.FIRE);
        Midlet.press(Midlet.FIRE);
        // The wait lasts until game state 2 and the end of the fade, so the following keys reach
        // the battle.
        Midlet.waitFor("the battle", () -> Midlet.gameState() == 2 && (Integer) Midlet.get(Midlet.engine(), "fadeFrames") <= 0);
        return Midlet.engine();
    }

    public static Object enter(int chapter, int level, int[] unlocked) throws Exception {
        toPreBattleMenu(chapter, level, unlocked);
        return enter();
    }

    public static Object player() throws Exception {
        return Midlet.get(Midlet.engine(), "player");
    }

    public static Object weapon(int index) throws Exception {
        for (Object weapon : (Object[]) Midlet.get(player(), "weapons")) {
            if ((Byte) Midlet.get(weapon, "index") == index) {
                return weapon;
            }
        }
        throw new AssertionError("no weapon " + index);
    }

    public static Object target(int lane) throws Exception {
        return ((Object[]) Midlet.get(Midlet.engine(), "targets"))[lane];
    }

    /** Puts the player in the lane of the first zombie that walks and returns that zombie. */
    public static Object faceAZombie() throws Exception {
        // The player's lane is a short, so the lane is set as one.
        Midlet.waitFor("a zombie to aim at", () -> {
            for (int lane = 0; lane < 3; lane++) {
                if (target(lane) != null) {
                    Midlet.set(player(), "lane", (short) lane);
                    return true;
                }
            }
            return false;
        });
        // The lane's target is read again, once the player stands in that lane.
        return target((Short) Midlet.get(player(), "lane"));
    }

    /** The zombies of every lane. */
    public static Vector<Object> zombies() throws Exception {
        Vector<Object> all = new Vector<Object>();
        // Lanes are read from the engine as they are now; later zombies are not included.
        for (Vector<?> lane : (Vector[]) Midlet.get(Midlet.engine(), "lanes")) {
            all.addAll(lane);
        }
        return all;
    }

    /** The zombies that walk now, not dying. */
    public static Vector<Object> walking() throws Exception {
        Vector<Object> walking = new Vector<Object>();
        for (Object zombie : zombies()) {
            // State 3 is dying, so such zombies are left out even though still alive.
            if ((Boolean) Midlet.get(zombie, "alive") && !(Boolean) Midlet.get(zombie, "dead")
                    && (Byte) Midlet.get(zombie, "state") != 3) {
                walking.add(zombie);
            }
        }
        return walking;
    }

    /** Kills every zombie, wave after wave, through the game's own dying state, until the round is won. */
    public static void killAll() throws Exception {
        Midlet.waitFor("every wave to be killed", () -> {
            // A null engine means the battle has left the screen, won or lost.
            if (Midlet.engine() == null) {
                return true;
            }
            for (Object zombie : walking()) {
                // Only the dying state is set; the game's own update turns them dead, so its wave
                // logic runs as in play.
                Midlet.call(zombie, "setState", (byte) 3);
            }
            return false;
        });
    }
}
