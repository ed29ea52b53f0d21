/*
 * Renders text from one strip image that holds every glyph side by side in charMap order, with a
 * width for each glyph. setCharWidths turns the widths into x offsets within the strip, and
 * getTextWidth adds up the widths of a string. drawText clips to one glyph cell at a time and
 * draws the whole strip shifted left so that only that glyph shows. Recoloured copies of the strip
 * are cached by colour, with key 0 holding the original image.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont2 {
    /**
     * Maps a colour Integer to its strip image.
     */
    private Hashtable imageCache;
    private String charMap;
    private int charHeight;
    private int charSpacing;
    private int lineGap;
    private int[] charWidths;
    private int[] charOffsets;

    static {
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    public BitmapFont2(final Image image, final String charMap, final int[] charWidths, final int charSpacing) {
        this.lineGap = 2;
        this.setCharWidths(charWidths);
        // Line height comes from the strip image's height. The original is cached under colour 0,
        // which getTintedImage uses as the source for every recoloured copy.
        this.charHeight = image.getHeight();
        this.cacheImage(image, 0);
        this.charMap = charMap;
        this.charSpacing = charSpacing;
    }

    private void cacheImage(final Image image, final int color) {
        if (this.imageCache == null) {
            this.imageCache = new Hashtable();
        }
        this.imageCache.put(new Integer(color), image);
    }

    // returns the font image with its black pixels recoloured to the given colour
    private Image getTintedImage(final int color) {
        Image image;
        // Each colour's copy is built once and then reused. Only pixels exactly equal to opaque
        // black change, and the new colour is forced fully opaque. The true flag keeps the alpha
        // channel of the other pixels.
        if ((image = (Image) this.imageCache.get(new Integer(color))) == null && color != 0) {
            final Image image2;
            final int width = (image2 = this.getTintedImage(0)).getWidth();
            final int height = image2.getHeight();
            final int[] rgb = new int[width * height];
            image2.getRGB(rgb, 0, width, 0, 0, width, height);
            for (int i = 0; i < rgb.length; ++i) {
                if (rgb[i] == 0xFF000000) {
                    rgb[i] = (0xFF000000 | color);
                }
            }
            image = Image.createRGBImage(rgb, width, height, true);
            this.cacheImage(image, color);
        }
        return image;
    }

    private void setCharWidths(final int[] charWidths) {
        this.charWidths = charWidths;
        this.charOffsets = new int[this.charWidths.length];
        // Offsets are running sums of the widths. For example, widths {5,3,4} give offsets
        // {0,5,8}, the x where each glyph starts in the strip.
        for (int i = 0; i < this.charOffsets.length; ++i) {
            if (i == 0) {
                this.charOffsets[i] = 0;
            } else {
                this.charOffsets[i] = this.charOffsets[i - 1] + this.charWidths[i - 1];
            }
        }
    }

    public final int getTextWidth(final String s) {
        int n = 0;
        final char[] charArray = s.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            int index;
            // A character missing from charMap is measured as a space. If the map has no space
            // either, index -1 fails the range check and adds nothing.
            if ((index = this.charMap.indexOf(charArray[i])) == -1) {
                index = this.charMap.indexOf(' ');
            }
            if (index >= 0 && index < this.charWidths.length) {
                n += this.charWidths[index];
            }
        }
        return n + charArray.length * this.charSpacing;
    }

    public final int getLineHeight() {
        return this.charHeight + this.lineGap;
    }

    public final void drawText(final Graphics graphics, final String s, final int x, final int y, final int anchor) {
        final Image image = this.getTintedImage(0);
        final char[] charArray = s.toCharArray();
        int drawX = x;
        int drawY = y;
        int offset = 0;
        final int textWidth = this.getTextWidth(s);
        // The anchor bits follow Graphics: LEFT wins, then RIGHT, then HCENTER. Vertically, only
        // BOTTOM without TOP moves the text up by a line height.
        // Example: text 60 wide, anchored TOP | HCENTER at x 120, starts at x 90.
        if ((anchor & Graphics.LEFT) != Graphics.LEFT) {
            if ((anchor & Graphics.RIGHT) == Graphics.RIGHT) {
                drawX -= textWidth;
            } else if ((anchor & Graphics.HCENTER) == Graphics.HCENTER) {
                drawX -= textWidth / 2;
            }
        }
        if ((anchor & Graphics.TOP) != Graphics.TOP) {
            if ((anchor & Graphics.BOTTOM) == Graphics.BOTTOM) {
                drawY -= this.getLineHeight();
            }
        }
        // The caller's clip is saved and restored after each glyph, because clipRect only narrows
        // the clip and would otherwise hide the following glyphs.
        final int clipX = graphics.getClipX();
        final int clipY = graphics.getClipY();
        final int clipWidth = graphics.getClipWidth();
        final int clipHeight = graphics.getClipHeight();
        // each glyph is drawn by clipping the strip image to its cell
        for (int i = 0; i < charArray.length; ++i) {
            int index;
            if ((index = this.charMap.indexOf(charArray[i])) == -1) {
                index = this.charMap.indexOf(' ');
            }
            // Anchor TOP | LEFT puts the strip's corner at x minus the glyph's offset, so the
            // glyph lands inside the clipped cell.
            graphics.clipRect(drawX + offset, drawY, this.charWidths[index], this.charHeight);
            graphics.drawImage(image, drawX + offset - this.charOffsets[index], drawY, Graphics.TOP | Graphics.LEFT);
            offset += this.charWidths[index] + this.charSpacing;
            graphics.setClip(clipX, clipY, clipWidth, clipHeight);
        }
    }
}
