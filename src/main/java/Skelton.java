/*
 * Runs the game's top-level flow as a MIDlet. It loads saved settings and high scores, then moves
 * between numbered screens: a splash canvas, a main menu list, a text canvas for briefings and
 * scores, and the game canvas. ShowWindow switches the display and records currentScreen.
 * commandAction turns menu selections and Ok/Back presses into new screen ids from that number,
 * and tracks the highlighted item per menuDepth. playSound and stopSound keep at most one MIDI
 * player alive by tearing down the others first. Saved state lives in gameSaver, which the game
 * canvas reaches through its midlet reference.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

//class that shows the top-level functionality of the game
public class Skelton extends MIDlet implements CommandListener {
    public Display display;
    public RoadRollerCanvas game;
    private SuperClass helper = new SubClass();
    SplashCanvas splashScreen;
    public GameSaver gameSaver;
    /**
     * Id of the screen last shown through ShowWindow. Child ids are built from it, and TextForm
     * checks it for 15 to draw the high-score table instead of text.
     */
    int currentScreen;
    /**
     * Copied from gameSaver.gameInProgress whenever resumeMidlet runs. When true, the main menu
     * gets a leading "Resume" item, which moves every other item down by one index.
     */
    private boolean canResume = false;
    MenuCanvas menuList;
    BitmapFont2 bitmapFont;
    Command okCommand = new Command("Ok", Command.OK, 2);
    /**
     * Has the same label and type as okCommand but is a separate object. commandAction compares by
     * reference, so it can tell "start the level" apart from "go back".
     */
    Command startGameCommand = new Command("Ok", Command.OK, 2);
    Command backCommand = new Command("Back", Command.CANCEL, 1);
    private Command exitCommand = new Command("Exit", Command.CANCEL, 2);
    private Command selectCommand = new Command("Select", Command.OK, 1);
    private Command endCommand = new Command("End", Command.EXIT, 0);
    TextForm textForm = null;
    private Player menuMusic;
    private Player backMusic;
    private Player levelCompleteMusic;
    private Player gameOverMusic;
    private Player congratulationMusic;
    /**
     * Raw key codes for the soft keys and the fire key. TextForm compares pressed keys with
     * leftSoftKeyCode to trigger its Ok command.
     */
    int leftSoftKeyCode = -6;
    int rightSoftKeyCode = -7;
    int fireKeyCode = -5;
    /**
     * Set when the Exit command arrives; this class takes no further action on it.
     */
    boolean exitRequested;
    /**
     * Selected menu index remembered for each depth from 0 to 3. It is stored when a selection
     * goes one level down and written back to the list after returning to that depth.
     */
    private int savedMenuIndex0;
    private int savedMenuIndex1;
    /**
     * Nesting level of the menu. ShowWindow(1) resets it to 0, a selection adds one, and Ok or
     * Back takes one away.
     */
    private int menuDepth = 0;
    private int savedMenuIndex2;
    private int savedMenuIndex3;

    public Skelton() {
        display = Display.getDisplay(this);
        this.game = new RoadRollerCanvas(this);
        BitmapFont.loadFont();
        this.gameSaver = new GameSaver(this);
        this.splashScreen = new SplashCanvas(this);
        // The canvases and the save helper are created before storage is read, because both the
        // defaults and deserialize write into gameSaver.
        try {
            final RecordStore recordStore = RecordStore.openRecordStore("LAK", true);
            // Fewer than three records counts as a fresh store: defaults are filled in and saved.
            // Otherwise record 1 holds the sound flag, record 2 the music flag and record 3 the
            // serialized game data. Any storage exception is swallowed, which leaves gameSaver as
            // GameSaver's constructor set it.
            if (recordStore.getNumRecords() < 3) {
                recordStore.closeRecordStore();
                gameSaver.paused = true;
                gameSaver.gameInProgress = false;
                gameSaver.highScores[0] = 0;
                gameSaver.highScores[1] = 0;
                gameSaver.highScores[2] = 0;
                gameSaver.highScores[3] = 0;
                gameSaver.highScores[4] = 0;
                gameSaver.highScoreNames[0] = "****";
                gameSaver.highScoreNames[1] = "****";
                gameSaver.highScoreNames[2] = "****";
                gameSaver.highScoreNames[3] = "****";
                gameSaver.highScoreNames[4] = "****";
                gameSaver.soundMuted = false;
                gameSaver.musicMuted = false;
                gameSaver.save();
            } else {
                // A first byte of 1 means enabled and any other value means muted. For example, a
                // record 2 starting with 0 sets musicMuted to true.
                if (recordStore.getRecord(1)[0] == 1) {
                    gameSaver.soundMuted = false;
                } else {
                    gameSaver.soundMuted = true;
                }
                if (recordStore.getRecord(2)[0] == 1) {
                    gameSaver.musicMuted = false;
                } else {
                    gameSaver.musicMuted = true;
                }
                gameSaver.deserialize(recordStore.getRecord(3));
                recordStore.closeRecordStore();
            }
        } catch (Exception ex) {
        }
        // The menu and the text canvas both send their commands to commandAction here. The text
        // canvas starts with Ok in its left slot.
        this.menuList = new MenuCanvas("Menu", this);
        this.menuList.setCommandListener(this);
        this.menuList.addCommand(this.selectCommand);
        this.textForm = new TextForm(this);
        this.textForm.setCommandListener(this);
        this.textForm.addCommand(this.okCommand);
        System.out.println("value......    " + this.helper.baseValue);
    }

    /**
     * Refreshes canResume from gameSaver.gameInProgress, which ShowWindow(11) sets true when a new
     * game starts, then rebuilds and shows the main menu.
     */
    public void resumeMidlet() {
        if (this.gameSaver.gameInProgress) {
            this.canResume = true;
        } else if (!this.gameSaver.gameInProgress) {
            this.canResume = false;
        }
        this.ShowWindow(1);

    }

    // screen ids: a sub-screen id is the parent id * 10 + the selected item
    public void ShowWindow(int n) {
        // Ids with no case leave the display and currentScreen unchanged. Example: from a menu
        // without Resume, choosing "Instructions" (index 1) becomes 2 and gives screen 1*10+2 =
        // 12.
        switch (n) {
            //splash screen
            case 0:
                this.display.setCurrent(this.splashScreen);
                this.currentScreen = 0;
                break;
            //main menu
            case 1:
                final int n2 = n;
                final Skelton skelton = this;
                switch (n2) {
                    case 1:
                        skelton.menuDepth = 0;
                        // Deletes index 0 once per existing item, so the list is rebuilt from
                        // empty every time the menu is shown.
                        for (int i = skelton.menuList.itemCount - 1; i >= 0; --i) {
                            skelton.menuList.removeItem(0);
                        }
                        skelton.menuList.setTitle("Game Name");
                        try {
                            // Resume goes first, at index 0. Because commandAction adds one when
                            // it is absent, the ids stay fixed either way: Resume 10, New Game 11
                            // and so on up to High Scores 15.
                            if (skelton.canResume) {
                                skelton.game.introVisible = false;
                                skelton.menuList.addItem("Resume");
                            }
                            skelton.menuList.addItem("New Game");
                            skelton.menuList.addItem("Instructions");
                            skelton.menuList.addItem("Story");
                            skelton.menuList.addItem("About us");
                            skelton.menuList.addItem("High Scores");
                        } catch (Exception ex) {
                        }
                        // The top menu has no parent, so Back is swapped for Exit.
                        skelton.menuList.removeCommand(skelton.backCommand);
                        skelton.menuList.addCommand(skelton.exitCommand);
                        break;
                }
                this.display.setCurrent(this.menuList);
                this.currentScreen = n;
                break;
            case 10:   //resume
                // Reloads the level in the game canvas and clears paused, which lets
                // pauseApp request a pause while the game is showing.
                this.game.reloadLevel();
                this.gameSaver.paused = false;
                this.display.setCurrent(this.game);
                this.currentScreen = 10;
                break;
            //new game
            case 11:
                try {
                    // Resets the game canvas fields directly before startLevel. Setting
                    // gameInProgress true here is what makes resumeMidlet offer Resume later.
                    this.game.newGame();
                    this.gameSaver.gameInProgress = true;
                    this.gameSaver.paused = false;
                    this.game.allComplete = false;
                    this.game.levelComplete = false;
                    this.game.gameOver = false;
                    this.game.level = 1;
                    this.game.score = 0;
                    this.game.startLevel();
                    // The briefing swaps Ok for startGameCommand, so the left soft key launches
                    // the level instead of going back to the menu; commandAction swaps them back
                    // afterwards.
                    this.textForm.setText(
                            "LEVEL 1\nDeliver 3 objects in blue house and avoid other red houses.\nStop at the Petrol Pump to refill Petrol.\nDrive over medipacks to collect them.\nAvoid the obstacles by changing lanes!");
                    this.textForm.removeCommand(this.okCommand);
                    this.textForm.addCommand(this.startGameCommand);
                    this.display.setCurrent(this.textForm);
                    this.currentScreen = 11;
                } catch (Exception ex2) {
                    System.out.println("in startgame");
                }
                break;
            //instructions
            case 12:
                this.textForm.setText(
                        "INSTRUCTIONS\n\nAchieve Target Points for each level.\nPress the Right Arrow key or the 6 Key to drive the scooter ahead.\nPress 2 and 8 Key to switch lanes. Press 5 to deliver the Files to the houses.\nDeliver only to the Blue Houses! Press 4 to stop the scooter. Press 6 to restart the scooter. Stop at the Petrol Pump to refill Petrol.\nDrive over mudpacks to collect them.\nAvoid the obstacles by changing lanes!");
                this.display.setCurrent(this.textForm);
                // TextForm keeps a single left slot, so adding okCommand again only replaces it
                // and never stacks duplicates.
                this.textForm.addCommand(this.okCommand);
                this.currentScreen = 12;
                break;
            //story
            case 13:
                this.textForm.setText(
                        "STORY\n\nSachin Tichkule is a road contractor who wants  his dream to come true and get a government contract.\nBut can he reach his destination on time & deliver files to government offices?\nCan you help in crossing all the hurdles and reach his destination on time?");
                this.display.setCurrent(this.textForm);
                this.textForm.addCommand(this.okCommand);
                this.currentScreen = 13;
                break;
            //about us
            case 14:
                this.textForm.setText(
                        "ABOUT US\n\nCopyright 2010: Example Games Publisher.\nDevelop by: Sample Studio, Sample City.");
                this.display.setCurrent(this.textForm);
                this.textForm.addCommand(this.okCommand);
                this.currentScreen = 14;
                break;
            //high score
            case 15:
                // The text is empty because TextForm draws the score table itself whenever
                // currentScreen is 15.
                this.textForm.setText("");
                this.display.setCurrent(this.textForm);
                this.textForm.addCommand(this.okCommand);
                this.currentScreen = 15;
                break;

        }
    }

    /**
     * Only the splash is shown here, on the first start: the host makes this MIDlet current just
     * before startApp, and the splash loads its images through it. The main menu appears once
     * resumeMidlet or ShowWindow(1) is called.
     */
    protected void startApp() {
        if (this.display.getCurrent() == null) {
            this.ShowWindow(0);
        }
    }

    /**
     * Asks the game canvas to pause only while the game is not paused, as after ShowWindow 10 or
     * 11.
     */
    protected void pauseApp() {
        if (!this.gameSaver.paused) {
            this.game.requestPause();
        }
    }

    /**
     * Sets paused before saving, then signals the platform that the MIDlet has
     * finished.
     */
    protected void destroyApp(final boolean b) {
        this.gameSaver.paused = true;
        try {
            Thread.sleep(50L);
        } catch (Exception ex) {
        }
        this.gameSaver.save();
        super.notifyDestroyed();
    }

    public void commandAction(final Command command, final Displayable displayable) {
        if (command == this.endCommand) {
            this.destroyApp(true);
            super.notifyDestroyed();
        }
        if (command == List.SELECT_COMMAND || command == this.selectCommand) {
            int n;
            // From the top menu (ids below 10) the index goes up by one when Resume is missing, so
            // each choice maps to the same id. Example: without Resume, "New Game" at index 0
            // becomes 1 and gives screen 11.
            if (this.currentScreen / 10 == 0) {
                n = this.menuList.selectedIndex;

                // without a "Resume" entry the items are shifted by one
                if (!this.canResume) {
                    ++n;
                }
            } else {
                n = this.menuList.selectedIndex;
            }
            // Stores the highlighted index for the current depth before going down a level, so Ok
            // or Back can restore it.
            if (this.menuDepth == 0) {
                this.savedMenuIndex0 = this.menuList.selectedIndex;
            }
            if (this.menuDepth == 1) {
                this.savedMenuIndex1 = this.menuList.selectedIndex;
            }
            if (this.menuDepth == 2) {
                this.savedMenuIndex2 = this.menuList.selectedIndex;
            }
            if (this.menuDepth == 3) {
                this.savedMenuIndex3 = this.menuList.selectedIndex;
            }
            ++this.menuDepth;
            this.ShowWindow(this.currentScreen * 10 + n);
        } else if (command == this.backCommand || command == this.okCommand) {
            // Ok and Back both go up one level: dividing the id by ten gives the parent, for
            // example 13 / 10 = 1 for the main menu. ShowWindow(1) resets menuDepth to 0, and the
            // saved index for that depth is then put back.
            --this.menuDepth;
            this.ShowWindow(this.currentScreen / 10);
            if (this.menuDepth == 0) {
                this.menuList.selectedIndex = this.savedMenuIndex0;
            }
            if (this.menuDepth == 1) {
                this.menuList.selectedIndex = this.savedMenuIndex1;
            }
            if (this.menuDepth == 2) {
                this.menuList.selectedIndex = this.savedMenuIndex2;
            }
            if (this.menuDepth == 3) {
                this.menuList.selectedIndex = this.savedMenuIndex3;
            }
        } else if (command == this.startGameCommand) {
            // Sets introVisible on the game canvas and shows it. The text form gets plain Ok back
            // for the next text screen.
            this.game.introVisible = true;
            this.display.setCurrent(game);
            this.textForm.removeCommand(this.startGameCommand);
            this.textForm.addCommand(this.okCommand);
        } else if (command == this.exitCommand) {
            this.exitRequested = true;
        }
    }

    /**
     * Sizes the array with a full first pass in getLength, so the resource is opened and read
     * twice. A read error is swallowed and the array is returned as filled so far, with any unread
     * bytes left zero.
     */
    public byte[] readFromFile(final String s) {
        final byte[] array = new byte[this.getLength(s)];
        final DataInputStream dataInputStream = new DataInputStream(this.getClass().getResourceAsStream(s));
        try {
            dataInputStream.readFully(array);
            dataInputStream.close();
        } catch (Exception ex) {
        }
        return array;
    }

    /**
     * Counts bytes one read at a time until the end of the stream. An exception stops the count
     * and returns the total reached so far.
     */
    public int getLength(final String s) {
        int n = 0;
        final DataInputStream dataInputStream = new DataInputStream(this.getClass().getResourceAsStream(s));
        try {
            while (dataInputStream.read() != -1) {
                ++n;
            }
            dataInputStream.close();
        } catch (Exception ex) {
        }
        return n;
    }

    /**
     * Sound ids are 1 menu music, 2 level complete, 3 game over, 4 congratulation and 5
     * background. Each id first stops the other four, so only one player exists at a time. Nothing
     * starts while gameSaver.soundMuted is true, and a muted call leaves any playing track running.
     */
    public void playSound(final int n) {
        try {
            if (this.gameSaver.soundMuted) {
                return;
            }
            switch (n) {
                case 1:
                    this.stopSound(2);
                    this.stopSound(3);
                    this.stopSound(4);
                    this.stopSound(5);
                    // A player is created and started only while its field is null, so repeated
                    // calls do nothing until stopSound nulls the field again.
                    if (this.menuMusic == null) {
                        this.menuMusic = Manager.createPlayer(
                                new DataInputStream(this.getClass().getResourceAsStream(
                                        "/sound/welcome.mid")),
                                "audio/midi");
                        // A loop count of -1 repeats the track until it is stopped.
                        this.menuMusic.setLoopCount(-1);
                        this.menuMusic.start();
                    }
                    break;
                case 2:
                    this.stopSound(1);
                    this.stopSound(3);
                    this.stopSound(4);
                    this.stopSound(5);
                    if (this.levelCompleteMusic == null) {
                        this.levelCompleteMusic = Manager.createPlayer(
                                new DataInputStream(this.getClass().getResourceAsStream(
                                        "/sound/levelcomplete.mid")),
                                "audio/midi");
                        this.levelCompleteMusic.start();
                    }
                    break;
                case 3:
                    this.stopSound(1);
                    this.stopSound(2);
                    this.stopSound(4);
                    this.stopSound(5);
                    if (this.gameOverMusic == null) {
                        this.gameOverMusic = Manager.createPlayer(
                                new DataInputStream(this.getClass().getResourceAsStream(
                                        "/sound/gameover.mid")),
                                "audio/midi");
                        this.gameOverMusic.start();
                    }
                    break;
                case 4:
                    this.stopSound(1);
                    this.stopSound(2);
                    this.stopSound(3);
                    this.stopSound(5);
                    if (this.congratulationMusic == null) {
                        this.congratulationMusic = Manager.createPlayer(
                                new DataInputStream(this.getClass().getResourceAsStream(
                                        "/sound/Congratulation.mid")),
                                "audio/midi");
                        this.congratulationMusic.start();
                    }
                    break;
                case 5:
                    this.stopSound(1);
                    this.stopSound(2);
                    this.stopSound(3);
                    this.stopSound(4);
                    if (this.backMusic == null) {
                        this.backMusic = Manager.createPlayer(
                                new DataInputStream(this.getClass().getResourceAsStream(
                                        "/sound/back.mid")),
                                "audio/midi");
                    }
                    // Unlike the other tracks, an existing background player is started again
                    // unless it is already started.
                    if (this.backMusic.getState() != Player.STARTED) {
                        this.backMusic.setLoopCount(-1);
                        this.backMusic.start();
                    }
                    break;
            }
        } catch (Exception ex) {
            System.out.println("eeeeee-----" + ex);
        }
    }

    /**
     * Tears a player down completely (stop, deallocate, close) and nulls its field, so the next
     * playSound for that id builds a new one. Ids outside 1-5 and absent players are ignored, and
     * errors are swallowed.
     */
    public void stopSound(final int n) {
        try {
            switch (n) {
                case 1:
                    if (this.menuMusic != null) {
                        this.menuMusic.stop();
                        this.menuMusic.deallocate();
                        this.menuMusic.close();
                        this.menuMusic = null;
                        System.gc();
                    }
                    break;
                case 2:
                    if (this.levelCompleteMusic != null) {
                        this.levelCompleteMusic.stop();
                        this.levelCompleteMusic.deallocate();
                        this.levelCompleteMusic.close();
                        this.levelCompleteMusic = null;
                        System.gc();
                    }
                    break;
                case 3:
                    if (this.gameOverMusic != null) {
                        this.gameOverMusic.stop();
                        this.gameOverMusic.deallocate();
                        this.gameOverMusic.close();
                        this.gameOverMusic = null;
                        System.gc();
                    }
                    break;
                case 4:
                    if (this.congratulationMusic != null) {
                        this.congratulationMusic.stop();
                        this.congratulationMusic.deallocate();
                        this.congratulationMusic.close();
                        this.congratulationMusic = null;
                        System.gc();
                    }
                    break;
                case 5:
                    if (this.backMusic != null) {
                        this.backMusic.stop();
                        this.backMusic.deallocate();
                        this.backMusic.close();
                        this.backMusic = null;
                        System.gc();
                    }
                    break;
            }
        } catch (Exception ex) {
        }
    }
}
