/*
 * Drives the running MIDlet through whole battles and checks what the game records. openMainMenu
 * starts it once for the class, and each test brings it from wherever the previous one left it
 * into a fresh battle through Battle, then acts with key presses or by writing fields directly.
 * Many checks read other classes' state by name, such as GameState, Enemy's tables and the menu
 * screen's fields, and several wait for the game loop instead of stepping it, so timing matters.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** A battle: controls, weapons, zombies and waves, winning, losing, pause. */
public class BattleTest {
    /**
     * One flag per weapon index: ALL unlocks every weapon, FIRST only the barrier and the pistol.
     */
    private static final int[] ALL = { 1, 1, 1, 1, 1, 1, 1 };
    private static final int[] FIRST = { 1, 1, 0, 0, 0, 0, 0 };

    @BeforeClass
    public static void openMainMenu() throws Exception {
        Midlet.startToMainMenu();
    }

    /**
     * Presses and releases through the emulator's display, so the game sees the key held for the
     * given time; the 100 ms afterwards gives it paints to react.
     */
    private static void hold(int key, long millis) throws Exception {
        org.microemu.MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
        Thread.sleep(millis);
        org.microemu.MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
        Thread.sleep(100);
    }

    @Test
    public void upDownChangeTheLaneAndLeftRightTheGunsInHand() throws Exception {
        Battle.enter(0, 1, ALL);
        Object player = Battle.player();
        // Two ups bring the player to lane 0 wherever it starts, so the test expects lane 0 to
        // hold it.
        Midlet.press(Midlet.UP);
        Midlet.press(Midlet.UP);
        assertEquals((short) 0, Midlet.get(player, "lane"));
        // Three downs from lane 0 must stop at 2, the last of the three lanes.
        Midlet.press(Midlet.DOWN);
        Midlet.press(Midlet.DOWN);
        Midlet.press(Midlet.DOWN);
        assertEquals("three lanes", (short) 2, Midlet.get(player, "lane"));

        // pistol, shotgun, machine gun in hand; the special weapons are not
        int[] right = { 1, 2, 0 };
        for (int selected : right) {
            Midlet.press(Midlet.RIGHT);
            assertEquals(selected, Midlet.get(player, "selected"));
        }
        // From the machine gun (0) left goes back to the shotgun (2), so the choice wraps both
        // ways.
        Midlet.press(Midlet.LEFT);
        assertEquals(2, Midlet.get(player, "selected"));
    }

    @Test
    public void fireKillsTheFrontZombieOfTheLaneNoFasterThanTheGunsRate() throws Exception {
        Object engine = Battle.enter(0, 1, FIRST);
        Battle.faceAZombie();
        // High enough that no zombie dies while the fire key is held, so all damage can be summed.
        for (Object any : Battle.zombies()) {
            Midlet.set(any, "hp", 1000);
        }
        Object pistol = Battle.weapon(1);
        int score = (Integer) Midlet.get(engine, "score");
        hold(Midlet.FIRE, 1000);
        // The pistol is taken to start with 6 rounds; 1000 ms at one shot per 300 ms gives 3, with
        // 2 to 4 allowed for key timing.
        int shots = 6 - (Integer) Midlet.get(pistol, "load");
        assertTrue("a pistol fires every 300 ms: " + shots, shots >= 2 && shots <= 4);
        int damage = 0;
        for (Object any : Battle.zombies()) {
            damage += 1000 - (Integer) Midlet.get(any, "hp");
        }
        assertEquals("10 a shot", 10 * shots, damage);

        // the one held up by the shots may have been passed by another of its lane
        Object zombie = Battle.target((Short) Midlet.get(Battle.player(), "lane"));
        // Less than one shot's 10 damage, so the next shot kills it.
        Midlet.set(zombie, "hp", 5);
        Midlet.press(Midlet.FIRE);
        assertEquals((byte) 3, Midlet.get(zombie, "state"));
        assertTrue("its money goes into the score", (Integer) Midlet.get(engine, "score") > score);
        Midlet.waitFor("the zombie to die", () -> (Boolean) Midlet.get(zombie, "dead"));
    }

    @Test
    public void anEmptyGunReloadsFromItsReserve() throws Exception {
        Battle.enter(0, 1, new int[] { 1, 1, 1, 0, 0, 0, 0 });
        Midlet.press(Midlet.RIGHT);
        Object shotgun = Battle.weapon(2);
        // The shotgun loads 2 rounds, so from a reserve of 3 the reload leaves load 2 and reserve
        // 1.
        Midlet.set(shotgun, "load", 0);
        Midlet.set(shotgun, "storedLoad", 3);
        Midlet.press(Midlet.FIRE);
        assertEquals("the reload animation", (byte) 1, Midlet.get(Battle.player(), "state"));
        Midlet.waitFor("the reload", () -> (Byte) Midlet.get(Battle.player(), "state") == 0);
        assertEquals(2, Midlet.get(shotgun, "load"));
        assertEquals(1, Midlet.get(shotgun, "storedLoad"));
        assertEquals("the saved reserve", 1, ((int[]) Midlet.get("GameState", "reserves"))[2]);

        Midlet.set(shotgun, "load", 0);
        // Both empty: firing has nothing to reload from.
        Midlet.set(shotgun, "storedLoad", 0);
        Midlet.press(Midlet.FIRE);
        assertEquals("with nothing left the pistol is taken", 0, Midlet.get(Battle.player(), "selected"));
    }

    @Test
    public void theSpecialWeaponsFireInTheirLane() throws Exception {
        Object engine = Battle.enter(0, 1, ALL);
        Object zombie = Battle.faceAZombie();
        // One point of health, so the first rocket kills it.
        Midlet.set(zombie, "hp", 1);
        Object rocket = Battle.weapon(5);
        // A shot may come from the load or the reserve, so both are counted together.
        int rockets = (Integer) Midlet.get(rocket, "storedLoad") + (Integer) Midlet.get(rocket, "load");
        Midlet.press('m');
        assertEquals(rockets - 1, (Integer) Midlet.get(rocket, "storedLoad") + (Integer) Midlet.get(rocket, "load"));
        Midlet.waitFor("the rocket to kill it", () -> (Byte) Midlet.get(zombie, "state") == 3);

        // The player must be back in state 0 before the next special weapon can be fired.
        Midlet.waitFor("the fire animation to end", () -> (Byte) Midlet.get(Battle.player(), "state") == 0);
        Midlet.press('j');
        assertEquals("the grenade shakes the screen", true, Midlet.get(engine, "shaking"));
        Vector<?> effects = (Vector<?>) Midlet.get(engine, "effects");
        // The grenade is the newest effect; it finishes once its burst animation has played
        // through.
        Object grenade = effects.lastElement();
        Midlet.waitFor("the grenade to land and burst", () -> (Boolean) Midlet.get(grenade, "finished"));
    }

    @Test
    public void theNextWaveComesWhenOneIsDeadAndTheWalkersRaiseNewZombies() throws Exception {
        Object engine = Battle.enter(0, 1, FIRST);
        assertEquals((byte) 0, Midlet.get(engine, "wave"));
        // State 3 is the dying state, which becomes dead after 8 updates.
        for (Object zombie : Battle.walking()) {
            Midlet.call(zombie, "setState", (byte) 3);
        }
        Midlet.waitFor("the second wave", () -> (Byte) Midlet.get(engine, "wave") == 1);
        for (Object zombie : Battle.zombies()) {
            if ((Byte) Midlet.get(zombie, "batch") == 1) {
                assertEquals(true, Midlet.get(zombie, "alive"));
            }
        }

        int count = Battle.zombies().size();
        // Moving the last rise 16 seconds back makes the next one due at once; the new zombie
        // comes in state 5, rising, as type 3.
        Midlet.set(engine, "lastSpawnTime", System.currentTimeMillis() - 16000);
        Midlet.waitFor("a zombie to rise", () -> Battle.zombies().size() > count);
        boolean rising = false;
        for (Object zombie : Battle.zombies()) {
            rising |= (Byte) Midlet.get(zombie, "state") == 5 && (Byte) Midlet.get(zombie, "type") == 3;
        }
        assertTrue(rising);
    }

    @Test
    public void theRoundIsLostWhenTheBarrierFalls() throws Exception {
        Object engine = Battle.enter(0, 1, FIRST);
        Object player = Battle.player();
        // Energy starts full; the later check against 3000 takes that maximum to be 3000.
        assertEquals(Midlet.get("GameState", "maxEnergy"), Midlet.get(player, "energy"));
        Object zombie = Battle.walking().firstElement();
        // 10 pixels right of the barrier's edge at 80, so it arrives within a few updates.
        Midlet.set(zombie, "posX", (short) 90);
        Midlet.waitFor("the zombie to strike the barrier", () -> (Integer) Midlet.get(player, "energy") < 3000);
        // The next strike takes it to 0 or below, which ends the round as lost.
        Midlet.set(player, "energy", 1);
        Midlet.waitForMenu(6);
        // The result menu without its result screen is the loss page, and the battle is gone.
        assertEquals(false, Midlet.get(Midlet.menu(), "inResultScreen"));
        assertEquals(null, Midlet.engine());
        Midlet.waitFor("the tip and soft keys", () -> (Integer) Midlet.get(Midlet.menu(), "scoreBarPhase") == 1);
        // Left soft key retries the same level in a new battle.
        Midlet.press(Midlet.LEFT_SOFT);
        Midlet.waitForMenu(16);
        assertNotNull("the level again", Midlet.engine());
        assertEquals((byte) 1, Midlet.get(Midlet.engine(), "level"));
        assertTrue(engine != Midlet.engine());
    }

    @Test
    public void aWonRoundCountsUpThenGoesOnToTheNextLevelWithTheGoldSaved() throws Exception {
        Battle.enter(0, 1, FIRST);
        int gold = (Integer) Midlet.get("GameState", "gold");
        Battle.killAll();
        Midlet.waitForMenu(6);
        assertEquals(true, Midlet.get(Midlet.menu(), "inResultScreen"));
        Midlet.waitFor("the star", () -> (Boolean) Midlet.get(Midlet.menu(), "starShown"));
        assertEquals(3, Midlet.get(Midlet.menu(), "visibleStatCount"));
        // Winning level 1 moves the saved stage on to 2.
        assertEquals(2, Midlet.get("GameState", "stage"));
        int won = (Integer) Midlet.get("GameState", "gold") - gold;
        assertTrue("the score is paid as gold", won > 0);
        // Resetting and loading again proves the gold was written to storage, not only kept in
        // memory.
        Midlet.call("GameState", "cinitclone");
        Midlet.call("GameState", "load");
        assertEquals("and saved", gold + won, Midlet.get("GameState", "gold"));
        Midlet.press(Midlet.LEFT_SOFT);
        Midlet.waitForMenu(16);
        assertEquals((byte) 2, Midlet.get(Midlet.engine(), "level"));
    }

    @Test
    public void afterAChaptersLastLevelComesTheNextChaptersPage() throws Exception {
        // Level 9 is the last of the chapter's 10, so winning it moves to chapter 2, stage 0.
        Battle.enter(1, 9, FIRST);
        Battle.killAll();
        Midlet.waitForMenu(6);
        assertEquals(2, Midlet.get("GameState", "chapter"));
        assertEquals(0, Midlet.get("GameState", "stage"));
        Midlet.waitFor("the star", () -> (Boolean) Midlet.get(Midlet.menu(), "starShown"));
        Midlet.press(Midlet.LEFT_SOFT);
        // Menu 14 is the chapter page also passed on the way to a battle.
        Midlet.waitForMenu(14);
    }

    @Test
    public void theTutorialAndANewWeaponsHintStepOnAnyKeyThenTheRoundGoesOn() throws Exception {
        Battle.toPreBattleMenu(0, 1, new int[] { 1, 1, 1, 0, 0, 0, 0 });
        int[] tipsShown = (int[]) Midlet.get("GameState", "tipsShown");
        // Marking the tutorial and the shotgun's hint unseen makes both appear in this round.
        tipsShown[1] = 0;
        tipsShown[2] = 0;
        Object engine = Battle.enter();
        Midlet.waitFor("the tutorial to hold the round", () -> (Boolean) Midlet.get(engine, "busy"));
        // Up to ten presses step through the tutorial; the loop stops as soon as it is marked
        // seen.
        for (int i = 0; i < 10 && tipsShown[1] == 0; i++) {
            Midlet.press(Midlet.FIRE);
        }
        assertEquals(1, tipsShown[1]);
        assertEquals(3, Midlet.get(engine, "tutorialStep"));
        Midlet.waitFor("the shotgun's hint", () -> (Boolean) Midlet.get(engine, "hasSpecial"));
        Midlet.press(Midlet.FIRE);
        assertEquals(1, tipsShown[2]);
        assertEquals(false, Midlet.get(engine, "busy"));
        Midlet.call("GameState", "cinitclone");
        Midlet.call("GameState", "load");
        assertEquals("seen once", 1, ((int[]) Midlet.get("GameState", "tipsShown"))[2]);
    }

    @Test
    public void theLastLevelOfTheFourthChapterOpensHardMode() throws Exception {
        Battle.enter(3, 9, FIRST);
        // Winning chapter 3's last level leads to menu 22 and resets the chapter to 0.
        Battle.killAll();
        Midlet.waitForMenu(22);
        assertEquals(1, Midlet.get("GameState", "ammo"));
        assertEquals(0, Midlet.get("GameState", "chapter"));
        // Ending the scrolling text lets the right soft key leave it for the main menu.
        Midlet.set("TextScroller", "scrollDone", true);
        Midlet.press(Midlet.RIGHT_SOFT);
        Midlet.waitForMenu(2);
    }

    @Test
    public void clearingTheLanesFromThePauseMenuPaysOnlyTheZombiesStillWalking() throws Exception {
        Object engine = Battle.enter(0, 1, FIRST);
        Object killed = Battle.walking().firstElement();
        // This zombie dies first, so it must not be paid again when the lanes are cleared.
        Midlet.call(killed, "setState", (byte) 3);
        Midlet.waitFor("the zombie to die", () -> (Boolean) Midlet.get(killed, "dead"));
        Midlet.press(Midlet.LEFT_SOFT);
        Midlet.waitForMenu(7);
        int[] money = (int[]) Midlet.get("Enemy", "moneyTable");
        int paid = (Integer) Midlet.get(engine, "score");
        for (Object zombie : Battle.walking()) {
            paid += money[(Byte) Midlet.get(zombie, "type")];
        }
        // Called directly from the pause menu; the expected score adds moneyTable of each zombie
        // still walking.
        Midlet.call(engine, "startRound");
        assertEquals(paid, Midlet.get(engine, "score"));
    }

    @Test
    public void pauseStopsTheRoundsClockAndContinueResumes() throws Exception {
        Object engine = Battle.enter(0, 1, FIRST);
        long start = (Long) Midlet.get(engine, "totalTime");
        Midlet.press(Midlet.LEFT_SOFT);
        Midlet.waitForMenu(7);
        Thread.sleep(1000);
        Midlet.press(Midlet.RIGHT_SOFT);
        Midlet.waitFor("the battle again", () -> Midlet.gameState() == 2);
        assertTrue("the pause is not counted", (Long) Midlet.get(engine, "totalTime") - start >= 1000);
        assertEquals(false, Midlet.get(engine, "busy"));

        // the host pauses the MIDlet
        org.microemu.MIDletBridge.getMIDletAccess().pauseApp();
        // Menu 27 appears when the host pauses; fire goes back to the pause menu, 7.
        Midlet.waitForMenu(27);
        Midlet.press(Midlet.FIRE);
        Midlet.waitForMenu(7);

        // help from the pause menu returns to it, also after the main menu was asked for and refused
        Midlet.choose(4);
        assertEquals(true, Midlet.get(Midlet.menu(), "dialogOpen"));
        Midlet.press(Midlet.RIGHT_SOFT);
        // After the refused dialog, entry 3 opens help (menu 4), and leaving it restores selection
        // 3.
        Midlet.choose(3);
        Midlet.waitForMenu(4);
        Midlet.press(Midlet.RIGHT_SOFT);
        Midlet.waitForMenu(7);
        assertEquals(3, Midlet.get(Midlet.menu(), "selection"));

        // replay loads the level again
        int tips = ((String[]) Midlet.get("GameStrings", "tipMessages2")).length;
        // Starting at the last tip shows that the loading tips wrap round to the first.
        Midlet.set(Midlet.menu(), "loadingProgressIndex", tips - 1);
        Midlet.choose(1);
        Midlet.waitForMenu(16);
        assertTrue(engine != Midlet.engine());
        assertEquals("after the last loading tip the first", 0, Midlet.get(Midlet.menu(), "loadingProgressIndex"));
    }
}
