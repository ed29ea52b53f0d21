/*
 * Startup screen in three phases. First a logo shows for about 1.5 seconds, then an "Enable Sound
 * ?" prompt whose soft keys set skeleton.gameSaver.soundMuted, then the front image with a
 * scrolling marquee while sound 1 plays, until any key calls skeleton.resumeMidlet. promptVisible
 * and splashFinished select the phase: both false shows the logo, promptVisible shows the prompt,
 * and splashFinished alone shows the front screen. The repaint thread runs while the thread field
 * points at it. showNotify also builds the shared skeleton.bitmapFont, and MenuCanvas reuses
 * drawMarquee.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SplashCanvas extends Canvas implements Runnable {

    private boolean splashFinished;
    private boolean promptVisible = false;
    private Thread thread;
    private Skelton skeleton;
    /**
     * Package-visible, so MenuCanvas can null these three images to free memory once the menu is
     * shown.
     */
    Image logoImage;
    Image frontImage;
    Image backImage;
    private Image whiteFont, whiteFont2;
    private int scrollX = 0;
    private int scrollDelta = 0;
    private int screenWidth, screenHeight;
    private int buttonMargin, buttonRowY;
    int promptX;
    private String marqueeText = "SMS KTMT to 12345 to set the songs of Khatta Meetha as your Callertune.";
    private boolean blinkToggle;

    public SplashCanvas(Skelton skeleton) {  
        setFullScreenMode(true);
        this.skeleton = skeleton;
        screenWidth = 240;
        screenHeight = 320;
        buttonMargin = 38;
        buttonRowY = screenHeight - 2;
        // promptX is 150, 30 px right of the screen centre; the menu also uses it for its exit
        // prompt.
        promptX = (screenWidth / 2) + 30;
    }

    public final void hideNotify() {
        // Resets the marquee and stops sound 1. Nulling thread makes run exit after its current
        // pass, and the next showNotify starts a new thread.
        scrollX = screenWidth / 2;
        skeleton.stopSound(1);
        thread = null;
    }

    public final void showNotify() {
        setFullScreenMode(true);
        try {
            if (logoImage == null) {
                logoImage = Image.createImage("/logo.png");
            }
            if (frontImage == null) {
                frontImage = Image.createImage("/front.jpg");
            }
            if (backImage == null) {
                backImage = Image.createImage("/back.jpg");
            }
            if (whiteFont == null) {
                whiteFont = Image.createImage("/whitefont.png");
            }
            if (whiteFont2 == null) {
                whiteFont2 = Image.createImage("/whitefont2.png");
            }
            // One width per character of the glyphs string below, in the same order: 95 entries
            // for '!' through '~', followed by space.
            int[] glyphWidths = {4, 6, 11, 8, 13, 11, 4, 6,
                6, 7, 8, 5, 7, 5, 5, 10,
                5, 8, 8, 9, 8, 9, 8, 8,
                9, 4, 4, 6, 8, 6, 7, 11,
                11, 10, 10, 11, 9, 9, 11, 12,
                4, 5, 11, 9, 13, 12, 12, 10,
                12, 10, 6, 8, 11, 10, 15, 10,
                10, 9, 7, 5, 7, 8, 7, 4,
                9, 9, 7, 9, 9, 6, 9, 9,
                4, 4, 10, 4, 14, 9, 9, 10,
                9, 6, 6, 6, 9, 9, 13, 7,
                9, 8, 6, 5, 6, 9, 4};
            String glyphs = "!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~ ";
            // Created only once, from whiteFont, so later shows keep the existing font.
            if (skeleton.bitmapFont == null) {
                skeleton.bitmapFont = new BitmapFont2(whiteFont, glyphs, glyphWidths, 0);
            }
        } catch (Exception e) {
        }

        scrollX = screenWidth / 2;

        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    public final void run() {
        while (Thread.currentThread() == thread) {
            try {
                // Only the first pass sleeps 1500 ms while the logo shows. After that
                // promptVisible is set, and each pass just sleeps 50 ms and repaints.
                if (!promptVisible && !splashFinished) {
                    System.out.println("1111111111111111111111111");
                    Thread.sleep(1500);
                }
                // After a key finishes the splash, promptVisible is never set again.
                if (!splashFinished) {
                    promptVisible = true;
                }
                Thread.sleep(50);
                repaint();
            } catch (InterruptedException ignored) {
            }
        }
    }

    public final void keyPressed(int keyCode) {
        // Checked before the prompt handling, so on the front screen any key resumes.
        // promptVisible is false at that point, so the branches below do nothing.
        if (splashFinished) {
            skeleton.resumeMidlet();
        }

        // Keys do nothing during the logo phase because promptVisible is still false. Yes (left
        // soft key or fire) leaves sound on, and No (right soft key) mutes it.
        if ((keyCode == skeleton.leftSoftKeyCode || keyCode == skeleton.fireKeyCode) && promptVisible) {
            splashFinished = true;
            promptVisible = false;
            skeleton.gameSaver.soundMuted = false;

        } else if ((keyCode == skeleton.rightSoftKeyCode) && promptVisible) {
            splashFinished = true;
            promptVisible = false;
            skeleton.gameSaver.soundMuted = true;
        }
    }

    public final void drawMarquee(Graphics graphics) {
        graphics.setColor(225, 225, 47);
        graphics.fillRect(0, 0, screenWidth, 19);

        // scrollX moves left 2 px per call while part of the text lies right of x = 0. It restarts
        // at the canvas width once the text's right end is below 0; measureText sums the
        // per-character widths.
        if (scrollX + BitmapFont.measureText(marqueeText) > 0) {
            scrollX -= 2;
        }
        if (scrollX + BitmapFont.measureText(marqueeText) < 0) {
            scrollX = getWidth();
        }
        skeleton.bitmapFont.drawText(graphics, marqueeText, scrollX, 0, 0);
    }

    public final void paint(Graphics graphics) {
        try {
            if (promptVisible) {
                graphics.setColor(199, 236, 253);
                graphics.fillRect(0, 0, screenWidth, screenHeight);

                if (backImage != null) {
                    graphics.drawImage(backImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                }
                skeleton.bitmapFont.drawText(graphics, "Enable Sound ?", promptX, screenHeight / 2, Graphics.BOTTOM | Graphics.HCENTER);
                BitmapFont.drawText(graphics, "Yes", buttonMargin, buttonRowY, Graphics.BOTTOM | Graphics.HCENTER);
                BitmapFont.drawText(graphics, "No", screenWidth - buttonMargin, buttonRowY, Graphics.BOTTOM | Graphics.HCENTER);

            } else if (splashFinished) {
                blinkToggle = !blinkToggle;
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, screenWidth, screenHeight);
                graphics.drawImage(frontImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                graphics.setColor(255, 255, 255);
                drawMarquee(graphics);
                // Called on every repaint of the front screen, about every 50 ms.
                skeleton.playSound(1);
            } else {
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, screenWidth, screenHeight);
                graphics.drawImage(logoImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
        } catch (Exception e) {
            graphics.drawString("This is splash Screen", 0, screenHeight / 2, Graphics.TOP | Graphics.LEFT);
        }
    }
}
