/*
 * Draws a full-screen text page on a fixed 240x320 layout. setText word-wraps a string into lines
 * using the owner's bitmap font, and paint shows as many lines as fit, starting at firstLine, with
 * scroll arrows. keyPressed scrolls the page or sends the stored left command to the listener.
 * When the owner's currentScreen is 15, paint draws the five saved high-score rows instead of
 * text. Commands are kept in two private slots rather than handed to the platform, and showNotify
 * loads this page's images after asking the menu and game canvases to release theirs.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextForm extends Canvas {
    /**
     * Grows five entries at a time through growLines. Only the first lineCount entries belong to
     * the current text.
     */
    private String[] lines;
    private int lineCount;
    private int firstLine;
    private int totalLines;
    /**
     * Index just past the last line drawn by the previous paint. keyPressed uses it to decide
     * whether scrolling down is possible.
     */
    private int lastVisibleLine;
    private int screenWidth;
    private int screenHeight;
    private int currentLine;
    private int cursorY;
    private Command okCommand;
    private Command rightCommand;
    private CommandListener commandListener;
    private Image backgroundImage;
    private static Image upArrowImage;
    private static Image downArrowImage;
    int lineHeight;
    private int textX;
    private int textTopY;
    private int bottomMargin;
    private int wrapWidth;
    private int centerX;
    private int arrowY;
    private int okX;
    private int okY;
    private Skelton owner;
    private int nameColumnX;
    private int scoreColumnX;
    private int tableY;
    private int rowHeight;

    public TextForm(final Skelton owner) {
        this.lines = new String[]{null, null, null, null, null};
        super.setFullScreenMode(true);
        this.owner = owner;
        // Layout values assume a 240x320 screen and are fixed here rather than taken from the
        // canvas size.
        this.screenWidth = 240;
        this.screenHeight = 320;
        this.textX = 120;
        this.textTopY = 30;
        this.bottomMargin = 120;
        this.wrapWidth = 180;
        this.lineHeight = 14;
        this.centerX = this.screenWidth / 2;
        this.arrowY = 315;
        this.okX = 38;
        this.okY = this.screenHeight - 2;
        this.nameColumnX = 91;
        this.scoreColumnX = 167;
        this.tableY = 85;
        this.rowHeight = 22;
    }

    public final void paint(final Graphics graphics) {
        try {
            this.cursorY = 1;
            this.currentLine = 0;
            graphics.setColor(199, 236, 253);
            graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
            if (this.backgroundImage != null) {
                graphics.drawImage(this.backgroundImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            this.cursorY = this.owner.bitmapFont.getLineHeight() + 2;
            // Screen 15 replaces the text with a header row one rowHeight above the table.
            if (this.owner.currentScreen == 15) {
                // drawing high score board
                owner.bitmapFont.drawText(graphics, "NAME", this.nameColumnX, this.tableY - this.rowHeight, Graphics.TOP | Graphics.HCENTER);
                owner.bitmapFont.drawText(graphics, "SCORE", this.scoreColumnX, this.tableY - this.rowHeight, Graphics.TOP | Graphics.HCENTER);
                // Rows sit at tableY + i*rowHeight, which is y 85, 107, 129, 151 and 173, with
                // names and scores centred on their columns.
                for (byte current = 0; current < 5; ++current) {
                    owner.bitmapFont.drawText(graphics,
                            "" + this.owner.gameSaver.highScoreNames[current], this.nameColumnX,
                            this.tableY + current * this.rowHeight, Graphics.TOP | Graphics.HCENTER);
                    owner.bitmapFont.drawText(graphics,
                            "" + this.owner.gameSaver.highScores[current], this.scoreColumnX,
                            this.tableY + current * this.rowHeight, Graphics.TOP | Graphics.HCENTER);
                }
            } else {
                // drawing all normal text
                this.cursorY = this.textTopY + 10;
                if (this.lineCount == 1) {
                    owner.bitmapFont.drawText(graphics, lines[0],
                            (this.screenWidth - owner.bitmapFont.getTextWidth(lines[0])) / 2,
                            this.cursorY, Graphics.HCENTER);
                } else {
                    // Lines are drawn while the next one ends above screenHeight - bottomMargin,
                    // which is 200. Starting at y 40 with 14-pixel lines, that covers y 40 to 180:
                    // at most 11 lines per page.
                    for (this.currentLine = this.firstLine; this.currentLine < this.lineCount && this.cursorY + this.lineHeight < this.screenHeight - this.bottomMargin; ++this.currentLine) {
                        owner.bitmapFont.drawText(graphics, this.lines[this.currentLine], this.textX, this.cursorY,
                                17);
                        this.cursorY += this.lineHeight;
                    }
                    this.lastVisibleLine = this.currentLine;
                }
                // display up/down arrow
                if (this.firstLine > 0 && this.lineCount > 1) {
                    graphics.drawImage(TextForm.upArrowImage, this.centerX - 5, this.arrowY, Graphics.BOTTOM | Graphics.HCENTER);
                }
                if (this.lastVisibleLine < this.lineCount && this.lineCount > 1) {
                    graphics.drawImage(TextForm.downArrowImage, this.centerX + 5, this.arrowY, Graphics.BOTTOM | Graphics.HCENTER);
                }
            }
            // display ok key
            if (this.okCommand != null) {
                BitmapFont.drawText(graphics, "Ok", this.okX, this.okY, Graphics.BOTTOM | Graphics.HCENTER);
            }
        } catch (Exception ex) {
            System.out.println("ex in FORM paint");
        }
    }

    public final void removeCommand(final Command command) {
        // Clears only the slot holding this exact command; any other command is ignored.
        if (command == this.okCommand) {
            this.okCommand = null;
            return;
        }
        if (command == this.rightCommand) {
            this.rightCommand = null;
        }
    }

    public final void addCommand(final Command command) {
        final int commandType;
        // Types BACK, CANCEL and EXIT go to the right slot. Every other type, OK
        // included, replaces the left slot that the "Ok" label and keyPressed use.
        if ((commandType = command.getCommandType()) != Command.BACK && commandType != Command.CANCEL && commandType != Command.EXIT) {
            this.okCommand = command;
            return;
        }
        this.rightCommand = command;
    }

    public final void setCommandListener(final CommandListener commandListener) {
        this.commandListener = commandListener;
    }

    public final void setText(final String s) {
        this.firstLine = 0;
        this.lineCount = 0;
        // Only index 0 is reset. Older entries past lineCount stay in the array but are never
        // read.
        this.lines[this.lineCount] = "";
        String string = "";
        // A trailing space is appended so the last word is flushed by the same path as every other
        // word. string holds the word being built, and lines[lineCount] is the line being filled.
        final char[] charArray = (s + " ").toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            string = string + charArray[i];
            // the pending word no longer fits on the current line
            if (owner.bitmapFont.getTextWidth(string) + owner.bitmapFont.getTextWidth(this.lines[this.lineCount]) > this.wrapWidth) {
                // On overflow at a separator, the pending word and its separator start a new line.
                // If the line is still empty, the word alone is too wide: its last character is
                // dropped and i steps back. The line then takes the longest prefix that fits, and
                // the dropped character is processed again.
                if (charArray[i] == ' ' || charArray[i] == '\n' || charArray[i] == '\r' || this.lines[this.lineCount].length() == 0) {
                    if (this.lines[this.lineCount].length() > 0) {
                        ++this.lineCount;
                        this.growLines(this.lineCount);
                    } else {
                        string = string.substring(0, string.length() - 1);
                        --i;
                    }
                    this.lines[this.lineCount] = string;
                    string = "";
                } else {
                    // Overflow in the middle of a word opens a new empty line but keeps the
                    // pending characters, so the whole word moves down once its separator arrives.
                    ++this.lineCount;
                    this.growLines(this.lineCount);
                    this.lines[this.lineCount] = "";
                }
            } else if (charArray[i] == ' ') {
                this.lines[this.lineCount] = this.lines[this.lineCount] + string;
                string = "";
            } else if (charArray[i] == '\n' || charArray[i] == '\r') {
                // A newline or carriage return ends the line even when it is short.
                this.lines[this.lineCount] = this.lines[this.lineCount] + string;
                ++this.lineCount;
                this.growLines(this.lineCount);
                this.lines[this.lineCount] = "";
                string = "";
            }
        }
        // lineCount held the index of the last line; adding one turns it into a count.
        ++this.lineCount;
        this.growLines(this.lineCount);
        this.totalLines = this.lineCount;
    }

    private void growLines(final int n) {
        // Receives the index about to be written. Indices only ever advance by one, so growing by
        // five when the index equals the length always keeps room.
        if (n == this.lines.length) {
            final String[] lines = new String[this.lines.length + 5];
            System.arraycopy(this.lines, 0, lines, 0, this.lines.length);
            this.lines = null;
            this.lines = lines;
            System.gc();
        }
    }

    public final void keyPressed(final int n) {
        if (this.getGameAction(n) == DOWN) {
            if (this.totalLines > this.lastVisibleLine) {
                ++this.firstLine;
            }
        } else if (this.getGameAction(n) == UP && this.firstLine > 0) {
            --this.firstLine;
        }
        if ((n == this.owner.leftSoftKeyCode || this.getGameAction(n) == FIRE) && this.okCommand != null && this.commandListener != null) {
            this.commandListener.commandAction(this.okCommand, this);
        }
        this.repaint();
    }

    public final void showNotify() {
        super.setFullScreenMode(true);
        // Frees the menu and game images before loading this page's images, so the screens' images
        // are not all held at once. Each image loads only while its field is null.
        this.owner.menuList.releaseImages();
        this.owner.game.releaseResources();
        try {
            if (this.backgroundImage == null) {
                this.backgroundImage = Image.createImage("/dataform.jpg");
            }
            if (TextForm.upArrowImage == null) {
                TextForm.upArrowImage = Image.createImage("/upArrow.png");
            }
            if (TextForm.downArrowImage == null) {
                TextForm.downArrowImage = Image.createImage("/downArrow.png");
            }
        } catch (Exception ex) {
            System.out.println("ex in form createimage");
        }
    }

    public final void hideNotify() {
    }

    public final void releaseImages() {
        // The arrow images are static, so releasing them affects every TextForm; showNotify loads
        // them again.
        this.backgroundImage = null;
        TextForm.upArrowImage = null;
        TextForm.downArrowImage = null;
        System.gc();
    }
}
