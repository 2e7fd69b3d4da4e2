/*
 * A zombie's life as a timer-driven state machine: update is called once a paint and moves the
 * zombie, strikes the barrier or counts down a state, and draw picks the animation from that
 * state. Every stat comes from the static tables indexed by type, which cinitclone fills and
 * clears empties. A state's countdown starts at zero on each setState, which other code also calls
 * to hit or kill a zombie. A lost barrier is reported through the world's player energy and its
 * won and cleared flags.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// A zombie: it walks its lane to the barrier and strikes it until it is killed.
// Types: 0 imp, 1 walker, 2 fat one, 3 killer, 4 muscle one, 5 grave.
public final class Enemy {
    public static int[] moneyTable;
    private static int[] hpTable;
    // pixels a paint
    private static int[] speedTable;
    // damage to the barrier a strike
    private static int[] powerTable;
    private static Sprite[] sprites;

    private BattleScreen world;
    private Sprite sprite;
    // 0 walking, 1 striking the barrier, 2 hit, 3 dying, 4 hit by the machine gun, 5 rising
    public byte state;
    private int timer;
    public boolean alive;
    public boolean dead;
    public byte type;
    public short posX;
    public short posY;
    public byte lane;
    public byte batch;
    public int hp;
    public int height;

    static {
        Static.regClass(10);
        cinitclone();
    }

    public Enemy(BattleScreen world, byte type, byte batch) {
        this.world = world;
        this.type = type;
        this.batch = batch;
        // Type must be 0 to 5, the length of every table.
        hp = hpTable[type];
        if (sprites[type] == null) {
            // Types 0 to 4 get their own file, for example type 2 loads js5_s; the sprite is
            // loaded once per type and kept.
            String name = type < 5 ? "js" + (type + 3) + "_s" : "fm_s";
            sprites[type] = new Sprite(name + ".sprite", name + ".png");
        }
        // Its own player over the shared frames, so zombies of one type animate independently.
        sprite = new Sprite(sprites[type]);
        sprite.setLooping(true);
        height = sprite.getFrameHeight(0);
    }

    public final void setState(byte state) {
        this.state = state;
        timer = 0;
    }

    public final void update() {
        timer++;
        switch (state) {
        case 0:
            // A walker (speed 1) starting at x 200 reaches the barrier edge, 80 with the scene's
            // values, after 120 updates.
            posX -= speedTable[type];
            if (posX <= Scene.barrierX + Scene.barrierW) {
                setState((byte) 1);
            }
            break;
        case 1:
            // A fat one takes 20 energy every 12 updates; a grave's power is 0, so it never lowers
            // the energy.
            if (timer >= 12) {
                timer = 0;
                world.player.energy -= powerTable[type];
                if (world.player.energy <= 0) {
                    // the barrier is down: the round is lost
                    world.player.energy = 0;
                    world.won = false;
                    world.cleared = true;
                }
            }
            break;
        case 2:
        case 4:
            if (timer >= 4) {
                // After 4 updates a hit zombie goes back to striking if it is at the barrier,
                // otherwise to walking.
                setState(posX <= Scene.barrierX + Scene.barrierW ? (byte) 1 : (byte) 0);
            }
            break;
        case 3:
            if (timer >= 8) {
                dead = true;
            }
            break;
        case 5:
            if (timer >= 10) {
                setState((byte) 0);
            }
            break;
        }
    }

    // animations: 0 walk, 1 strike, 2 hit, 3 dying, 4 rising
    public final void draw(Graphics g) {
        // States 0 to 3 map to the animation of the same number.
        int anim = state == 4 ? 2 : state == 5 ? 4 : state;
        Sprite.drawSprite(g, sprite, posX, posY, anim);
    }

    public static void clearSprites() {
        // Needs moneyTable, so it fails after clears until cinitclone runs again.
        sprites = new Sprite[moneyTable.length];
    }

    public static void cinitclone() {
        moneyTable = new int[] { 10, 15, 25, 30, 40, 50 };
        hpTable = new int[] { 20, 30, 60, 50, 100, 150 };
        speedTable = new int[] { 2, 1, 1, 2, 1, 1 };
        powerTable = new int[] { 10, 15, 20, 20, 30, 0 };
        sprites = new Sprite[moneyTable.length];
    }

    public static void clears() {
        moneyTable = null;
        hpTable = null;
        speedTable = null;
        powerTable = null;
        sprites = null;
    }
}
