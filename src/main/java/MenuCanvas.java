/*
 * Full-screen list menu with two soft-key labels, drawn from image resources and the bitmap font.
 * While the menu is shown, a background thread repaints every 50 ms; when it is hidden, the thread
 * waits on the canvas monitor until showNotify wakes it. keyPressed sends soft keys and FIRE to
 * the registered CommandListener and moves the selection with UP and DOWN. clampScroll keeps the
 * window firstVisible..lastVisible, at most visibleCount rows, around selectedIndex. When
 * skeleton.exitRequested is set, paint replaces the list with a Yes/No exit prompt that the soft
 * keys confirm or cancel.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuCanvas extends Canvas implements Runnable {
    private int screenWidth;
    private int screenHeight;
    private boolean running;
    private Thread thread;
    private CommandListener commandListener;
    private Skelton skeleton;
    int itemCount = 0;
    int selectedIndex = 0;
    /**
     * Capacity is ten, and addItem writes at index itemCount, so an eleventh item does not fit.
     */
    private String items[] = new String[10];
    private int firstVisible = 0;  // index of the first visible item
    /**
     * Inclusive index of the last shown item; paint draws every index from firstVisible to
     * lastVisible.
     */
    private int lastVisible = 0;
    private Command leftCommand;
    private Command rightCommand;
    private int itemHeight = 18;
    private int visibleCount;
    int buttonMargin;
    int buttonRowY;
    private Image backgroundImage;
    private int itemsStartY;
    private int blockX;
    private int itemSpacing;
    private int textX;
    private int textYOffset;
    private Image upArrow;
    private Image downArrow;
    private boolean selectionVisible = true;
    private int listPageWidth;
    private Image blockImage;
    private Image selectionImage;

    public MenuCanvas(String title, Skelton skeleton) {
        setFullScreenMode(true);
        this.skeleton = skeleton;
        screenWidth = 240;
        screenHeight = 320;
        // Row n is centred at itemsStartY + n * (itemHeight + itemSpacing) = 45 + 31n, so the
        // sixth row (n = 5) sits at y = 200. Labels go 10 px above the row centre, at textX = 144.
        itemsStartY = 45;
        blockX = 154;
        textX = blockX - 10;
        itemSpacing = 13;
        visibleCount = 6;
        textYOffset = -10;
        buttonMargin = 38;
        buttonRowY = screenHeight - 2;
        listPageWidth = 95;
    }

    public final void showNotify() {
        setFullScreenMode(true);

        // Splash images and level data are dropped and the collector is run before the menu images
        // load, which lowers peak memory.
        skeleton.splashScreen.logoImage = null;

        skeleton.splashScreen.frontImage = null;
        skeleton.splashScreen.backImage = null;
        System.gc();

        skeleton.game.clearLevelData();
        skeleton.game.releaseResources();

        try {
            // Each image is loaded only when it is null, so images survive a hide/show cycle
            // unless releaseImages has cleared them.
            if (backgroundImage == null) {
                backgroundImage = Image.createImage("/back.jpg");
            }
            if (blockImage == null) {
                blockImage = Image.createImage("/block.png");
            }
            if (selectionImage == null) {
                selectionImage = Image.createImage("/selection.png");
            }
            if (upArrow == null) {
                upArrow = Image.createImage("/upArrow.png");
            }
            if (downArrow == null) {
                downArrow = Image.createImage("/downArrow.png");
            }
        } catch (Exception e) {
            System.out.println("ex in MENU createimage");
        }

        // running must be true before notify, otherwise the woken loop would find it false and
        // wait again.
        running = true;
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        } else {
            synchronized (this) {
                notify();
            }
        }
    }
    public final void hideNotify() {
        running = false;
    }

    public final void releaseImages() {
        backgroundImage = null;
        blockImage = null;
        selectionImage = null;
        upArrow = null;
        downArrow = null;
        System.gc();
    }
    public final void run() {
        // The loop ends once the thread field no longer refers to this thread.
        while (Thread.currentThread() == thread) {
            if (running) {
                try {
                    Thread.sleep(50);
                    repaint();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    synchronized (this) {
                        // Waits while the menu is hidden; the notify in showNotify, on the same
                        // monitor, resumes repainting.
                        wait();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public final void paint(Graphics graphics) {
        try {

            graphics.setColor(199, 236, 253);
            graphics.fillRect(0, 0, screenWidth, screenHeight);

            if (backgroundImage != null) {
                graphics.drawImage(backgroundImage, 0, 0, 0);
            }
            // The exit prompt reuses the splash marquee and shows soft-key Yes/No labels, which
            // keyPressed acts on.
            if (skeleton.exitRequested) {
                skeleton.splashScreen.drawMarquee(graphics);
                skeleton.bitmapFont.drawText(graphics, "Do you want", skeleton.splashScreen.promptX, screenHeight / 2, Graphics.BOTTOM | Graphics.HCENTER);
                skeleton.bitmapFont.drawText(graphics, "to exit?", skeleton.splashScreen.promptX, (screenHeight / 2) + skeleton.game.lineSpacing, Graphics.BOTTOM | Graphics.HCENTER);
                BitmapFont.drawText(graphics, "Yes", buttonMargin, buttonRowY, Graphics.BOTTOM | Graphics.HCENTER);
                BitmapFont.drawText(graphics, "No", screenWidth - buttonMargin, buttonRowY, Graphics.BOTTOM | Graphics.HCENTER);
            } else {
                int drawIndex = 0;
                // drawIndex counts screen rows from 0 while i walks item indices, so row 0 always
                // shows items[firstVisible].
                for (int i = firstVisible; i <= lastVisible; i++) {
                    graphics.drawImage(blockImage, blockX, itemsStartY + drawIndex * (itemHeight + itemSpacing), Graphics.VCENTER | Graphics.HCENTER);
                    if (selectedIndex == i && selectionVisible) {
                        graphics.drawImage(selectionImage, blockX, itemsStartY + drawIndex * (itemHeight + itemSpacing), Graphics.VCENTER | Graphics.HCENTER);
                    }
                    skeleton.bitmapFont.drawText(graphics, items[i], textX, textYOffset + itemsStartY + drawIndex * (itemHeight + itemSpacing), Graphics.TOP | Graphics.HCENTER);
                    drawIndex++;
                }
                graphics.setColor(0, 0, 0);

                try {
                    if (leftCommand != null) {
                        BitmapFont.drawText(graphics, leftCommand.getLabel(), buttonMargin, buttonRowY, Graphics.BOTTOM | Graphics.HCENTER);
                    }
                    if (rightCommand != null) {
                        BitmapFont.drawText(graphics, rightCommand.getLabel(), screenWidth - buttonMargin, buttonRowY, Graphics.BOTTOM | Graphics.HCENTER);
                    }
                } catch (Exception e) {
                    System.out.println("Error in drawiong Button....  " + e);
                }
                // The arrows appear only when items lie above or below the visible window.
                if (firstVisible > 0 && upArrow != null) {
                    graphics.drawImage(upArrow, screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                }
                if (lastVisible < itemCount - 1 && downArrow != null) {
                    graphics.drawImage(downArrow, screenWidth / 2, screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
                }
            }


        } catch (Exception e) {
            System.out.println("ex in paint MENU");
        }
    }

    public final void keyPressed(int key) {
        // FIRE acts like the left soft key. In the exit prompt it ends the app through
        // destroyApp(true); otherwise it fires leftCommand, but only when both a command and a
        // listener are set.
        if (key == skeleton.leftSoftKeyCode || getGameAction(key) == Canvas.FIRE) {
            if (skeleton.exitRequested) {
                skeleton.destroyApp(true);
            } else {
                if (leftCommand != null && commandListener != null) {
                    commandListener.commandAction(leftCommand, this);
                }
            }

        } else if (key == skeleton.rightSoftKeyCode) {

            if (skeleton.exitRequested) {
                // Dismisses the exit prompt, so paint returns to the list on the next frame.
                skeleton.exitRequested = false;

            } else {
                if (rightCommand != null && commandListener != null) {
                    commandListener.commandAction(rightCommand, this);
                }
            }
        }

        // Navigation is checked for every key, separately from the soft-key branch above.
        switch (getGameAction(key)) {
            case UP:
                // Because of this guard the modular step never wraps: from 3 it gives ((2 % n) +
                // n) % n = 2 for any n above 3.
                if (selectedIndex > 0) {
                    if (!selectionVisible) {
                        selectionVisible = true;
                    }
                    if (itemCount > 0) {
                        // cycle upward
                        selectedIndex = ((selectedIndex - 1) % itemCount + itemCount) % itemCount;
                        clampScroll();
                        repaint();
                    }
                }
                break;

            case DOWN:
                // The bound itemCount - 1 stops the step at the last item instead of letting it
                // wrap to 0.
                if (selectedIndex < itemCount - 1) {
                    if (!selectionVisible) {
                        selectionVisible = true;
                    }
                    if (itemCount > 0) {
                        // cycle downward
                        selectedIndex = (selectedIndex + 1) % itemCount;
                        clampScroll();
                        repaint();
                    }
                }
                break;
        }
    }
    /**
     * With visibleCount 6, a window of 0..5 with the selection moving to 6 becomes 1..6. Moving
     * back up to 0 restores 0..5.
     */
    private void clampScroll() {

        // Scroll only when necessary
        if (selectedIndex < firstVisible) {
            // Selection moved above visible area
            firstVisible = selectedIndex;
            lastVisible = firstVisible + visibleCount - 1;
        } else if (selectedIndex > lastVisible) {
            // Selection moved below visible area
            lastVisible = selectedIndex;
            firstVisible = lastVisible - visibleCount + 1;
        } else {
            // Selection still inside window
            // Grow the window upward if it shows fewer than visibleCount items
            if (lastVisible - firstVisible < visibleCount - 1) {
                // Once removeItem shortens the list, each call here gives the window back one row
                // at its top.
                firstVisible--;
            }
        }

        // Safety clamping (never exceed bounds)
        if (lastVisible >= itemCount) {
            // These bounds keep lastVisible below itemCount and firstVisible at or above 0,
            // whichever branch ran.
            lastVisible = itemCount - 1;
        }

        if (firstVisible < 0) {
            firstVisible = 0;
        }
    }

    public final void removeCommand(Command command) {
        // Matches by identity, so a command that is not currently assigned is ignored.
        if (command == leftCommand) {
            leftCommand = null;
        } else if (command == rightCommand) {
            rightCommand = null;
        }
    }

    public final void addCommand(Command command) {
        int type = command.getCommandType();

        // EXIT, CANCEL and BACK go to the right soft key and every other type to the left. A later
        // command for the same side replaces the earlier one.
        if (type == Command.EXIT || type == Command.CANCEL || type == Command.BACK) {
            rightCommand = command;
        } else {
            leftCommand = command;
        }
    }

    public final void setCommandListener(CommandListener listener) {
        commandListener = listener;
    }

    public final void addItem(String item) {
        items[itemCount] = item;
        itemCount++;
        // The window grows one row per added item until it holds visibleCount: the second item
        // raises lastVisible from 0 to 1, the sixth raises it to 5, and the seventh leaves it at 5
        // to be reached by scrolling.
        int itemsOnPage = (lastVisible - firstVisible) + 1;

        if (itemsOnPage < visibleCount) {

            if (lastVisible < itemCount - 1) {
                lastVisible++;
            }
        }
    }

    /**
     * No title is drawn, so calls have no effect.
     */
    public final void setTitle(String title) {

    }

    // removes the first item; the argument is not used
    public final void removeItem(int i) {
        // Shifts every item one slot left, so items[0] is dropped whatever i is, then clears the
        // vacated last slot.
        if (itemCount > 0) {
            for (int index = 0; index < itemCount - 1; index++) {
                items[index] = items[index + 1];
            }
            items[itemCount - 1] = null;
            itemCount--;
            clampScroll();
            repaint();
        }
    }
}
