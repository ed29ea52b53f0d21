import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// proportional bitmap font drawn from the glyph strip /whitefont2.png
public final class BitmapFont
{
	private static Image fontImage;

	public static void loadFont() {
		int i;

		glyphOffsets = new short[glyphWidths.length];
		
        for (i = 1; i < glyphWidths.length; ++i) {
			glyphOffsets[i] = (short) (glyphOffsets[i - 1] + glyphWidths[i - 1]);
		}
		
        try {
            fontImage = Image.createImage("/whitefont2.png");
        }catch(Exception e){
        }
	}

	private static int charWidth(final char c) {
		if (c > ' ' && c < 127) {
			return glyphWidths[c - 33];
		}

		if (c == ' ') {
			return spaceWidth;
		}

		if (c == '\t') {
			return tabWidth;
		}

		return 0;
	}

	static int measureText(final String str) {
		final int len = str.length();

		int width = 0;

		for (int i = 0; i < len; ++i) {
			width += charWidth(str.charAt(i));
		}

		return width;
	}
	
    // flags is not used; the text is always centred horizontally on x
	static void drawText(final Graphics g, final String str, int x, int y, final int flags) {
		// force centered behavior
		x -= (measureText(str) / 2);
		y -= ascent;
		
		final int len = str.length();

		int xi = x;

		for (int i = 0; i < len; ++i) {
			final char c = str.charAt(i);
			
			final int yi = y;

			if (c > ' ' && c < 127) {
				g.setClip(xi, yi, glyphWidths[c - 33], 12 + glyphOffsets[c - 33]);
				g.drawImage(fontImage, xi - glyphOffsets[c - 33], yi, Graphics.TOP
						| Graphics.LEFT);
				xi += glyphWidths[c - 33];
			} else {
				xi += charWidth(c);
			}
		}

		g.setClip(0, 0, 352, 416);
	}
	// width of space character
	private static int spaceWidth = 4;

	// width of tab character
	private static int tabWidth = spaceWidth * 2;

	// character widths, starting at '!'
    private static byte[] glyphWidths = {
        4,6,11,8,13,11,4,6,
        6,7,8,5,7,5,5,10,
        5,8,8,9,8,9,8,8,
        9,4,4,6,8,6,7,11,
        11,10,10,11,9,9,11,12,
        4,5,11,9,13,12,12,10,
        12,10,6,8,11,10,15,10,
        10,9,7,5,7,8,7,4,
        9,9,7,9,9,6,9,9,
        4,4,10,4,14,9,9,10,
        9,6,6,6,9,9,13,7,
        9,8,6,5,6,9,4};

	// horizontal offset of each glyph within the font strip
    private static short glyphOffsets[];
	
	// vertical offset subtracted from y before drawing
    private static int ascent = 18;
}
