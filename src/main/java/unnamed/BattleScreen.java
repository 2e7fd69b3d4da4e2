/*
 * Runs one battle round. load fills a per-lane enemy list from the level's batch tables, and
 * render fetches its images the first time it needs them. update holds play during the fade-in and
 * tip screens, then advances waves and adds periodic spawns. render draws the background, units,
 * HUD, crosshair, effects and overlays. update and render share the lanes, targets, slotX/slotY
 * and timing fields: update picks the target in each lane that render marks, and render records
 * the weapon-slot anchors its own tip overlays point at. load must run before either of them,
 * since both read scene, player, lanes and targets. On a clear, update scores the round, writes
 * progress into GameState or GameFlags and hands control back to the menu.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * battle screen.
 */
public final class BattleScreen {
    /**
     * Scene for this level, created in load; render asks it to draw the background and the barrier
     * first.
     */
    public Scene scene = null;

    /**
     * Created in load from the menu's selected character; update forwards input to it, and render
     * reads its lane, energy, slots and weapons.
     */
    public PlayerUnit player = null;

    /**
     * One Vector of Enemy per lane, sized by Scene.laneCount; every batch is created up front and
     * stays in the list, and the alive and dead flags decide which enemies update and render
     * process.
     */
    public Vector[] lanes = null;

    /**
     * Suffix of the bg_ground_ image name, used only outside challenge mode.
     */
    public byte ground = 0;

    /**
     * Row index into the Scene level tables enemyType, enemyNum, batchNum and enemyTime.
     */
    public byte level = 0;

    /**
     * Index of the newest released batch; update never raises it past batchNum[level] - 1.
     */
    private byte wave = 0;

    /**
     * Reference timestamp for wave timing: the next batch is released once now minus this passes
     * its enemyTime. It is pinned during the fade, reset after tip screens and shifted forward in
     * startRound.
     */
    public long totalTime = 0;

    /**
     * Timestamp of the last periodic spawn pass, compared against a 15000 ms interval.
     */
    private long lastSpawnTime = 0;

    /**
     * Set when the last batch has no active enemies left; it stops the combat loop and sends
     * update into its exit branch.
     */
    public boolean cleared = false;

    /**
     * While true, update skips the combat loop; the tip screens set it, and clearing it resumes
     * play.
     */
    public boolean busy = false;

    /**
     * startRound reads this as the moment play was paused and then overwrites it with the length
     * of the pause.
     */
    public long tickStart = 0;

    /**
     * Whether the round ended in a clear; update copies it into the menu's result flag.
     */
    public boolean won = false;

    public GameScreen game = null;

    public static int loadProgress = 0;

    public boolean waiting = false;

    private String unusedLabel = null;

    private long clearTime = 0;

    /**
     * Requests the banner animation in render, which clears this flag when the sprite finishes.
     */
    public boolean showBanner = false;

    /**
     * While set, render jitters the canvas every frame until 1000 ms have passed since shakeStart.
     */
    public boolean shaking = false;

    public long shakeStart = 0;

    /**
     * Set by update when an unlocked weapon still has an unseen tip; render then draws that tip.
     */
    private boolean hasSpecial = false;

    public boolean showTutorial = false;

    /**
     * Counts action presses after the last page of the first tip; reaching 3 ends the tutorial.
     */
    private int tutorialStep = 0;

    /**
     * Bomb effects: update removes the finished ones and drawEffects paints the active ones.
     */
    public Vector effects = new Vector();

    /**
     * Screen anchor for each gun id, indexed by id minus 2, so the five entries cover ids 2 to 6;
     * render fills them and points the tip selector at them.
     */
    private int[] slotX = { 0, 0, 0, 0, 0 };

    /**
     * Y coordinates matching slotX, same indexing.
     */
    private int[] slotY = { 0, 0, 0, 0, 0 };

    /** in-game score. */
    public int score = 0;

    private Font plainFont = Font.getFont(Font.FACE_SYSTEM,
            0, Font.SIZE_SMALL);

    /**
     * The bold font is used for the score text.
     */
    private Font boldFont = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_BOLD, Font.SIZE_SMALL);

    /**
     * These images stay null until the first render call loads them, and are then reused on every
     * frame.
     */
    private Image pauseImage = null;

    private Image clearImage = null;

    private Image readyHeadImage = null;

    private Image moneyBgImage = null;

    private Image hpBarImage = null;

    private Image headWomanImage = null;

    private Image groundImage = null;

    private Image bottomImage = null;

    /**
     * One gun icon per player weapon, loaded from the file named by the weapon index minus one.
     */
    private Image[] gunImages = null;

    private Image button0Image = null;

    private Image button1Image = null;

    private Image readyGunFrame = null;

    private Image readyGunFrame2 = null;

    /**
     * Six icons, bullete1 to bullete6; HUD items index them by weapon index minus one, so weapon
     * indices must stay within 1 to 6.
     */
    private Image[] bulletImages = null;

    /**
     * Target for each lane, rebuilt on every tick that runs the combat loop; a slot is null when
     * its lane has no eligible enemy.
     */
    public Enemy[] targets = null;

    private Sprite crosshairSprite = null;

    /**
     * Remaining fade length, starting at half the screen height and counted down by drawFade;
     * while it is positive, update keeps the wave clocks at the current time.
     */
    public int fadeFrames = GameScreen.screenHeight / 2;

    /**
     * Selects the drawFade pattern: 0 draws horizontal stripes, 1 vertical stripes, 2 top and
     * bottom bars.
     */
    public int fadeMode = 0;

    static {
        Static.regClass(15);
        // Load progress starts at zero as soon as the class is initialised.
        initLoadProgress();
    }

    /**
     * ctor.
     * 
     * @param game
     * @param ground
     * @param level
     */
    public BattleScreen(GameScreen game, int ground, int level) {
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        this.game = game;
        this.ground = ((byte) ground);
        this.level = ((byte) level);
        // The menu's stats are reset for each battle, before load runs.
        game.menuScreen.resetStats();
    }

    /**
     * load battle screen.
     */
    public final void load() {
        // loadProgress is public and static and moves through 0, 30, 60, 90, 99 and 100 as the
        // steps finish, so other code can read how far loading has got.
        loadProgress = 0;

        this.scene = new Scene(this);

        loadProgress = 30;

        this.player = new PlayerUnit(this,
                this.game.menuScreen.selectedCharacter);

        // Bomb sprites must be loaded before render draws the banner or any effect.
        Bomb.loadSprites();

        loadProgress = 60;

        // With introPlayed set, populateLanes puts enemies in random lanes; otherwise the block
        // below gives each batch a fixed lane.
        if (GameState.introPlayed != 0) {
            populateLanes(this.level);
        } else {
            byte levelIndex = this.level;

            BattleScreen battle = this;

            /* each batch goes to a fixed lane. */
            {
                battle.lanes = new Vector[Scene.laneCount];

                for (int i = 0; i < battle.lanes.length; i++) {
                    battle.lanes[i] = new Vector();
                }

                // count numbers the enemies of the current batch from 1 and is reset after each
                // batch, so the spacing of types above 2 restarts with every batch.
                int count = 0;

                for (int batch = 0; batch < Scene.enemyType[levelIndex].length; batch++) {
                    for (int kind = 0; kind < Scene.enemyType[levelIndex][batch].length; kind++) {
                        for (int n = 0; n < Scene.enemyNum[levelIndex][batch][kind]; n++) {
                            count++;
                            Enemy enemy = new Enemy(battle, Scene.enemyType[levelIndex][batch][kind],
                                    (byte) batch);

                            /* the first batch starts active. */
                            if (batch == 0) {
                                enemy.alive = true;
                            }

                            int lane = 0;

                            // Batches 0 and 3 use lane 1, batch 1 uses lane 0 and batch 2 uses
                            // lane 2; any later batch keeps the default lane 0.
                            switch (batch) {
                            case 0: {
                                lane = 1;
                                break;
                            }
                            case 1: {
                                lane = 0;
                                break;
                            }
                            case 2: {
                                lane = 2;
                                break;
                            }
                            case 3: {
                                lane = 1;
                                break;
                            }
                            }

                            enemy.lane = ((byte) lane);

                            // Types 0 to 2 start at a random x between 60 and 10 pixels from the
                            // right edge. Later types line up 40 pixels apart, starting 80 pixels
                            // left of the edge: on a 240-wide screen the first three sit at 200,
                            // 240 and 280, so the last one is past the edge.
                            if (enemy.type <= 2) {
                                enemy.posX = (short) RandomUtil.randomInt(
                                        GameScreen.screenWidth - 60,
                                        GameScreen.screenWidth - 10);
                            } else {
                                enemy.posX = (short) ((GameScreen.screenWidth - 80)
                                        + count * 40);
                            }

                            // The y position comes from the lane, so every enemy in a lane stands
                            // at the same height.
                            enemy.posY = Scene.roleY[lane];

                            battle.lanes[lane].addElement(enemy);
                        }
                    }

                    count = 0;
                }
            }
        }

        // One target slot per lane; update rewrites them each tick, and render indexes them by the
        // player's lane.
        this.targets = new Enemy[Scene.laneCount];

        loadProgress = 90;

        this.game.menuScreen.loadAssets();

        loadProgress = 99;

        // A short pause before reporting 100; an interruption is ignored and loading still
        // completes.
        try {
            Thread.sleep(100);
        } catch (Exception e) {
        }

        loadProgress = 100;
    }

    /**
     * release battle screen assets.
     */
    public final void release() {
        // After release, update and render must not run, because they dereference scene, player
        // and lanes; Bomb sprites are only loaded again by the next load.
        this.scene = null;

        this.player = null;

        this.lanes = null;

        Enemy.clearSprites();

        Bomb.releaseSprites();
    }

    /**
     * Finishes all active enemies, pays their money and resumes the round timer.
     */
    public final void startRound() {
        // Pending input is cleared first, so a press that is already recorded does not carry into
        // the resumed round.
        GameScreen.clearInputFlags();

        this.cleared = false;

        this.waiting = false;

        this.showBanner = true;

        // Each call adds 100 to the menu's bonus counter, which the clear branch of update later
        // adds to the score.
        this.game.menuScreen.bonusCount += 100;

        for (int i = 0; i < this.lanes.length; i++) {
            for (int i1 = 0; i1 < this.lanes[i].size(); i1++) {
                Enemy enemy = (Enemy) this.lanes[i].elementAt(i1);

                // Only enemies that are active, not dead and not yet in state 3 are moved to state
                // 3 and paid, so a repeated call never pays for the same enemy twice.
                if (enemy.alive != true || enemy.dead == true || enemy.state == 3) {
                    continue;
                }

                enemy.setState((byte) 3);

                this.score += Enemy.moneyTable[enemy.type];
            }
        }

        // Energy is raised to at least one eighth of GameState.maxEnergy and never lowered; with a
        // maximum of 800, the floor is 100.
        this.player.energy = (this.player.energy > (GameState.maxEnergy >> 3) ? this.player.energy
                : (GameState.maxEnergy >> 3));

        // If tickStart held the time play was paused, this difference is the length of the pause.
        // Adding it to totalTime pushes the wave reference forward, so paused time does not count
        // toward the next batch's delay. Example: paused at 10000 and resumed at 13000 gives 3000.
        this.tickStart = System.currentTimeMillis() - this.tickStart;

        this.totalTime += this.tickStart;

        this.busy = false;
    }

    /**
     * wave & spawn ticker.
     */
    public final void update() {
        // While the fade runs, both clocks are held at now, so wave timing and spawning start from
        // the end of the fade. Once the fade ends, play(1, true) is called on every tick where
        // busy is false.
        if (!this.busy) {
            if (this.fadeFrames > 0) {
                this.totalTime = System.currentTimeMillis();
                this.lastSpawnTime = System.currentTimeMillis();
                return;
            } else if (this.game.menuScreen.soundEnabled == true) {
                this.game.menuScreen.soundPlayer.play(1, true);
            }
        }

        // First tip: while tipsShown[1] is 0 the battle stays busy. Each action press turns a
        // page; the text is hidden when pageIndex reaches pageCount, and tutorialStep counts the
        // presses after that.
        if ((GameState.introPlayed != 0) && (GameState.tipsShown[1] == 0)) {
            this.busy = true;

            if (GameScreen.isActionSet(-1) == true) {
                TextScroller.pageIndex++;

                if (TextScroller.pageIndex == TextScroller.pageCount)
                    this.showTutorial = false;

                if (TextScroller.pageIndex > TextScroller.pageCount) {
                    this.tutorialStep++;

                    // On the third extra press the clocks restart, so reading time releases no
                    // batch; then the tip is marked seen and the game is saved.
                    if (this.tutorialStep == 3) {
                        this.totalTime = System.currentTimeMillis();
                        this.lastSpawnTime = System.currentTimeMillis();

                        this.busy = false;

                        GameState.tipsShown[1] = 1;

                        GameScreen.gameData.save();
                    }
                }
            }

            // Input is consumed on every paused tick, so presses never reach the player while a
            // tip is shown.
            GameScreen.clearInputFlags();

            return;
        }

        if (GameState.introPlayed != 0) {
            int special = 0;

            this.hasSpecial = false;

            // Finds the lowest index from 2 up that is unlocked and has an unseen tip; indices 0
            // and 1 are not checked here.
            for (int i = 2; i < GameState.unlocked.length; i++) {
                if ((GameState.unlocked[i] == 1) && (GameState.tipsShown[i] == 0)) {
                    this.hasSpecial = true;
                    special = i;
                    break;
                }
            }

            if (this.hasSpecial == true) {
                this.busy = true;

                // An action press marks this tip seen. The loop then stops at the first index that
                // is still unlocked and unseen, so play resumes only when it reaches the last
                // index with none left, restarting the clocks and saving.
                if (GameScreen.isActionSet(-1) == true) {
                    TextScroller.reset();

                    GameState.tipsShown[special] = 1;

                    for (int i = 2; i < GameState.tipsShown.length; i++) {
                        if ((GameState.unlocked[i] != 1)
                                || (GameState.tipsShown[i] != 0)) {
                            if (i == (GameState.tipsShown.length - 1)) {
                                this.totalTime = System.currentTimeMillis();

                                this.lastSpawnTime = System.currentTimeMillis();

                                this.busy = false;

                                this.hasSpecial = false;

                                GameScreen.gameData.save();
                            }

                            continue;
                        } else
                            break;
                    }
                }

                GameScreen.clearInputFlags();

                return;
            }
        }

        if ((!this.busy) && (this.cleared == false)) {
            this.player.handleInput();

            // Active means alive and not dead; each active enemy is updated and counted.
            int activeCount = 0;

            for (int laneIdx = 0; laneIdx < this.lanes.length; laneIdx++) {
                for (int idx = 0; idx < this.lanes[laneIdx].size(); idx++) {
                    Enemy enemy = (Enemy) this.lanes[laneIdx].elementAt(idx);

                    if ((enemy.dead == true) || (enemy.alive != true)) {
                        continue;
                    }

                    enemy.update();

                    activeCount++;
                }
            }

            // If the last batch has no active enemies, the round is won. If an earlier batch has
            // none, the next batch is released at once. Otherwise the next batch comes once its
            // enemyTime in seconds has passed since totalTime; an entry of 20 releases it after
            // 20000 ms.
            if ((activeCount == 0) && (this.wave == (Scene.batchNum[this.level] - 1))) {
                this.cleared = true;
                this.won = true;

                this.clearTime = System.currentTimeMillis();

                return;
            } else if (activeCount == 0) {
                if (this.wave < (Scene.batchNum[this.level] - 1)) {
                    this.wave = (byte) (this.wave + 1);
                }

                // Releasing a batch sets alive on all its enemies in every lane; their positions
                // were fixed at load.
                for (int laneIdx = 0; laneIdx < this.lanes.length; laneIdx++) {
                    for (int idx = 0; idx < this.lanes[laneIdx].size(); idx++) {
                        Enemy enemy = (Enemy) this.lanes[laneIdx].elementAt(idx);

                        if (enemy.batch == this.wave) {
                            enemy.alive = true;
                        }
                    }
                }
            } else if (this.wave < (Scene.batchNum[this.level] - 1)
                    && (System.currentTimeMillis() - this.totalTime) > (Scene.enemyTime[this.level][this.wave + 1] * 1000)) {
                this.wave = ((byte) (this.wave + 1));

                for (int laneIdx = 0; laneIdx < this.lanes.length; laneIdx++) {
                    for (int idx = 0; idx < this.lanes[laneIdx].size(); idx++) {
                        Enemy enemy = (Enemy) this.lanes[laneIdx].elementAt(idx);

                        if (enemy.batch == this.wave) {
                            enemy.alive = true;
                        }
                    }
                }
            }

            // Every 15 seconds, each active enemy of type 0 to 2 that is not in state 3 gets a
            // type-3 enemy in state 5 at its position, in the same lane and the current batch.
            if ((System.currentTimeMillis() - this.lastSpawnTime) > 15000) {
                for (int laneIdx = 0; laneIdx < this.lanes.length; laneIdx++) {
                    for (int idx = 0; idx < this.lanes[laneIdx].size(); idx++) {
                        Enemy enemy = (Enemy) this.lanes[laneIdx].elementAt(idx);

                        if ((enemy.state == 3) || (enemy.dead == true)
                                || (enemy.alive != true))
                            continue;

                        if (enemy.type > 2)
                            continue;

                        byte batchWave = this.wave;
                        int insertAt = idx;

                        int laneIndex = laneIdx;

                        Enemy source = enemy;

                        BattleScreen battle = this;

                        /* create new Enemy. */
                        {
                            Enemy spawned;
                            (spawned = (new Enemy(battle, (byte) 3, batchWave))).alive = true;

                            spawned.posX = source.posX;
                            spawned.posY = source.posY;

                            spawned.lane = ((byte) laneIndex);
                            spawned.setState((byte) 5);

                            // Inserting at the source's index moves the source one place to the
                            // right, and the extra idx++ skips it, so the loop next visits the
                            // following original enemy. Example: source at 4, new enemy at 4,
                            // source now at 5, next visit at 6.
                            battle.lanes[laneIndex].insertElementAt(spawned, insertAt);
                        }

                        idx++;
                    }
                }

                // The spawn timer restarts after every pass, even when no enemy qualified.
                this.lastSpawnTime = System.currentTimeMillis();
            }

            /* pick the front-most enemy of each lane as target. */
            {
                // Each lane keeps the eligible enemy with the smallest posX. The first eligible
                // enemy fills the slot, so the later comparison never reads a null target, and
                // first is reset for every lane.
                for (int i = 0; i < this.targets.length; i++)
                    this.targets[i] = null;

                boolean first = true;

                for (int laneIdx = 0; laneIdx < this.lanes.length; laneIdx++) {
                    for (int idx = 0; idx < this.lanes[laneIdx].size(); idx++) {
                        Enemy enemy = (Enemy) this.lanes[laneIdx].elementAt(idx);

                        if ((first == true) && (enemy.state != 3)
                                && (enemy.dead == false) && (enemy.alive == true)) {
                            this.targets[laneIdx] = enemy;
                            first = false;
                        } else if ((enemy.state != 3) && (enemy.dead == false)
                                && (enemy.alive == true)
                                && (this.targets[laneIdx].posX > enemy.posX)) {
                            this.targets[laneIdx] = enemy;
                        }
                    }

                    first = true;
                }
            }

            // Finished effects are removed in place; stepping i back stops the element that shifts
            // into slot i from being skipped.
            for (int i = 0; i < this.effects.size(); i++) {
                Bomb effect = (Bomb) this.effects.elementAt(i);

                if (Bomb.kind == 1) {
                    System.out.println(new StringBuffer().append("============y")
                            .append(i).append("=").append(effect.posY).toString());
                }

                if (effect.finished) {
                    this.effects.removeElementAt(i);
                    i--;
                }
            }

            return;
        }

        // Reached when busy or cleared is set, but only a cleared round goes on. clearTime is set
        // at the clear, so this zero-delay check passes on the next tick.
        if (this.cleared == true
                && System.currentTimeMillis() - this.clearTime >= 0) {
            this.game.setState((byte) 0);

            // Without introPlayed, the round ends in menu state 23 with no scoring, and the engine
            // reference is dropped.
            if (GameState.introPlayed == 0) {
                this.game.menuScreen.setState((byte) 23);

                this.release();

                (this.game).engine = null;

                if (this.game.menuScreen.soundEnabled) {
                    this.game.menuScreen.soundPlayer.stop();
                }

                return;
            } else if (GameFlags.challengeMode) {
                if (this.game.menuScreen.soundEnabled) {
                    this.game.menuScreen.soundPlayer.stop();
                }

                this.game.menuScreen.inResultScreen = this.won;

                if (this.won) {
                    // Energy converts into up to 200 bonus points: 50 out of a GameFlags.maxEnergy
                    // of 100 gives 100.
                    this.game.menuScreen.barrierBonus = ((this.player.energy * 200)
                            / GameFlags.maxEnergy);

                    this.game.menuScreen.baseScore = this.score;

                    // The final score is the base score plus the barrier, quick-kill and bonus
                    // counters.
                    this.score += ((this.game.menuScreen.barrierBonus
                            + this.game.menuScreen.quickKillBonus + this.game.menuScreen.bonusCount));

                    GameFlags.highTotal += this.score;

                    // the run's entry from its last stage gives way to the new total
                    for (int rank = 0; GameFlags.highScore > 0 && rank < GameState.topScores.length; rank++) {
                        // Removing an entry moves the later ones up one place and zeroes the last,
                        // so the table stays in descending order; a highScore of 0 skips the
                        // search.
                        if (GameState.topScores[rank] == GameFlags.highScore) {
                            System.arraycopy(GameState.topScores, rank + 1, GameState.topScores, rank,
                                    GameState.topScores.length - rank - 1);
                            GameState.topScores[GameState.topScores.length - 1] = 0;
                            break;
                        }
                    }

                    GameFlags.highScore += this.score;

                    // The run total goes in front of the first entry it equals or beats, moving
                    // the rest down and dropping the last: {500,300,100} with 400 becomes
                    // {500,400,300}. The game is saved only when the total ranks.
                    for (int rank = 0; rank < GameState.topScores.length; rank++) {
                        if (GameFlags.highScore >= GameState.topScores[rank]) {
                            for (int j = GameState.topScores.length - 2; j >= rank; j--) {
                                GameState.topScores[j + 1] = GameState.topScores[j];
                            }

                            GameState.topScores[rank] = GameFlags.highScore;

                            GameScreen.gameData.save();

                            break;
                        }
                    }

                    System.out.println(new StringBuffer().append("HighModeData.hm_score=")
                            .append(GameFlags.highScore).toString());

                    // Stages advance up to the last level; after it, the run ends in menu state 20
                    // and the stage resets to 0. A loss also goes to state 20.
                    if (GameFlags.highStage < (Scene.levelCount - 1)) {
                        GameFlags.highStage = (byte) (GameFlags.highStage + 1);

                        this.game.menuScreen.setState((byte) 19);
                    } else {
                        this.game.menuScreen.setState((byte) 20);

                        GameFlags.highStage = 0;
                    }
                } else {
                    this.game.menuScreen.setState((byte) 20);
                }
            } else {
                // Story mode switches to menu state 6 and stops the music before scoring.
                this.game.menuScreen.setState((byte) 6);

                if (this.game.menuScreen.soundEnabled) {
                    this.game.menuScreen.soundPlayer.stop();
                }

                this.game.menuScreen.inResultScreen = this.won;

                if (this.won) {
                    // A win advances the stage. After the last level the stage wraps to 0 and the
                    // chapter advances; after chapter 3 the chapter wraps to 0, ammo is set to 1
                    // and state 22 is requested after the earlier state 6.
                    if (GameState.stage < (Scene.levelCount - 1)) {
                        GameState.stage = GameState.stage + 1;
                    } else {
                        if (GameState.chapter < 3) {
                            GameState.chapter = GameState.chapter + 1;
                        } else {
                            GameState.chapter = 0;

                            GameState.ammo = 1;

                            this.game.menuScreen.setState((byte) 22);
                        }

                        GameState.stage = 0;
                    }

                    // Same 200-point barrier formula as challenge mode, but measured against
                    // GameState.maxEnergy; the final score is added to gold and saved.
                    this.game.menuScreen.barrierBonus = ((this.player.energy * 200) / GameState.maxEnergy);

                    this.game.menuScreen.baseScore = this.score;

                    this.score += ((this.game.menuScreen.barrierBonus + this.game.menuScreen.quickKillBonus

                    + this.game.menuScreen.bonusCount));

                    GameState.gold += this.score;

                    GameScreen.gameData.save();
                }

                this.release();
            }

            (this.game).engine = null;
        }
    }

    public final void render(Graphics graphics) {
        // Shake translates the canvas by randomOffset((screenHeight >> 6) - 1), which is 4 for a
        // 320-pixel screen; the translation stays on this Graphics for the rest of the frame.
        if (this.shaking == true) {
            graphics.translate(
                    RandomUtil.randomOffset((GameScreen.screenHeight >> 6) - 1),
                    RandomUtil.randomOffset((GameScreen.screenHeight >> 6) - 1));

            if (System.currentTimeMillis() - this.shakeStart > 1000)
                this.shaking = false;
        }

        // Draw order sets the layering: background, barrier, player, live enemies and reload
        // indicator, then ground strip, weapon slots, HUD, crosshair, pause icon, effects, banner,
        // fade and tips on top.
        this.scene.drawBackground(graphics);

        this.scene.drawBarrier(graphics);

        this.player.paint(graphics);

        for (int i = 0; i < this.lanes.length; i++) {
            for (int i1 = 0; i1 < this.lanes[i].size(); i1++) {
                Enemy enemy = (Enemy) this.lanes[i].elementAt(i1);

                if (enemy.dead == true || enemy.alive != true)
                    continue;

                enemy.draw(graphics);
            }
        }

        this.player.paintReload(graphics);

        Graphics canvas = graphics;

        BattleScreen hud = this;

        BattleScreen screen = this;

        int n;

        // In challenge mode the ground is always image 1; otherwise the file follows ground.
        if (screen.groundImage == null) {
            if (GameFlags.challengeMode == true) {
                screen.groundImage = ImageLoader.loadImage("bg_ground_1.png");
            } else {
                screen.groundImage = ImageLoader.loadImage(new StringBuffer().append("bg_ground_")
                        .append(screen.ground).append(".png").toString());
            }
        }

        if (screen.bottomImage == null) {
            screen.bottomImage = ImageLoader.loadImage("bg_bottom.png");
        }

        if (screen.gunImages == null) {
            // Gun icons match the weapon list in size and are indexed by slot, so there must not
            // be more slots than weapons.
            screen.gunImages = new Image[screen.player.weapons.length];

            for (n = 0; n < screen.gunImages.length; n++) {
                screen.gunImages[n] = ImageLoader.loadImage(new StringBuffer().append("gun")
                        .append(screen.player.weapons[n].index - 1).append(".png").toString());
            }
        }

        if (screen.button0Image == null) {
            screen.button0Image = ImageLoader.loadImage("button0.png");
        }

        if (screen.button1Image == null) {
            screen.button1Image = ImageLoader.loadImage("button1.png");
        }

        if (screen.readyGunFrame == null)
            screen.readyGunFrame = (ImageLoader.loadImage("ready_gun_frame.png"));

        if (screen.readyGunFrame2 == null)
            screen.readyGunFrame2 = (ImageLoader.loadImage("ready_gun_frame_2.png"));

        if (screen.bulletImages == null) {
            screen.bulletImages = new Image[6];
            for (n = 0; n < screen.bulletImages.length; n++) {
                screen.bulletImages[n] = ImageLoader.loadImage(new StringBuffer().append("bullete")
                        .append(n + 1).append(".png").toString());
            }
        }

        // The ground is drawn right-aligned, with its bottom at the top edge of the bottom strip.
        canvas.drawImage(screen.groundImage, GameScreen.screenWidth,
                GameScreen.screenHeight - screen.bottomImage.getHeight(),
                Graphics.RIGHT | Graphics.BOTTOM);

        if (screen.scene.wySprite != null) {
            Sprite.drawSprite(canvas, screen.scene.wySprite, 170, 220, 0);
        }

        // The bottom strip is tiled across the width with one extra tile to cover the right edge:
        // width 240 with 50-pixel tiles draws 5.
        for (int tile = 0; tile < (GameScreen.screenWidth
                / screen.bottomImage.getWidth()) + 1; tile++) {
            canvas.drawImage(screen.bottomImage, tile * screen.bottomImage.getWidth(),
                    GameScreen.screenHeight, Graphics.LEFT | Graphics.BOTTOM);
        }

        // Slots are laid out from x 1, each step one pixel narrower than the frame so neighbouring
        // frames share an edge, all centred on y 202.
        int x = 1;
        int step = screen.readyGunFrame.getWidth() - 1;
        int slot;
        int gunId;
        int weaponIdx;

        for (slot = 0; slot < screen.player.slots.length; slot++) {
            // Each slot code packs the weapon list index in the tens and the gun id in the units:
            // 23 means weapon 2 with gun id 3.
            gunId = screen.player.slots[slot] % 10;

            weaponIdx = screen.player.slots[slot] / 10;

            // The slot whose gun id matches the selected weapon's index gets the alternate frame.
            if (screen.player.weapons[screen.player.selected].index == (screen.player.slots[slot]) % 10) {
                canvas.drawImage(screen.readyGunFrame2, x, 202, Graphics.LEFT | Graphics.VCENTER);
            } else
                canvas.drawImage(screen.readyGunFrame, x, 202, Graphics.LEFT | Graphics.VCENTER);

            canvas.drawImage(screen.gunImages[slot], x + screen.readyGunFrame.getWidth() / 2,
                    202, Graphics.HCENTER | Graphics.VCENTER);

            // Every slot except the first shows stored plus loaded rounds near the frame's lower
            // right.
            if (slot != 0)
                screen.game.menuScreen.drawNumber(canvas, x + step - 2, 202
                        + screen.readyGunFrame.getHeight() / 2 - 3, new StringBuffer()
                        .append("").append(screen.player.weapons[weaponIdx].storedLoad
                                + screen.player.weapons[weaponIdx].load).toString(), 1);

            // Gun ids 2 and up record the top centre of their slot as the anchor for their tip.
            if (gunId > 1) {
                screen.slotX[gunId - 2] = x + screen.readyGunFrame.getWidth() / 2;

                screen.slotY[gunId - 2] = 202 - screen.readyGunFrame.getHeight();
            }

            // Ids 1 and 2 draw one bullet icon per loaded round. Id 3 clips its bar image to load
            // / upperLimit of its width, so load 5 of 10 on a 40-pixel bar shows 20, and the clip
            // is reset afterwards. Other ids draw no ammo here.
            switch (gunId) {
            case 1:
                for (int bullet = 0; bullet < screen.player.weapons[weaponIdx].load; bullet++) {
                    canvas.drawImage(screen.bulletImages[0], x + bullet
                            * screen.bulletImages[0].getWidth(), 202
                            + screen.readyGunFrame.getHeight() / 2, Graphics.LEFT
                            | Graphics.TOP);
                }
                break;
            case 2:
                for (int bullet = 0; bullet < screen.player.weapons[weaponIdx].load; bullet++) {
                    canvas.drawImage(screen.bulletImages[1], x + bullet
                            * screen.bulletImages[1].getWidth(), 202
                            + screen.readyGunFrame.getHeight() / 2, Graphics.LEFT
                            | Graphics.TOP);
                }
                break;
            case 3:
                canvas.setClip(x, 0,
                        screen.player.weapons[weaponIdx].load * screen.bulletImages[2].getWidth()
                                / screen.player.weapons[weaponIdx].upperLimit,
                        GameScreen.screenHeight);

                canvas.drawImage(screen.bulletImages[2], x, 202
                        + screen.readyGunFrame.getHeight() / 2, Graphics.LEFT
                        | Graphics.TOP);

                canvas.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
            }

            x += step;
        }

        /* draw HUD. */
        {
            // The woman's head image is loaded only for character 1 and drawn over the default
            // head.
            if (hud.game.menuScreen.selectedCharacter == 1) {
                if (hud.headWomanImage == null) {
                    hud.headWomanImage = ImageLoader.loadImage("head_woman.png");
                }
            }

            if (hud.readyHeadImage == null) {
                hud.readyHeadImage = ImageLoader.loadImage("ready_head.png");
            }

            if (hud.moneyBgImage == null) {
                hud.moneyBgImage = (ImageLoader.loadImage("money_bg.png"));
            }

            canvas.drawImage(hud.moneyBgImage, GameScreen.screenWidth, 0,
                    Graphics.RIGHT | Graphics.TOP);

            canvas.drawImage(hud.readyHeadImage, 0, 0, Graphics.LEFT | Graphics.TOP);

            if (hud.game.menuScreen.selectedCharacter == 1) {
                canvas.drawImage(hud.headWomanImage, 0, 0, Graphics.LEFT | Graphics.TOP);
            }

            if (hud.hpBarImage == null) {
                hud.hpBarImage = ImageLoader.loadImage("hp.png");
            }

            // In challenge mode energy is measured against GameFlags.maxEnergy, otherwise against
            // GameState.maxEnergy.
            int maxEnergy = GameFlags.challengeMode ? GameFlags.maxEnergy
                    : GameState.maxEnergy;

            // The hp bar is clipped to energy / max of its width: 60 out of 120 on an 80-pixel bar
            // shows 40.
            canvas.setClip(36 - 0, 3, hud.player.energy
                    * hud.hpBarImage.getWidth() / maxEnergy, GameScreen.screenHeight);

            canvas.drawImage(hud.hpBarImage, 36 - 0, 3, Graphics.LEFT | Graphics.TOP);

            canvas.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);

            canvas.setColor(0xFFFF00);

            canvas.setFont(hud.boldFont);

            // The score is centred on x 295 and vertically on y 10.
            canvas.drawString(new StringBuffer().append("").append(hud.score).toString(),
                    295
                            - (hud.boldFont.stringWidth(new StringBuffer().append("").append(hud.score).toString()))
                            / 2, 10 - (hud.boldFont.getHeight()) / 2,
                    Graphics.LEFT | Graphics.TOP);

            // Weapons with an index above 3 appear as HUD items from x 60, 45 pixels apart, each
            // with a count of stored plus loaded rounds. Their anchors overwrite any slot anchor
            // written above for the same index.
            int itemX = 60;

            for (int w = 0; w < hud.player.weapons.length; w++) {
                byte index;
                if ((index = hud.player.weapons[w].index) > 3) {
                    canvas.drawImage(hud.bulletImages[index - 1], itemX, 24, Graphics.LEFT
                            | Graphics.VCENTER);

                    hud.game.menuScreen.drawNumber(canvas, itemX + 30, 32,
                            new StringBuffer().append("*")
                                    .append(hud.player.weapons[w].storedLoad
                                            + hud.player.weapons[w].load)
                                    .toString(), 0);

                    hud.slotX[index - 2] = itemX + 20;

                    hud.slotY[index - 2] = 24 + hud.bulletImages[index - 1].getHeight()
                            + 10;

                    itemX += 45;
                }
            }
        }

        if (this.crosshairSprite == null) {
            this.crosshairSprite = (new Sprite("zx_s.sprite", "zx_s.png"));
        }

        // The crosshair marks the target in the player's lane, raised by half the target's height.
        if (this.targets[this.player.lane] != null) {
            Sprite.drawSprite(canvas, this.crosshairSprite,
                    this.targets[this.player.lane].posX,
                    this.targets[this.player.lane].posY
                            - (this.targets[this.player.lane].height >> 1),
                    0);
        }

        if (this.pauseImage == null) {
            this.pauseImage = ImageLoader.loadImage("pause.png");
        }

        if (this.clearImage == null) {
            this.clearImage = ImageLoader.loadImage("clear.png");
        }

        canvas.drawImage(this.pauseImage, 0 + 4, GameScreen.screenHeight - 0 - 2,
                Graphics.LEFT | Graphics.BOTTOM);

        this.drawEffects(graphics);

        // The banner uses the shared Bomb.bombSprite; when it finishes, its frame is rewound so
        // the next banner plays from the start.
        if (this.showBanner == true) {
            Sprite.drawSprite(graphics, Bomb.bombSprite, 200,
                    Scene.roleY[1] - 5, 1);

            if (Bomb.bombSprite.finished) {
                this.showBanner = false;
                Bomb.bombSprite.frame = 0;
            }
        }

        // The fade is drawn over everything else, and each drawFade call shrinks fadeFrames.
        if (this.fadeFrames > 0)
            this.drawFade(graphics, this.fadeMode);

        // After the fade, tips take over the top layer: the first tip's text or its selector
        // steps, using tipMessages[10 + tutorialStep] after step 0. Otherwise the first unseen
        // unlocked weapon tip is drawn at that weapon's anchor.
        if (this.fadeFrames <= 0 && GameState.introPlayed != 0) {
            if (GameState.tipsShown[1] == 0) {
                if (this.showTutorial == true) {
                    this.game.menuScreen.drawTutorialText(graphics, 0, 50,
                            GameStrings.tipMessages[0]);
                } else if (this.tutorialStep == 0) {
                    this.game.menuScreen.drawSelector(graphics,
                            GameStrings.tipMessages[1], 15, 70, 15, 145, 5, 110,
                            0);
                } else {
                    this.game.menuScreen.drawSelector(graphics,
                            GameStrings.tipMessages[10 + this.tutorialStep], 15, 105,
                            15, 175, 5, 110, -1);
                }

                return;
            } else if (this.hasSpecial == true) {
                // Tips for indices 2 and 3 use selector style 3 and later ones use 2; each anchor
                // comes from slotX/slotY at the index minus 2.
                for (int i = 2; i < GameState.unlocked.length; i++) {
                    if ((GameState.unlocked[i] == 1)
                            && (GameState.tipsShown[i] == 0)) {
                        this.game.menuScreen.drawSelector(graphics,
                                GameStrings.tipMessages[i], this.slotX[i - 2],
                                this.slotY[i - 2], 15, 175, 0,
                                this.slotY[i - 2], (i < 4) ? 3 : 2);

                        break;
                    }
                }

                return;
            }
        }
    }

    /**
     * Returns the zone of an x position past the barrier: 3 for the near third,
     * 2 for the middle third, otherwise randomly 0 or 1.
     * 
     * @param x
     * @return
     */
    public final int zoneFor(int x) {
        // Distance is measured from the barrier's right edge across the span to the screen edge.
        // With width 320, barrierX 20 and barrierW 30 the span is 270, so a distance up to 90 is
        // zone 3 and up to 180 is zone 2. An x left of that edge gives a negative distance and
        // also zone 3.
        if (x - Scene.barrierX
                - Scene.barrierW <= (GameScreen.screenWidth
                - Scene.barrierX - Scene.barrierW) / 3) {
            return 3;
        } else if (x - Scene.barrierX
                - Scene.barrierW <= ((GameScreen.screenWidth
                - Scene.barrierX - Scene.barrierW) << 1) / 3) {
            return 2;
        }

        return RandomUtil.randomInt(0, 1);
    }

    /**
     * Paints only effects that are active and not finished; update is what removes the finished
     * ones.
     */
    private void drawEffects(Graphics graphics) {
        for (int i = 0; i < this.effects.size(); i++) {
            Bomb effect = (Bomb) this.effects.elementAt(i);

            if (effect.finished || effect.active != true) {
                continue;
            }

            effect.draw(graphics);
        }
    }

    /**
     * Builds the lanes when introPlayed is set, from the same batch tables as the fixed-lane block
     * in load, but each enemy goes to a random lane, and only batch 0 starts alive.
     */
    private void populateLanes(byte levelIdx) {
        this.lanes = new Vector[Scene.laneCount];

        for (int i = 0; i < this.lanes.length; i++) {
            this.lanes[i] = new Vector();
        }

        for (int i = 0; i < Scene.enemyType[levelIdx].length; i++) {
            for (int i1 = 0; i1 < Scene.enemyType[levelIdx][i].length; i1++) {
                for (int i2 = 0; i2 < Scene.enemyNum[levelIdx][i][i1]; i2++) {
                    Enemy enemy = new Enemy(this, Scene.enemyType[levelIdx][i][i1],
                            (byte) i);

                    if (i == 0) {
                        enemy.alive = true;
                    }

                    int lane = RandomUtil.randomInt(0, Scene.laneCount - 1);

                    enemy.lane = ((byte) lane);

                    if (enemy.type <= 2) {
                        enemy.posX = (short) RandomUtil.randomInt(
                                GameScreen.screenWidth - 60,
                                GameScreen.screenWidth - 10);
                    } else {
                        // Types above 2 start between the right edge and 40 pixels past it, so
                        // they enter from off screen.
                        enemy.posX = (short) RandomUtil.randomInt(
                                GameScreen.screenWidth,
                                GameScreen.screenWidth + 40);
                    }

                    enemy.posY = Scene.roleY[lane];

                    this.lanes[lane].addElement(enemy);
                }
            }
        }
    }

    /**
     * Draws one fade frame and shrinks fadeFrames. Modes 0 and 1 draw screenHeight / fadeFrames
     * black stripes, 20 pixels apart and fadeFrames thick, so the stripes thin and multiply as the
     * fade runs: at 120 on a 240-pixel screen there are two, at 0 and 20. Mode 2 closes bars from
     * top and bottom and shrinks by 5, so fadeFrames can drop below zero, which the > 0 checks
     * treat as done. Any other mode draws nothing and leaves fadeFrames unchanged.
     */
    private void drawFade(Graphics graphics, int mode) {
        switch (mode) {
        case 0: {
            for (int i = 0; i < GameScreen.screenHeight / this.fadeFrames; i++) {
                graphics.setColor(0);

                graphics.fillRect(0, i * 20, GameScreen.screenWidth, this.fadeFrames);
            }

            this.fadeFrames--;

            return;
        }
        case 1: {
            for (int i = 0; i < GameScreen.screenHeight / this.fadeFrames; i++) {
                graphics.setColor(0);

                graphics.fillRect(i * 20, 0, this.fadeFrames, GameScreen.screenHeight);
            }

            this.fadeFrames--;

            return;
        }
        case 2: {
            graphics.setColor(0);

            graphics.fillRect(0, 0, GameScreen.screenWidth, this.fadeFrames);

            graphics.fillRect(0, GameScreen.screenHeight - this.fadeFrames,
                    GameScreen.screenWidth, this.fadeFrames);

            this.fadeFrames -= 5;
        }
        }
    }

    /**
     * reset load progress.
     */
    public static void initLoadProgress() {
        // Called from the static initialiser.
        BattleScreen.loadProgress = 0;
    }

    /**
     * resets load progress.
     */
    public static void resetLoadProgress() {
        // Has the same effect as initLoadProgress.
        BattleScreen.loadProgress = 0;
    }
}
