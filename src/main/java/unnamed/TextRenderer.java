/*
 * Wraps text to the clip width and draws it glyph by glyph in a fixed color and font. layoutText
 * breaks the text into lines using static scratch arrays shared by every instance. It packs the
 * result into rows: row 0 is {widest line, total height, line count, width, height}, and each
 * later row is {line width, line height, characters...}. drawText caches that layout per string
 * and reuses it while the clip width still matches, then aligns and clips each line. cinitclone
 * must have run before any layout.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextRenderer {
    private int color;
    private Font font = null;
    /**
     * Width, height and cumulative end offset in charBuffer for each line, filled by addLine;
     * their size of 256 allows at most 256 lines, and charBuffer allows at most 2048 stored
     * characters.
     */
    private static short[] lineWidths = null;
    private static short[] lineHeights = null;
    private static short[] lineOffsets = null;
    private static int lineCount = 0;
    private static short[] charBuffer = null;
    private static int charCount = 0;
    /**
     * When true, every character is a possible break point, not only spaces and newlines;
     * cinitclone turns it on.
     */
    private static boolean breakAnywhere = false;
    private Hashtable cache = new Hashtable();
    private static Vector tempListA = null;
    private static Vector tempListB = null;
    private static Vector tempListC = null;

    static {
        Static.regClass(6);
        cinitclone();
    }

    public TextRenderer(int color, Font font) {
        this.color = color;
        this.font = font;
    }

    /**
     * chars is the number of stored characters that lie past the break point. They are dropped
     * from charBuffer because scanning resumes at the break and adds them again. For example, with
     * 12 stored and chars 3, the line ends at offset 9.
     */
    private static void addLine(int width, int height, int chars) {
        charCount -= chars;
        lineOffsets[lineCount] = (short) charCount;
        lineWidths[lineCount] = (short) width;
        lineHeights[lineCount] = (short) height;
        lineCount++;
    }

    public final short[][] drawText(Graphics g, int x, int y, String text, int alignFlags) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        int charSpacing = 0;
        int lineSpacing = 0;
        short[][] layoutData = null;
        if (text != null) {
            g.setColor(this.color);
            g.setFont(this.font);
            layoutData = (short[][]) this.cache.get(text);
            // A cached layout is valid only for the clip width it was built for, kept in header
            // entry 3; a change in clip height alone reuses it.
            if (layoutData != null) {
                int cachedWidth = layoutData[0][3] & '\uffff';
                if (cachedWidth != clipWidth) {
                    layoutData = null;
                    System.out.println("=======\t\tRe-Cache String: " + text);
                }
            }

            if (layoutData == null) {
                layoutData = this.layoutText(text, clipWidth, clipHeight);
                this.cache.put(text, layoutData);
            }

            int totalHeight = layoutData[0][1] & '\uffff';
            int drawY;
            // Flag 1024 centers the block vertically on clipY + y, 2048 puts its top there and
            // 4096 its bottom; with no flag, y is absolute. For example, height 40, clipY 10, y 50
            // and flag 1024 give drawY 40.
            if ((alignFlags & 1024) != 0) {
                drawY = clipY + y - totalHeight / 2;
            } else if ((alignFlags & 2048) != 0) {
                drawY = clipY + y;
            } else if ((alignFlags & 4096) != 0) {
                drawY = clipY + y - totalHeight;
            } else {
                drawY = y;
            }

            int lines = layoutData.length;
            for (int lineIdx = 1; lineIdx < lines; ++lineIdx) {
                int lineWidth = layoutData[lineIdx][0] & '\uffff';
                int lineHeight = layoutData[lineIdx][1] & '\uffff';
                // A line reaching below the clip stops drawing; a line starting above the clip is
                // skipped but still moves drawY down.
                if (drawY + lineHeight > clipY + clipHeight) {
                    break;
                }

                if (drawY >= clipY) {
                    int drawX;
                    // Flags 1, 2 and 4 center, left-align and right-align on clipX + x in the same
                    // way; with no flag, x is absolute.
                    if ((alignFlags & 1) != 0) {
                        drawX = clipX + x - lineWidth / 2;
                    } else if ((alignFlags & 2) != 0) {
                        drawX = clipX + x;
                    } else if ((alignFlags & 4) != 0) {
                        drawX = clipX + x - lineWidth;
                    } else {
                        drawX = x;
                    }

                    int charIdx = 2;
                    int charCount = layoutData[lineIdx].length;
                    while (charIdx < charCount) {
                        int charCode;
                        if ((charCode = layoutData[lineIdx][charIdx] & '\uffff') >= 0) {
                            int charWidth = this.font.charWidth((char) charCode);
                            int charHeight = this.font.getHeight();
                            // Each glyph is drawn with the clip narrowed to its cell inside the
                            // original clip, so a glyph crossing an edge is cut. A glyph wholly
                            // outside is skipped but still advances drawX.
                            int clipLeft = Math.max(drawX, clipX);
                            int clipTop = Math.max(drawY, clipY);
                            int clipW = Math.min(drawX + charWidth, clipX + clipWidth) - clipLeft;
                            int clipH = Math.min(drawY + charHeight, clipY + clipHeight) - clipTop;
                            if (clipW > 0 && clipH > 0) {
                                g.setClip(clipLeft, clipTop, clipW, clipH);
                                g.drawChar((char) charCode, drawX, drawY, 0);
                            }

                            drawX += charWidth + charSpacing;
                        }

                        ++charIdx;
                    }
                }

                drawY += lineHeight;
            }

            g.setClip(clipX, clipY, clipWidth, clipHeight);
        }

        return layoutData;
    }

    /**
     * For empty text no line is added, and only the header {0, 0, 0, maxWidth, maxHeight} is
     * returned.
     */
    private short[][] layoutText(String text, int maxWidth, int maxHeight) {
        lineCount = 0;
        charCount = 0;
        // last break point: its index, the line size up to it and the chars added after it
        int breakIndex = 0;
        int tempLineWidth = 0;
        int tempLineHeight = 0;
        int tempLineChars = 0;
        int curLineWidth = 0;
        int curLineHeight = 0;
        int len = text.length();
        int i = 0;
        while (true) {
            for (; i < len; i++) {
                char ch = text.charAt(i);
                boolean isSpace = (ch == ' ');
                boolean isNewline = (ch == '\n' || ch == '~');
                // A line already at maxWidth is wrapped at the last break point when there is one,
                // otherwise kept as it stands. When wrapping at the break point, i is set so that
                // the loop's i++ resumes at breakIndex with breakAnywhere, or one past it
                // (skipping the space) without it.
                if (isSpace || isNewline || breakAnywhere) {
                    if (curLineWidth >= maxWidth) {
                        if (tempLineWidth != 0) {
                            addLine(tempLineWidth, tempLineHeight, tempLineChars);
                            i = breakAnywhere ? (breakIndex - 1) : breakIndex;
                        } else {
                            addLine(curLineWidth, curLineHeight, 0);
                            breakIndex = breakAnywhere ? (i - 1) : i;
                        }
                        tempLineChars = 0;
                        tempLineHeight = 0;
                        tempLineWidth = 0;
                        curLineHeight = 0;
                        curLineWidth = 0;
                        continue;
                    }
                    breakIndex = i;
                    tempLineWidth = curLineWidth;
                    tempLineHeight = curLineHeight;
                    tempLineChars = 0;
                }
                // A newline ends the line and is not stored; an empty line still gets the font
                // height, so it takes up space.
                if (isNewline) {
                    if (curLineHeight == 0) {
                        curLineHeight = font.getHeight();
                    }
                    addLine(curLineWidth, curLineHeight, 0);
                    breakIndex = i;
                    tempLineWidth = 0;
                    tempLineHeight = 0;
                    tempLineChars = 0;
                    curLineWidth = 0;
                    curLineHeight = 0;
                } else {
                    int charW = font.charWidth(ch);
                    int charH = font.getHeight();
                    curLineWidth += charW;
                    curLineHeight = Math.max(curLineHeight, charH);
                    charBuffer[charCount++] = (short) ch;
                    tempLineChars++;
                }
            }

            if (curLineWidth <= 0) {
                break;
            }
            // Example with 6-pixel glyphs, width 20 and breakAnywhere: "abcde" reaches 24 after d,
            // so e wraps back to break 3, giving "abc" at 18; "de" at 12 is then added here as the
            // last line.
            if (curLineWidth < maxWidth) {
                addLine(curLineWidth, curLineHeight, 0);
                break;
            }
            // With no break point on the last line, it is kept as one line even when too wide.
            if (tempLineWidth == 0) {
                addLine(curLineWidth, curLineHeight, 0);
                break;
            }
            // the last line is too wide: wrap it at the break point and lay out the rest again
            addLine(tempLineWidth, tempLineHeight, tempLineChars);
            i = breakIndex;
            tempLineChars = 0;
            tempLineHeight = 0;
            tempLineWidth = 0;
            curLineHeight = 0;
            curLineWidth = 0;
        }

        int maxLineWidth = 0;
        int totalHeight = 0;
        short[][] result = new short[lineCount + 1][];
        int charIdx = 0;
        // lineOffsets holds cumulative end offsets, so each line's count is the difference from
        // the previous offset: offsets 9 and 14 give 9, then 5 characters.
        for (int lineIdx = 0; lineIdx < lineCount; lineIdx++) {
            int chars = lineOffsets[lineIdx] & 0xFFFF;
            if (lineIdx > 0) {
                chars -= (lineOffsets[lineIdx - 1] & 0xFFFF);
            }
            int lw = lineWidths[lineIdx] & 0xFFFF;
            int lh = lineHeights[lineIdx] & 0xFFFF;
            maxLineWidth = Math.max(maxLineWidth, lw);
            totalHeight += lh;
            result[lineIdx + 1] = new short[chars + 2];
            result[lineIdx + 1][0] = (short) lw;
            result[lineIdx + 1][1] = (short) lh;
            for (int ci = 0; ci < chars; ci++) {
                result[lineIdx + 1][ci + 2] = charBuffer[charIdx++];
            }
        }

        result[0] = new short[]{(short) maxLineWidth, (short) totalHeight, (short) lineCount, (short) maxWidth, (short) maxHeight};
        return result;
    }

    /**
     * Needs cinitclone to have run, since clears sets these vectors to null.
     */
    public static void clearTempLists() {
        tempListA.removeAllElements();
        tempListB.removeAllElements();
        tempListC.removeAllElements();
    }
    /**
     * Allocates the scratch arrays and vectors and turns breakAnywhere on; the static initializer
     * calls it.
     */
    public static void cinitclone() {
        lineWidths = new short[256];
        lineHeights = new short[256];
        lineOffsets = new short[256];
        charBuffer = new short[2048];
        breakAnywhere = true;
        tempListA = new Vector();
        tempListB = new Vector();
        tempListC = new Vector();
    }

    /**
     * Drops all scratch storage, so no layout can run until cinitclone allocates it again.
     */
    public static void clears() {
        lineWidths = null;
        lineHeights = null;
        lineOffsets = null;
        lineCount = 0;
        charBuffer = null;
        charCount = 0;
        breakAnywhere = false;
        tempListA = null;
        tempListB = null;
        tempListC = null;
    }
}
