package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// An animation player over the frames of a .sprite file and its image.
// The file: a byte with the animation count; for each animation a byte with its frame
// count, then for each frame the shorts x, y, width, height (its part of the image),
// offsetX, offsetY (where its top left corner lies from the drawing point) and a byte
// with the paints it stays for.
public final class Sprite {
    private Image image;
    private short[][][] frames;
    private boolean looping;
    private int anim = -1;
    private int tick;
    public int frame;
    // the animation has just played through (and stays so when it does not loop)
    public boolean finished;

    static {
        Static.regClass(8);
        cinitclone();
    }

    public Sprite(String spriteFile, String pngFile) {
        image = ImageLoader.loadImage(pngFile);
        try {
            DataInputStream in = PackageLoader.openResourceStream(spriteFile);
            frames = new short[in.readByte()][][];
            for (int a = 0; a < frames.length; a++) {
                frames[a] = new short[in.readByte()][7];
                for (int f = 0; f < frames[a].length; f++) {
                    for (int i = 0; i < 6; i++) {
                        frames[a][f][i] = in.readShort();
                    }
                    frames[a][f][6] = in.readByte();
                }
            }
        } catch (Exception e) {
            System.out.println("!\tERROR\tcan't load sprite " + spriteFile);
            frames = new short[0][][];
        }
    }

    // a second player of the same frames
    public Sprite(Sprite sprite) {
        image = sprite.image;
        frames = sprite.frames;
        looping = sprite.looping;
    }

    public final void setLooping(boolean looping) {
        this.looping = looping;
    }

    public final int getFrameWidth(int anim) {
        return frames[anim][0][2];
    }

    public final int getFrameHeight(int anim) {
        return frames[anim][0][3];
    }

    public final void reset() {
        frame = 0;
        tick = 0;
        finished = false;
    }

    // paints the current frame of the animation and moves it on by one paint
    public final void draw(Graphics g, int x, int y, int anim) {
        if (anim != this.anim) {
            this.anim = anim;
            reset();
        }
        short[] f = frames[anim][frame];
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        g.clipRect(x + f[4], y + f[5], f[2], f[3]);
        g.drawImage(image, x + f[4] - f[0], y + f[5] - f[1], Graphics.TOP | Graphics.LEFT);
        g.setClip(clipX, clipY, clipW, clipH);

        finished = false;
        if (++tick >= f[6]) {
            tick = 0;
            if (frame < frames[anim].length - 1) {
                frame++;
            } else {
                finished = true;
                if (looping) {
                    frame = 0;
                }
            }
        }
    }

    public static void drawSprite(Graphics g, Sprite sprite, int x, int y, int anim) {
        sprite.draw(g, x, y, anim);
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
