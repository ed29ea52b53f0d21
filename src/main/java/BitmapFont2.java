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
        final Image image2 = image;
        final BitmapFont2 bitmapFont2 = this;
        final Image image3 = image2;
        bitmapFont2.cacheImage(image3, 0);
        this.charMap = charMap;
        this.charSpacing = charSpacing;
    }

    private void cacheImage(final Image image, final int n) {
        if (this.imageCache == null) {
            this.imageCache = new Hashtable();
        }
        this.imageCache.put(new Integer(n), image);
    }

    // returns the font image with its black pixels recoloured to the given colour
    private Image getTintedImage(final int n) {
        Image image;
        // Each colour's copy is built once and then reused. Only pixels exactly equal to opaque
        // black change, and the new colour is forced fully opaque. The
        // true flag keeps the alpha channel of the other pixels.
        if ((image = (Image) this.imageCache.get(new Integer(n))) == null && n != 0) {
            final Image image2;
            final int width = (image2 = this.getTintedImage(0)).getWidth();
            final int height = image2.getHeight();
            final int[] array;
            final int[] rgb = array = new int[width * height];
            image2.getRGB(array, 0, width, 0, 0, width, height);
            for (int i = 0; i < rgb.length; ++i) {
                if (rgb[i] == 0xFF000000) {
                    rgb[i] = (0xFF000000 | n);
                }
            }
            image = Image.createRGBImage(rgb, width, height, true);
            this.cacheImage(image, n);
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
        final int charHeight = this.charHeight;
        final BitmapFont2 bitmapFont2 = this;
        return charHeight + bitmapFont2.lineGap;
    }

    public final void drawText(final Graphics graphics, final String s, final int n, final int n2, final int n3) {
        int charSpacing = 0;
        final int n4 = n3;
        final int n5 = n2;
        final int n6 = n;
        final String s2 = s;
        final Graphics graphics2 = graphics;
        final BitmapFont2 bitmapFont2 = this;
        final Image image = bitmapFont2.getTintedImage(0);
        final char[] charArray = s2.toCharArray();
        int n7 = n6;
        int n8 = n5;
        int n9 = 0;
        int textWidth = 0;
        textWidth = bitmapFont2.getTextWidth(s2);
        // The anchor bits follow Graphics: LEFT wins, then RIGHT, then HCENTER. Vertically, only
        // BOTTOM without TOP moves the text up by a line height.
        // Example: text 60 wide, anchored TOP | HCENTER at x 120, starts at x 90.
        if ((n4 & Graphics.LEFT) != Graphics.LEFT) {
            if ((n4 & Graphics.RIGHT) == Graphics.RIGHT) {
                n7 -= textWidth;
            } else if ((n4 & Graphics.HCENTER) == Graphics.HCENTER) {
                n7 -= textWidth / 2;
            }
        }
        if ((n4 & Graphics.TOP) != Graphics.TOP) {
            if ((n4 & Graphics.BOTTOM) == Graphics.BOTTOM) {
                n8 -= bitmapFont2.getLineHeight();
            }
        }
        // The caller's clip is saved and restored after each glyph, because clipRect only narrows
        // the clip and would otherwise hide the following glyphs.
        final int clipX = graphics2.getClipX();
        final int clipY = graphics2.getClipY();
        final int clipWidth = graphics2.getClipWidth();
        final int clipHeight = graphics2.getClipHeight();
        // each glyph is drawn by clipping the strip image to its cell
        for (int i = 0; i < charArray.length; ++i) {
            if ((textWidth = bitmapFont2.charMap.indexOf(charArray[i])) == -1) {
                textWidth = bitmapFont2.charMap.indexOf(' ');
            }
            // Anchor TOP | LEFT puts the strip's corner at x minus the glyph's offset, so the
            // glyph lands inside the clipped cell.
            graphics2.clipRect(n7 + n9, n8, bitmapFont2.charWidths[textWidth], bitmapFont2.charHeight);
            graphics2.drawImage(image, n7 + n9 - bitmapFont2.charOffsets[textWidth], n8, Graphics.TOP | Graphics.LEFT);
            n9 += bitmapFont2.charWidths[textWidth] + bitmapFont2.charSpacing;
            graphics2.setClip(clipX, clipY, clipWidth, clipHeight);
        }
    }
}
