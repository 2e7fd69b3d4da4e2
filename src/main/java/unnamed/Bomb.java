package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// What the special weapons fire, in the lane of the player:
// kind 0 a grenade bursting where it lands, 1 a rocket flying through every zombie,
// 3 the flamethrower's fire burning the zombies close by.
public final class Bomb {
    // the kind of the last one fired
    public static int kind;
    // animations: 0 burst, 1 the "all clear" banner, 2 rocket, 3 fire
    public static Sprite bombSprite;

    private BattleScreen world;
    private Sprite sprite;
    private int type;
    private int posX;
    public int posY;
    private int lane;
    // it strikes the zombies around it once; a rocket strikes each one it passes
    public boolean hitting;
    public int damage;
    public boolean active = true;
    public boolean finished;
    private Vector struck = new Vector();

    static {
        Static.regClass(11);
        cinitclone();
    }

    public Bomb(BattleScreen world, int x, int y, int kind, int lane) {
        this.world = world;
        this.posX = x;
        this.posY = y;
        this.type = kind;
        this.lane = lane;
        Bomb.kind = kind;
        // Damage is taken once, at firing, from entry 5 of the damage table of the game being
        // played (challenge or normal), whatever the kind.
        damage = (GameFlags.challengeMode ? GameFlags.damage : GameState.damage)[5];
        sprite = new Sprite(bombSprite);
        sprite.setLooping(false);
    }

    public final void draw(Graphics g) {
        if (type == 1) {
            // A rocket moves 12 pixels a paint and strikes the 12 it just covered, so no zombie
            // between two paints is skipped.
            posX += 12;
            strike(posX - 12, posX);
            // A rocket ends only when it leaves the screen, not when its animation does.
            if (posX > GameScreen.screenWidth) {
                finished = true;
            }
        } else if (hitting) {
            hitting = false;
            if (type == 3) {
                // Fire reaches 30 pixels behind and 90 ahead; a burst reaches 40 on each side.
                // With hitting cleared first, each strikes only once.
                strike(posX - 30, posX + 90);
            } else {
                strike(posX - 40, posX + 40);
            }
        }
        Sprite.drawSprite(g, sprite, posX, posY, type == 0 ? 0 : type == 1 ? 2 : 3);
        if (sprite.finished && type != 1) {
            finished = true;
        }
    }

    // damages the zombies of its lane between the two x positions
    private void strike(int fromX, int toX) {
        Vector zombies = world.lanes[lane];
        for (int i = 0; i < zombies.size(); i++) {
            Enemy enemy = (Enemy) zombies.elementAt(i);
            // Zombies that are not alive, already dead, dying (state 3), outside the range or
            // struck before by this one are skipped.
            if (!enemy.alive || enemy.dead || enemy.state == 3 || enemy.posX < fromX
                    || enemy.posX > toX || struck.contains(enemy)) {
                continue;
            }
            struck.addElement(enemy);
            enemy.hp -= damage;
            if (enemy.hp <= 0) {
                // A kill pays the zone bonus and the zombie's money, then starts its dying state.
                world.game.menuScreen.quickKillBonus += world.zoneFor(enemy.posX);
                world.score += Enemy.moneyTable[enemy.type];
                enemy.setState((byte) 3);
            } else {
                enemy.setState((byte) 4);
            }
        }
    }

    public static void loadSprites() {
        bombSprite = new Sprite("bomb_s.sprite", "bomb_s.png");
        bombSprite.setLooping(true);
    }

    public static void releaseSprites() {
        bombSprite = null;
    }

    public static void cinitclone() {
        kind = 0;
        bombSprite = null;
    }

    public static void clears() {
        kind = 0;
        bombSprite = null;
    }
}
