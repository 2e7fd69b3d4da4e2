/*
 * Records which classes hold resettable static state and dispatches reset calls to them by number.
 * Each such class's static initializer calls regClass with its fixed number, such as 0 for
 * PlayerUnit and 2 for GameState. The number is added to a Vector shared with the Stack base of
 * every instance. cinitclones and clears map a number to that class's own methods; number 15 goes
 * to BattleScreen's load-progress methods, and unknown numbers are ignored.
 */
package unnamed;

import java.util.Vector;

import lib.Stack;

public final class Static extends Stack{


    /**
     * Holds numbers in the order their classes were first initialized; every Static instance
     * shares it.
     */
    private static Vector staticvector=new Vector();

    public  Static() {
        super(staticvector);

    }
    public static void regClass(int idx){
        // Each call appends, so registering a number twice stores it twice.
        staticvector.addElement(new Integer(idx));
    }
    /**
     * Sets a class back to its initial static values; for example, 2 calls GameState.cinitclone.
     */
    public final void cinitclones(int idx) {
        switch (idx) {
        case 0:
            PlayerUnit.cinitclone();
            break;
        case 1:
            GameMenuCanvas.cinitclone();
            break;
        case 2:
            GameState.cinitclone();
            break;
        case 3:
            GameFlags.cinitclone();
            break;
        case 4:
            GameScreen.cinitclone();
            break;
        case 5:
            SmsSender.cinitclone();
            break;
        case 6:
            TextRenderer.cinitclone();
            break;
        case 7:
            RandomUtil.cinitclone();
            break;
        case 8:
            Sprite.cinitclone();
            break;
        case 9:
            GameStrings.cinitclone();
            break;
        case 10:
            Enemy.cinitclone();
            break;
        case 11:
            Bomb.cinitclone();
            break;
        case 12:
            Weapon.cinitclone();
            break;
        case 13:
            Scene.cinitclone();
            break;
        case 14:
            TextScroller.cinitclone();
            break;
        case 15:
            BattleScreen.initLoadProgress();
            break;
        case 16:
            PackageLoader.cinitclone();
            break;
        default:
            break;
        }
        return;
    }

    /**
     * Same mapping, calling each class's clears.
     */
    public final void clears(int idx) {
        switch (idx) {
        case 0:
            PlayerUnit.clears();
            break;
        case 1:
            GameMenuCanvas.clears();
            break;
        case 2:
            GameState.clears();
            break;
        case 3:
            GameFlags.clears();
            break;
        case 4:
            GameScreen.clears();
            break;
        case 5:
            SmsSender.clears();
            break;
        case 6:
            TextRenderer.clears();
            break;
        case 7:
            RandomUtil.clears();
            break;
        case 8:
            Sprite.clears();
            break;
        case 9:
            GameStrings.clears();
            break;
        case 10:
            Enemy.clears();
            break;
        case 11:
            Bomb.clears();
            break;
        case 12:
            Weapon.clears();
            break;
        case 13:
            Scene.clears();
            break;
        case 14:
            TextScroller.clears();
            break;
        case 15:
            BattleScreen.resetLoadProgress();
            break;
        case 16:
            PackageLoader.clears();
            break;
        default:
            break;
        }
        return;
    }
}
