/*
 * Drives the whole game from one canvas. A background thread loops about every 80 ms: it advances
 * the current state, then repaints through pai_m, which hands drawing to the menu screen or the
 * battle engine. Key presses become bit flags in static fields, which other classes poll with
 * isActionSet until clearInputFlags wipes them. Loading builds a BattleScreen on the loop thread,
 * runs its load on an EngineTicker thread, and polls BattleScreen.loadProgress until it reaches
 * 100. During the first game the loop replays a scripted list of actions in place of player input.
 */
package unnamed;

import com.kimjunco.j2me.ConvKeyCanvas;

import javax.microedition.lcdui.Graphics;

import lib.MIDlet;

public final class GameScreen extends ConvKeyCanvas implements Runnable {
    public static MIDlet midlet = null;
    public static boolean running = true;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static GameState gameData = null;
    private int pendingCount = 0;
    private boolean paused = false;
    // 0 = menu, 1 = loading, 2 = game running
    public static byte state = 0;
    private int demoStep = 0;
    // action flags fed in one by one, every 500 ms, during the first game
    private static int[] demoActions = new int[]{
    		0x8000, 0x10000, 0x10000, 0x10000, 0x10000, 0x10000, 0x10000, 0x10000, 0x10000,
    		0x1000, 1, 0x2000, 0x2000, 1, 0x1000
    };
    /**
     * Time the last scripted demo action was injected; the next one waits until more than 500 ms
     * have passed since then.
     */
    private long lastTickTime = 0L;
    /**
     * State the screen was in at the last hideNotify; it keeps its old value if the state was none
     * of 0, 1 or 2.
     */
    public byte lastState = 0;
    public GameMenuCanvas menuScreen = null;
    public BattleScreen engine = null;
    /**
     * Flags OR-ed in by key presses since the last clearInputFlags. actionFlags holds the flags
     * that isActionSet tests, and for some keys those differ from the pressed flags.
     */
    private static int pressedFlags = 0;
    private static int releasedFlags = 0;
    private static int actionFlags = 0;
    private int lastKeyCode = 0;
    private int hideCount = 0;

    static {
        // Registers the class, then resets its statics through cinitclone, which repeats the field
        // initializers.
        Static.regClass(4);
        cinitclone();
    }

    /**
     * Fixes the screen at 320 by 240 and creates the menu through setState(0) before the loop
     * thread starts. This order matters because the loop and pai_m use menuScreen without a null
     * check.
     */
    public GameScreen(MIDlet midlet) {
        GameScreen.midlet = midlet;
        super.setFullScreenMode(true);
        screenWidth = 320;
        screenHeight = 240;
        setState((byte) 0);
        gameData = GameState.load();
        System.out.println("costmoneyXXXXXXXXXXXXXXXXX" + GameState.maxAmmo);
        (new Thread(this)).start();
        System.out.println("num0=109");
    }

    /**
     * Each pass advances the current state, repaints and sleeps so the pass takes about 80 ms. The
     * loop ends when running becomes false, after which the MIDlet is told it is destroyed.
     */
    public final void run() {
        long currentTime = 0L;
        long lastFrameTime = 0L;

        while(running) {
            currentTime = System.currentTimeMillis();
            long frameStart = System.currentTimeMillis();
            switch(state) {
                case 1:
                    // The engine is built once per load; while it is not null, later passes only
                    // poll the progress. Challenge mode passes 4 and GameFlags.highStage. An
                    // unplayed intro resets the demo and passes 0, 0. Otherwise the saved chapter
                    // and stage are passed.
                    if(this.engine == null) {
                        if(GameFlags.challengeMode) {
                            this.engine = new BattleScreen(this, 4, GameFlags.highStage);
                        } else if(GameState.introPlayed == 0) {
                            this.demoStep = 0;
                            this.engine = new BattleScreen(this, 0, 0);
                            System.out.println("first_animationfirst_animationfirst_animation");
                        } else {
                            this.engine = new BattleScreen(this, GameState.chapter, GameState.stage);
                        }

                        (new Thread(new EngineTicker(this))).start();
                        // The EngineTicker thread just started calls engine.load(), so this loop
                        // keeps repainting the loading bar while the load works.
                        System.out.println("engine=" + this.engine);
                    }

                    // When loading finishes, the battle is entered only if ground, level and
                    // tipsShown[1] are all 0; in every other case control returns to the menu in
                    // its state 16. Resetting loadProgress to 0 makes a later load poll from
                    // scratch.
                    if(BattleScreen.loadProgress == 100) {
                        if(this.engine.ground == 0 && this.engine.level == 0 && GameState.tipsShown[1] == 0) {
                            TextScroller.reset();
                            this.engine.showTutorial = true;
                            this.menuScreen.releaseAssets();
                            this.engine.player.refreshWeapons();
                            this.engine.player.energy = GameFlags.challengeMode?GameFlags.maxEnergy:GameState.maxEnergy;
                            this.setState((byte) 2);
                            // fadeMode 2 sets fadeFrames to half the screen height, 120 at a
                            // height of 240; any other mode uses 20.
                            this.engine.fadeMode = RandomUtil.randomInt(0, 2);
                            if(this.engine.fadeMode == 2) {
                                this.engine.fadeFrames = screenHeight >> 1;
                            } else {
                                this.engine.fadeFrames = 20;
                            }
                        } else {
                            this.setState((byte) 0);
                            this.menuScreen.setState((byte) 16);
                            this.menuScreen.computeUnlockable();
                        }

                        BattleScreen.loadProgress = 0;
                    }
                // Case 1 falls into this break, so engine.update does not run in the same pass
                // that switches to state 2.
                default:
                    break;
                case 2:
                    this.engine.update();
                    // While the intro has not been played and the fade is over, the input flags
                    // are wiped every pass, so the player's keys never reach the engine during the
                    // scripted demo.
                    if(this.engine != null && GameState.introPlayed == 0 && this.engine.fadeFrames <= 0) {
                        GameScreen.clearInputFlags();
                        // An injected action is set after this pass's update and wiped on the next
                        // pass after that pass's update, so the engine sees it in exactly one
                        // update. A new action waits for 500 ms to pass and for the player's state
                        // to be 0.
                        if(System.currentTimeMillis() - this.lastTickTime > 500L && this.engine.player.state == 0) {
                            if(this.demoStep < demoActions.length) {
                                actionFlags = demoActions[this.demoStep];
                                this.lastTickTime = System.currentTimeMillis();
                                ++this.demoStep;
                            } else if(this.demoStep == demoActions.length) {
                                this.engine.showBanner = true;

                                for(int laneIdx = 0; laneIdx < this.engine.lanes.length; ++laneIdx) {
                                    Enemy enemyNpc;
                                    for(int enemyIdx = 0; enemyIdx < this.engine.lanes[laneIdx].size(); ++enemyIdx) {
                                        if((enemyNpc = (Enemy)this.engine.lanes[laneIdx].elementAt(enemyIdx)).alive) {
                                            enemyNpc.setState((byte) 3);
                                        }
                                    }
                                }

                                ++this.demoStep;
                            }
                        }
                    }

                    // The 4194304 flag, set only by key code -6, leaves the battle for menu state
                    // 7 unless the engine is busy. The flags are wiped even while the fade is
                    // still running, so a press during the fade is dropped. tickStart records when
                    // busy was set.
                    if(isActionSet(4194304) && !this.engine.busy) {
                        GameScreen.clearInputFlags();
                        if(this.engine.fadeFrames <= 0) {
                            this.engine.busy = true;
                            this.engine.tickStart = System.currentTimeMillis();
                            if(this.menuScreen.soundEnabled) {
                                this.menuScreen.soundPlayer.stop();
                            }

                            this.setState((byte) 0);
                            this.menuScreen.setState((byte) 7);
                        }
                    } else if(isActionSet(8388608)) {
                        GameScreen.clearInputFlags();
                    }
            }

            this.repai_m();
            this.serviceRepaints();
            // The sleep tops the pass up to 80 ms, with a minimum of 1 ms. For example, a 30 ms
            // pass sleeps 50 ms and a 95 ms pass sleeps 1 ms.
            long sleepTime = 80L - (System.currentTimeMillis() - frameStart);
            if(sleepTime < 1L) {
                sleepTime = 1L;
            }

            try {
                Thread.sleep(sleepTime);
            } catch (Exception e) {
                ;
            }
        }

        midlet.notifyDestroyed();
    }

    /**
     * Draws the frame for the current state: the menu in state 0, the menu's loading bar in state
     * 1 and the battle engine in state 2.
     */
    protected final void pai_m(Graphics g) {
        switch(state) {
            case 0:
                this.menuScreen.renderState(g);
                return;
            default:
                break;
            case 1:
                this.menuScreen.drawLoadingBar(g);
                break;
            case 2:
                this.engine.render(g);
        }

    }

    /**
     * Runs the entry work for the new state before storing it. State 0 creates the menu screen if
     * there is none yet. State 1 stops the music when sound is on and moves on to the next loading
     * tip. The static state is written only after that setup.
     */
    public final void setState(byte state) {
        System.out.println(state);
        switch(state) {
            case 0:
                if(this.menuScreen == null) {
                    this.menuScreen = new GameMenuCanvas(this);
                }
                break;
            case 1:
                if(this.menuScreen.soundEnabled) {
                    this.menuScreen.soundPlayer.stop();
                }

                // The tip index wraps around the tip list; with 5 tips, index 4 becomes 0.
                this.menuScreen.loadingProgressIndex++;
                this.menuScreen.loadingProgressIndex %= GameStrings.tipMessages2.length;
                break;
            default:
                break;
        }

        GameScreen.state = state;
    }

    /**
     * Wipes every input flag and the player's fired mark; a key's flag comes back only when that
     * key is pressed again.
     */
    public static void clearInputFlags() {
        actionFlags = 0;
        pressedFlags = 0;
        releasedFlags = 0;
        PlayerUnit.hasFired = false;
    }

    /**
     * Turns a key code into two bit flags, one OR-ed into pressedFlags and one into actionFlags.
     * Flags build up across presses until clearInputFlags runs.
     */
    protected final void keyPress_m(int keyCode) {
        this.lastKeyCode = keyCode;
        System.out.println("XXXXXXXXXXXXXXXX" + this.lastKeyCode);
        // While the scripted first game has an engine, keys are ignored unless the menu is in
        // state 27.
        if(GameMenuCanvas.menuState != 27 && this.engine != null && GameState.introPlayed == 0) {
            return;
        } else {
            int action;
            // getGameAction throws IllegalArgumentException for a code that is not a valid key,
            // and that case is treated as no action.
            try {
                action = this.getGameAction(keyCode);
            } catch (Exception e) {
                action = 0;
            }

            int pressedFlag = 0;
            int actionFlag = 0;
            this.lastKeyCode = keyCode;
            // Codes in this table take priority over the game action. For some codes the action
            // flag differs from the pressed flag: 98 gives pressed flag 256 but action flag 8192,
            // the same action flag DOWN gives. Code -6 falls through to the shared break after
            // setting its flags.
            switch(keyCode) {
                case -11:
                    pressedFlag = 2097152;
                    actionFlag = 2097152;
                    break;
                case -8:
                    pressedFlag = 16777216;
                    actionFlag = 16777216;
                    break;
                case -7:
                    pressedFlag = 8388608;
                    actionFlag = 8388608;
                    break;
                case -6:
                    pressedFlag = 4194304;
                    actionFlag = 4194304;
                case -5:
                case -4:
                case -3:
                case -2:
                case -1:
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                case 57:
                case 58:
                case 59:
                case 60:
                case 61:
                case 62:
                case 63:
                case 64:
                case 65:
                case 66:
                case 67:
                case 68:
                case 69:
                case 70:
                case 71:
                case 72:
                case 73:
                case 74:
                case 75:
                case 76:
                case 77:
                case 78:
                case 79:
                case 80:
                case 81:
                case 82:
                case 83:
                case 84:
                case 85:
                case 86:
                case 87:
                case 88:
                case 89:
                case 90:
                case 91:
                case 92:
                case 93:
                case 94:
                case 95:
                case 96:
                case 99:
                case 100:
                case 101:
                case 105:
                case 107:
                case 108:
                case 111:
                case 112:
                case 113:
                case 115:
                case 119:
                case 120:
                default:
                    break;
                case 98:
                    pressedFlag = 256;
                    actionFlag = 8192;
                    break;
                case 102:
                    pressedFlag = 16;
                    actionFlag = 16384;
                    break;
                case 103:
                    pressedFlag = 32;
                    actionFlag = 65536;
                    break;
                case 104:
                    pressedFlag = 64;
                    actionFlag = 32768;
                    break;
                case 106:
                    pressedFlag = 2048;
                    actionFlag = 2048;
                    break;
                case 109:
                    pressedFlag = 1;
                    actionFlag = 1;
                    break;
                case 110:
                    pressedFlag = 512;
                    actionFlag = 512;
                    break;
                case 114:
                    pressedFlag = 2;
                    actionFlag = 2;
                    break;
                case 116:
                    pressedFlag = 4;
                    actionFlag = 4096;
                    break;
                case 117:
                    pressedFlag = 1024;
                    actionFlag = 1024;
                    break;
                case 118:
                    pressedFlag = 128;
                    actionFlag = 128;
                    break;
                case 121:
                    pressedFlag = 8;
                    actionFlag = 8;
            }

            // Only keys that got no pressed flag from the code table fall back to the device's
            // game action. Each game action maps to one flag used for both sets.
            if(pressedFlag == 0 && action != 0) {
                switch(action) {
                    case UP:
                        pressedFlag = 4096;
                        actionFlag = 4096;
                        break;
                    case LEFT:
                        pressedFlag = 16384;
                        actionFlag = 16384;
                        break;
                    case RIGHT:
                        pressedFlag = 32768;
                        actionFlag = 32768;
                        break;
                    case DOWN:
                        pressedFlag = 8192;
                        actionFlag = 8192;
                        break;
                    case FIRE:
                        pressedFlag = 65536;
                        actionFlag = 65536;
                        break;
                    case GAME_A:
                        pressedFlag = 131072;
                        actionFlag = 131072;
                        break;
                    case GAME_B:
                        pressedFlag = 262144;
                        actionFlag = 262144;
                        break;
                    case GAME_C:
                        pressedFlag = 524288;
                        actionFlag = 524288;
                        break;
                    case GAME_D:
                        pressedFlag = 1048576;
                        actionFlag = 1048576;
                        break;
                    default:
                        break;
                }
            }

            pressedFlags |= pressedFlag;
            if(actionFlag != 0) {
                actionFlags |= actionFlag;
            }

        }
    }

    /**
     * While an engine exists and flag 65536 is set (from FIRE, code 103 or the demo script),
     * releasing any key wipes all flags. So that action lasts from the press until a release.
     */
    protected final void keyReleas_m(int keyCode) {
        if(this.engine != null && isActionSet(65536)) {
            clearInputFlags();
        }

    }

    protected final void pointerPressed(int x, int y) {
        if(this.engine != null && GameState.introPlayed == 0 && this.engine.fadeFrames <= 0) {
            return;
        }

    }

    /**
     * Mirrors keyReleas_m for touch; a touch press adds no input flags.
     */
    protected final void pointerReleased(int x, int y) {
        if(this.engine != null && isActionSet(65536)) {
            clearInputFlags();
        }

    }

    /**
     * Returns true when any bit of mask is set in actionFlags, so a mask with several bits matches
     * if any one of them is on.
     */
    public static final boolean isActionSet(int mask) {
        int flags = actionFlags;
        boolean set = false;
        if((flags & mask) != 0) {
            set = true;
        }

        return set;
    }

    /**
     * Runs when the canvas is hidden, unless the menu is already in state 27 while in state 0. The
     * engine is marked busy with the hide time, a running battle drops to state 0, the menu moves
     * to state 27 and any playing music stops. Because the menu ends in state 27, a second hide
     * while in state 0 returns at once.
     */
    public final void hideNotify() {
        if(state == 0 && GameMenuCanvas.menuState == 27) {
            return;
        } else {
            System.out.println("hideNotify===========================");
            ++this.hideCount;
            System.out.println((int)state);
            if (this.engine != null) {
                this.engine.tickStart = System.currentTimeMillis();
                this.engine.busy = true;
            }

            // A running battle is remembered as 2 whether or not the intro has been played.
            if (state == 2) {
                System.out.println("GS_GAME_RUN===========================");
                if (GameState.introPlayed != 0) {
                    this.lastState = (byte) 2;
                } else {
                    this.lastState = 2;
                }
            } else if (state == 1) {
                this.lastState = (byte) 1;
            } else if (state == 0) {
                this.lastState = (byte) 0;
            }

            // Only a running battle changes the screen state; a hide during loading keeps state 1,
            // so the loop goes on polling the load.
            if (this.lastState == 2) {
                this.setState((byte) 0);
            }


            if (GameMenuCanvas.menuState != 27) {
                this.menuScreen.setState((byte) 27);
            }

            if (this.menuScreen.soundEnabled && this.menuScreen.soundPlayer.isPlaying()) {
                this.menuScreen.soundPlayer.stop();
                System.out.println("hideNotify hideNotify hideNotify");
            }

        }
    }

    protected final void showNotify() {
    }

    /**
     * Restores the statics to their declared initial values; the static initializer calls it.
     */
    public static void cinitclone() {
        midlet = null;
        running = true;
        screenWidth = 0;
        screenHeight = 0;
        gameData = null;
        state = (byte) 0;
        demoActions = new int[]{0x8000, 0x10000, 0x10000, 0x10000, 0x10000, 0x10000, 0x10000, 0x10000, 0x10000,
                0x1000, 1, 0x2000, 0x2000, 1, 0x1000};
    }

    /**
     * Releases the statics and sets running to false, which ends the frame loop at its next check.
     */
    public static void clears() {
        midlet = null;
        running = false;
        screenWidth = 0;
        screenHeight = 0;
        gameData = null;
        state = 0;
        demoActions = null;
        pressedFlags = 0;
        releasedFlags = 0;
        actionFlags = 0;
    }
}
