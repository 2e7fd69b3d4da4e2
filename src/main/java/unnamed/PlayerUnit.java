/*
 * Runs the player's gunner in a battle: it moves between lanes, picks and fires weapons, damages
 * the enemy in its lane or spawns Bomb effects, and draws itself. state is 0 when idle, 1 while
 * reloading and 2 during a firing animation. handleInput leaves state 0, and paint or paintReload
 * return it to 0 when the sprite finishes. refreshWeapons must run before input or painting, since
 * both index weapons. Unlock flags and damage come from GameState, or from GameFlags in challenge
 * mode.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PlayerUnit {

    private BattleScreen world = null;
    private int index = 0;
    /**
     * Index into Scene.roleX and Scene.roleY, kept between 0 and Scene.laneCount - 1.
     */
    public short lane = 1;
    private short posX;
    private short posY;
    public int energy;
    private boolean visible = false;
    public byte state = 0;
    private byte aim = 0;
    /**
     * Position in weapons, not a weapon type; weapons[selected].index holds the type.
     */
    public int selected = 0;
    public Weapon[] weapons = null;
    private int frameWidth = 0;
    /**
     * One entry per unlocked type below 4, coded as type + 10 * position in weapons.
     */
    public int[] slots = null;
    /**
     * Weapon to return to when a firing animation ends.
     */
    private int lastSelected = 0;
    private static long lastShotTime;
    public static boolean hasFired;
    private static int shotCount;

    private Sprite sprite = null;
    private Sprite reloadSprite = null;

    static {
        Static.regClass(0);
        
        PlayerUnit.cinitclone();
    }

    public PlayerUnit(BattleScreen battleScreen, int index) {
        world = battleScreen;
        this.index = index;
        if (sprite == null) {
            sprite = new Sprite("role" + this.index + "_s.sprite", "role" + this.index + "_s.png");
            sprite.setLooping(true);
        }
        if (reloadSprite == null) {
            reloadSprite = new Sprite("load_bomb.sprite", "load_bomb.png");
            reloadSprite.setLooping(true);
        }
        frameWidth = sprite.getFrameWidth(0);
        energy = 300;
        visible = false;
        posX = Scene.roleX[1];
        posY = Scene.roleY[1];
        setState((byte) 0, (byte) 0);
    }

    public final void refreshWeapons() {
        int count=0;
        int slotCount=0;
        if(!GameFlags.challengeMode){
        	// Index 0 is skipped. A first pass counts weapons and lane-weapon slots so both arrays
        	// get exact sizes, and a second pass fills them with types in ascending order.
        	for(int i=1;i<GameState.unlocked.length;i++){
        		if(GameState.unlocked[i]==1){
        		       count++;
        		       if(i<4){slotCount++;}
        		}
        	}
        	 weapons=new Weapon[count];
		        slots=new int[slotCount];
		        int wi=0;
        		int si=0;
        		for(int i=1;i<GameState.unlocked.length;i++){
				if(GameState.unlocked[i]==1){
					weapons[wi]=new Weapon((byte)i,GameScreen.gameData);
					if(i<4){
						// For example, types 1, 2 and 3 unlocked give weapons at positions 0, 1, 2
						// and slots {1, 12, 23}.
						slots[si]=i+wi*10;
						si++;
					}
					wi++;
				}
			}
        }else{
        	for(int i=1;i<GameFlags.unlocked.length;i++){
        		if(GameFlags.unlocked[i]==1){
        			count++;
        			if(i<4){slotCount++;}
        		}
        	}
        	weapons=new Weapon[count];
		slots=new int[slotCount];
		int wi=0;
        	int si=0;
        	for(int i=1;i<GameFlags.unlocked.length;i++){
			if(GameFlags.unlocked[i]==1){
				weapons[wi]=new Weapon((byte)i,GameScreen.gameData);
				if(i<4){
					slots[si]=i+wi*10;
					si++;
				}
				wi++;
			}
        	}
        }
    }

    /**
     * The sprite restarts only when state or aim changes, so repeated calls do not restart a
     * running animation.
     */
    private void setState(byte num, byte aim) {
        if ((this.state == num) && (this.aim == aim))return;
        this.sprite.reset();
        this.state = num;
        this.aim = aim;
    }

    public final void handleInput() {
        // Input is ignored until the firing animation ends.
        if (state == 2) return;
        if (GameScreen.isActionSet(4096)) {
            GameScreen.clearInputFlags();
            if (lane > 0) {
                lane--;
            }
            posX = Scene.roleX[lane];
            posY = Scene.roleY[lane];
        } else if (GameScreen.isActionSet(8192)) {
            GameScreen.clearInputFlags();
            System.out.println("down");
            if (lane < (Scene.laneCount - 1)) {
                lane++;
            }
            posX = Scene.roleX[lane];
            posY = Scene.roleY[lane];
        } else if (GameScreen.isActionSet(16384)) {
            GameScreen.clearInputFlags();
            // Steps back with wrap-around; for example, 3 weapons with selected 0 give (0 - 1 + 3)
            // % 3 = 2. If that lands on type 4 or more, the nearest lower position holding a type
            // below 4 is taken.
            this.selected = ((selected - 1 + weapons.length) % weapons.length);
            if (this.weapons[this.selected].index > 3) {
                for (int i = this.selected - 1; i >= 0; i--) {
                    if (this.weapons[i].index < 4) {
                        this.selected = i;
                        break;
                    }
                }
            }
            lastSelected = selected;
            if (reloadSprite != null) reloadSprite.reset();
            setState((byte) 0, (byte) this.selected);
        } else if (GameScreen.isActionSet(32768)) {
            GameScreen.clearInputFlags();
            // Steps forward and falls back to position 0 on a type above 3; for example, types {1,
            // 2, 4} with selected 1 give 2, whose type 4 sends it to 0.
            this.selected = ((selected + 1) % weapons.length);
            if (weapons[selected].index > 3) {
                selected = 0;
            }
            lastSelected = selected;
            if (reloadSprite != null) reloadSprite.reset();
            setState((byte) 0, (byte) this.selected);
        } else if (GameScreen.isActionSet(65536)) {
            if ((state == 1) || (state == 2)) return;
            // An empty magazine starts the reload animation when stored ammo remains; otherwise
            // selection falls back to position 0 and nothing is fired.
            if (weapons[selected].isEmpty()) {
                if (weapons[selected].hasStored()) {
                    setState((byte) 1, (byte) this.selected);
                } else {
                    selected = 0;
                    lastSelected = selected;
                    System.out.println("no bullete!");
                }
                return;
            } else {
                if (hasFired) {
                    // After the first shot, a new shot needs at least fireSpaceTable[type]
                    // milliseconds since the last one; the timer is static and shared.
                    if ((System.currentTimeMillis() - lastShotTime) < Weapon.fireSpaceTable[this.weapons[this.selected].index]) {
                        return;
                    }
                    shotCount++;
                    lastShotTime = System.currentTimeMillis();
                }
                else {
                    hasFired = true;
                    shotCount++;
                    lastShotTime = System.currentTimeMillis();
                }
            }
            // Only types 1 to 3 hit directly, and only a living target in the player's lane.
            switch (weapons[selected].index) {
            case 1:
            case 2:
            case 3:
                if (world.targets[this.lane] != null && world.targets[this.lane].hp > 0) {
                    if ((this.weapons[this.selected].index == 2)){
                        // Type 2 also pushes enemies of type above 2 back by 20 in posX.
                        if ((world.targets[this.lane].type > 2)) {
                            world.targets[this.lane].posX += 20;
                        }
                    }
                    world.targets[this.lane].hp -= (GameFlags.challengeMode ? GameFlags.damage : GameState.damage)[weapons[selected].index];
                    if (world.targets[this.lane].hp <= 0) {
                        // A kill adds the zone bonus for the enemy's position and its money value,
                        // then sets enemy state 3; a surviving enemy gets state 4 from type 3 and
                        // state 2 from the others.
                        world.game.menuScreen.quickKillBonus += world.zoneFor(world.targets[this.lane].posX);
                        world.score += Enemy.moneyTable[world.targets[this.lane].type];
                        world.targets[this.lane].setState((byte) 3);
                    } else {
                        if (this.weapons[this.selected].index == 3) {
                            world.targets[this.lane].setState((byte) 4);
                        } else {
                            world.targets[this.lane].setState((byte) 2);
                        }
                    }
                }
                break;
            }

            // Ammo is spent even when no target was hit. Type 3 uses 3 rounds, clamped at 0 (load
            // 2 becomes 0), and other types use 1.
            if (weapons[selected].load > 0) {
            	if(weapons[selected].index==3){
            		if(weapons[selected].load>=3){
            			weapons[selected].load-=3;
            		}else{weapons[selected].load=0;
            		}
            	}else{
            		weapons[selected].load--;
            	}
            }

            setState((byte) 2, (byte) 1);
        }
        else if (GameScreen.isActionSet(1024)) {
                GameScreen.clearInputFlags();
                fire(4);
        }
        else if (GameScreen.isActionSet(1)) {
                GameScreen.clearInputFlags();
                fire(5);
        }
        else if (GameScreen.isActionSet(2048)) {
            GameScreen.clearInputFlags();
            fire(6);
        }
    }

    /**
     * Fires the first weapon of type wti, and does nothing if there is none or it has no rounds
     * left. An empty magazine is refilled at once, without the reload animation, before one round
     * is spent.
     */
    private void fire(int wti) {
        for (int i = 0; i < weapons.length; i++) {
            if (weapons[i].index == wti) {
                if (weapons[i].isEmpty()) {
                    if (!weapons[i].hasStored())
                        return;
                    weapons[i].reload();
                }
                weapons[i].load--;
                lastSelected = selected;
                // The previous selection is kept so paint can restore it once the animation ends.
                selected = i;
                if(wti>3 ){
                    setState((byte) 2, (byte) this.selected);
                }else{
                    setState((byte) 0, (byte) this.selected);
                }
                switch (wti) {
                case 5:
                    Bomb mb;
                    // Type 5 places a bomb 40 right of the player and above it by frameWidth - 10,
                    // with hitting off and no damage set.
                    mb = new Bomb(world, world.player.posX + 40, world.player.posY
                        - world.player.frameWidth + 10, 1, lane);
                    mb.hitting = false;
                    world.effects.addElement(mb);

                    break;
                case 4:
                    mb = new Bomb(world, posX + 30,
                        posY - (world.player.frameWidth >> 1) - 10, 3, lane);
                    mb.hitting = true;
                    mb.damage = (GameFlags.challengeMode ? GameFlags.damage : GameState.damage)[4];
                    world.effects.addElement(mb);
                    break;
                case 6:
                    // Placed 150 ahead, scaled to a 240-wide screen (300 ahead on a 480-wide one),
                    // and the screen shake starts with its start time recorded.
                    mb = new Bomb(world, posX + 150 * GameScreen.screenWidth / 240, posY, 0, lane);
                    mb.hitting = true;
                    // stays inactive until the firing animation ends (see paint)
                    mb.active = false;
                    mb.damage = (GameFlags.challengeMode ? GameFlags.damage : GameState.damage)[6];
                    world.effects.addElement(mb);
                    world.shaking = true;
                    world.shakeStart = System.currentTimeMillis();
                    break;
                }
                return;
            }
        }
    }

    public final void paint(Graphics g) {
        switch (state) {
        default:
            break;
        case 0: // '\0'
            // Idle uses frame 2 * (type - 1) and firing uses the frame after it, so type 3 uses
            // frames 4 and 5; state 1 draws nothing here because paintReload covers it.
            Sprite.drawSprite(g, sprite, posX, posY, (weapons[selected].index - 1) << 1);
            break;
        case 1: // '\001'
            break;
        case 2: // '\002'
            Sprite.drawSprite(g, sprite, posX, posY, ((weapons[selected].index - 1) << 1) + 1);

            if (sprite.finished) {
                if (weapons[selected].index == 6) {
                    // Assumes the bomb added by fire(6) is still the last element of
                    // world.effects.
                    Bomb c_bomb = (Bomb) world.effects.elementAt(world.effects.size() - 1);
                    c_bomb.active = true;
                }
                selected = lastSelected;
                setState((byte) 0, (byte) 0);
            }
        }
    }

    public final void paintReload(Graphics g) {
        if (state == 1) {
            int i = 0;
            // Uses frame 1 of the reload sprite when the load-faster flag is 1, and frame 0 for -1
            // or 0.
            if ((GameFlags.challengeMode ? GameFlags.loadFaster : GameState.loadFaster)[weapons[selected].index] == 1) {
                i = 1;
            }
            Sprite.drawSprite(g, reloadSprite, GameScreen.screenWidth >> 1, GameScreen.screenHeight / 3, i);
            Sprite.drawSprite(g, sprite, posX, posY, (weapons[selected].index - 1) << 1);
            if (reloadSprite.finished) {
                reloadSprite.reset();
                weapons[selected].reload();
                setState((byte) 0, (byte) 0);
            }
        }
    }
    /**
     * Clears the shared shot timer; the static initializer and Static.cinitclones(0) call it, and
     * clears does the same for Static.clears(0).
     */
    public static void cinitclone() {
        lastShotTime = 0;
        hasFired = false;
        shotCount = 0;
    }

    public static void clears() {
        lastShotTime = 0;
        hasFired = false;
        shotCount = 0;
    }

}
