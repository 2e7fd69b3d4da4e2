/*
 * Walks through the pre-battle menu and the weapon shop. It covers leaving behind a dialog, buying
 * a weapon and its upgrades, an option running out of levels, too little gold, and the one-time
 * shop tutorial. Each test starts from Battle.toPreBattleMenu with weapons 0 and 1 unlocked.
 * options() gives the upgrade codes offered for the weapon under the bar.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The pre-battle menu and the weapon shop. */
public class ShopTest {

    @BeforeClass
    public static void openMainMenu() throws Exception {
        Midlet.startToMainMenu();
    }

    private static int gold() throws Exception {
        return (Integer) Midlet.get("GameState", "gold");
    }

    private static int of(String array, int weapon) throws Exception {
        return ((int[]) Midlet.get("GameState", array))[weapon];
    }

    private static int[] options() throws Exception {
        int selection = (Integer) Midlet.get(Midlet.menu(), "selection");
        return ((int[][]) Midlet.get("GameMenuCanvas", "upgradeOptions"))[selection];
    }

    private static void openShop() throws Exception {
        // Resetting selection to 0 lets choose reach item 1, the shop, with one down press.
        Midlet.set(Midlet.menu(), "selection", 0);
        Midlet.choose(1);
        Midlet.waitForMenu(17);
    }

    @Test
    public void thePreBattleMenuAsksBeforeItLeaves() throws Exception {
        Battle.toPreBattleMenu(0, 1, new int[] { 1, 1, 0, 0, 0, 0, 0 });
        // A first right soft key opens a dialog, and a second one closes it while staying on menu
        // 16. Right soft then left soft leaves to the main menu and drops the engine.
        Midlet.press(Midlet.RIGHT_SOFT);
        assertEquals(true, Midlet.get(Midlet.menu(), "dialogOpen"));
        Midlet.press(Midlet.RIGHT_SOFT);
        assertEquals(false, Midlet.get(Midlet.menu(), "dialogOpen"));
        Midlet.waitForMenu(16);
        Midlet.press(Midlet.RIGHT_SOFT);
        Midlet.press(Midlet.LEFT_SOFT);
        Midlet.waitForMenu(2);
        assertEquals(null, Midlet.engine());
    }

    @Test
    public void eachPurchaseTakesItsGoldAndChangesTheNextBattle() throws Exception {
        Battle.toPreBattleMenu(0, 1, new int[] { 1, 1, 0, 0, 0, 0, 0 });
        Midlet.set("GameState", "gold", 20000);
        openShop();
        assertEquals("the bar starts on the pistol", 1, Midlet.get(Midlet.menu(), "selection"));

        Midlet.press(Midlet.RIGHT);
        // Option 1 buys the locked shotgun for 3000 (20000 to 17000) with 12 reserve rounds, after
        // which options 3, 4 and 5 are offered.
        assertArrayEquals("a locked shotgun is bought", new int[] { 1 }, options());
        Midlet.press(Midlet.FIRE);
        assertEquals(17000, gold());
        assertEquals(1, of("unlocked", 2));
        assertEquals(12, of("reserves", 2));
        assertArrayEquals("power, ammunition limit, fast reload", new int[] { 3, 4, 5 }, options());

        // Each fire buys the option under the bar. Power costs 800 and gives damage 35 at level 2,
        // limit costs 1000 and raises limit and reserves to 18, and fast reload costs 2000 and
        // then leaves the list.
        Midlet.press(Midlet.FIRE);
        assertEquals(16200, gold());
        assertEquals(35, of("damage", 2));
        assertEquals(2, of("powerLevels", 2));
        Midlet.press(Midlet.DOWN);
        Midlet.press(Midlet.FIRE);
        assertEquals(15200, gold());
        assertEquals(18, of("reserveLimits", 2));
        assertEquals("the new limit is filled", 18, of("reserves", 2));
        Midlet.press(Midlet.DOWN);
        Midlet.press(Midlet.FIRE);
        assertEquals(13200, gold());
        assertEquals(1, of("loadFaster", 2));
        assertArrayEquals("fast reload is bought once", new int[] { 3, 4 }, options());

        // Two lefts reach weapon 0, whose only option 2 costs 2000. It raises maxEnergy to 4000
        // and leaves 9 energy raises.
        Midlet.press(Midlet.LEFT);
        Midlet.press(Midlet.LEFT);
        assertArrayEquals("the barrier is reinforced", new int[] { 2 }, options());
        Midlet.press(Midlet.FIRE);
        assertEquals(11200, gold());
        assertEquals(4000, Midlet.get("GameState", "maxEnergy"));
        assertEquals(9, of("energyRaisesLeft", 0));

        Midlet.call("GameState", "cinitclone");
        Midlet.call("GameState", "load");
        assertEquals("saved", 11200, gold());
        assertEquals(1, of("loadFaster", 2));

        Midlet.press(Midlet.RIGHT_SOFT);
        Midlet.waitForMenu(16);
        // In the next battle the player starts at 4000 energy, and the shotgun's loaded plus
        // stored rounds equal the new limit of 18.
        Battle.enter();
        assertEquals(4000, Midlet.get(Battle.player(), "energy"));
        Object shotgun = Battle.weapon(2);
        assertEquals(18, (Integer) Midlet.get(shotgun, "load") + (Integer) Midlet.get(shotgun, "storedLoad"));
    }

    @Test
    public void anOptionGoesWhenItsLevelsRunOutAndTooLittleGoldOpensTheDialog() throws Exception {
        Battle.toPreBattleMenu(0, 1, new int[] { 1, 1, 0, 0, 0, 0, 0 });
        ((int[]) Midlet.get("GameState", "powerLevels"))[1] = 4;
        ((int[]) Midlet.get("GameState", "loadFaster"))[1] = 0;
        Midlet.set("GameState", "gold", 2500);
        openShop();
        assertArrayEquals(new int[] { 3, 5 }, options());
        Midlet.press(Midlet.FIRE);
        assertEquals(500, gold());
        assertEquals(5, of("powerLevels", 1));
        assertArrayEquals("the last power level is bought", new int[] { 5 }, options());
        // After the list shrinks, the bar sits on index 0.
        assertEquals(0, Midlet.get(Midlet.menu(), "optionIndex"));

        // With only 500 gold, fire on fast reload spends nothing and shows purchase prompt 6.
        Midlet.press(Midlet.FIRE);
        assertEquals(500, gold());
        assertEquals(true, Midlet.get(Midlet.menu(), "dialogOpen"));
        assertEquals(((String[]) Midlet.get("GameStrings", "purchasePrompts"))[6], Midlet.get(Midlet.menu(), "dialogMessage"));
        Midlet.press(Midlet.RIGHT_SOFT);
        assertEquals(false, Midlet.get(Midlet.menu(), "dialogOpen"));

        // The left soft key puts weapon 1's description in the dialog.
        Midlet.press(Midlet.LEFT_SOFT);
        assertEquals(((String[]) Midlet.get("GameStrings", "weaponDescriptions"))[1], Midlet.get(Midlet.menu(), "dialogMessage"));
        Midlet.press(Midlet.RIGHT_SOFT);
        assertEquals(false, Midlet.get(Midlet.menu(), "dialogOpen"));
    }

    @Test
    public void theFirstVisitWalksThroughTheShopTutorialOnce() throws Exception {
        Battle.toPreBattleMenu(0, 1, new int[] { 1, 1, 0, 0, 0, 0, 0 });
        ((int[]) Midlet.get("GameState", "tipsShown"))[0] = 0;
        openShop();
        assertEquals(true, Midlet.get(Midlet.menu(), "tutorialActive"));
        int gold = gold();
        for (int i = 0; i < 20 && of("tipsShown", 0) == 0; i++) {
            Midlet.press(Midlet.FIRE);
        }
        assertEquals(1, of("tipsShown", 0));
        assertEquals("the tutorial's keys buy nothing", gold, gold());
        assertTrue((Integer) Midlet.get(Midlet.menu(), "tutorialIndex") == 3);
    }
}
