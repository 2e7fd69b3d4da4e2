/*
 * Holds a chapter's battlefield: lane positions and the barrier are static values set by
 * cinitclone, and each new Scene loads its images and rebuilds the static wave tables for every
 * level of its chapter, replacing the previous scene's. The tables are indexed by level, then
 * batch, then by group within a batch, so enemyType and enemyNum of one batch always have the same
 * length. levelCount must be set before construction.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The battlefield of a chapter: its lanes, the barrier and the waves of its levels.
public final class Scene {
    public static int laneCount;
    public static short[] roleX;
    public static short[] roleY;
    public static int barrierX;
    public static int barrierW;
    // levels in a chapter
    public static int levelCount;
    public static int[] batchNum;
    public static byte[][][] enemyType;
    public static int[][][] enemyNum;
    // seconds from the start of the round until each batch comes
    public static int[][] enemyTime;

    private Image backgroundImage;
    private Image barrierImage;
    public Sprite wySprite;

    static {
        Static.regClass(13);
        cinitclone();
    }

    public Scene(BattleScreen world) {
        int chapter = world.ground;
        // The challenge always shows bg_1, whatever the chapter.
        backgroundImage = ImageLoader.loadImage("bg_" + (GameFlags.challengeMode ? 1 : chapter) + ".png");
        barrierImage = ImageLoader.loadImage("barrier.png");
        wySprite = new Sprite("wy_s.sprite", "wy_s.png");
        wySprite.setLooping(true);

        // each batch: walkers (types 0 to 2), and in the harder levels one of the big ones (3 to 5)
        batchNum = new int[levelCount];
        enemyType = new byte[levelCount][][];
        enemyNum = new int[levelCount][][];
        enemyTime = new int[levelCount][];
        for (int level = 0; level < levelCount; level++) {
            // Chapter 1, level 3 gives hardness 5 and so 3 + 5/4 = 4 batches.
            int hardness = level + chapter * 2;
            batchNum[level] = 3 + hardness / 4;
            enemyType[level] = new byte[batchNum[level]][];
            enemyNum[level] = new int[batchNum[level]][];
            enemyTime[level] = new int[batchNum[level]];
            for (int batch = 0; batch < batchNum[level]; batch++) {
                byte walker = (byte) ((batch + hardness) % 3);
                // For hardness 5, batch 1: walker type (1+5)%3 = 0, three of them (2 + 5/3), plus
                // one big one of type 3 + (5/4)%3 = 4.
                if (hardness < 2 || batch == 0) {
                    enemyType[level][batch] = new byte[] { walker };
                    enemyNum[level][batch] = new int[] { 2 + hardness / 3 };
                } else {
                    enemyType[level][batch] = new byte[] { walker, (byte) (3 + (hardness / 4) % 3) };
                    enemyNum[level][batch] = new int[] { 2 + hardness / 3, 1 };
                }
                // Batch 2 comes at 6 seconds in the normal game's first level, otherwise at 40.
                enemyTime[level][batch] = batch * (level == 0 && !GameFlags.challengeMode ? 3 : 20);
            }
        }
    }

    public final void drawBackground(Graphics g) {
        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    public final void drawBarrier(Graphics g) {
        // The barrier's bottom sits on the last lane's y, 170.
        g.drawImage(barrierImage, barrierX, roleY[laneCount - 1], Graphics.BOTTOM | Graphics.LEFT);
    }

    public static void cinitclone() {
        laneCount = 3;
        roleX = new short[] { 40, 40, 40 };
        roleY = new short[] { 110, 140, 170 };
        barrierX = 60;
        barrierW = 20;
        levelCount = 10;
    }

    public static void clears() {
        // The integer fields stay; cinitclone sets them again.
        roleX = null;
        roleY = null;
        batchNum = null;
        enemyType = null;
        enemyNum = null;
        enemyTime = null;
    }
}
