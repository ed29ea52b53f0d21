/*
 * One test for each job in shared/JOBS.md, run in MicroEmulator through the MIDlet's own screens.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Every test starts its own emulator run through Play with an in-memory record store. Each read or
 * write of MIDlet state goes through Play.on, holds or waitFor, so it runs on the emulator's event
 * thread.
 */
public class JobsTest {

    /**
     * Reads wrapped line i of the shared text page by reflection. trim makes comparisons such as
     * "LEVEL 1" ignore any spaces the wrapped line keeps at either end.
     */
    private static String line(Play p, int i) {
        return ((String[]) Play.field(p.s.textForm, "lines"))[i].trim();
    }

    /**
     * Lists the music-player fields that are non-null, in the array's fixed order, separated by
     * single spaces. An empty result therefore means no player exists, and "menuMusic" means
     * exactly that one, which lets tests check one track at a time by equality.
     */
    private static String playing(Skelton s) {
        String names = "";
        String[] players = {"menuMusic", "backMusic", "levelCompleteMusic", "gameOverMusic", "congratulationMusic"};
        for (int i = 0; i < players.length; i++) {
            if (Play.field(s, players[i]) != null) {
                names += players[i] + " ";
            }
        }
        return names.trim();
    }

    @Test
    public void startShowsTheSplashThenTheSoundPromptThenTheTitleAndTheMenu() {
        // Play.start only waits for the splash to become current, so the sound prompt has not yet
        // appeared.
        Play p = Play.start();
        assertFalse((Boolean) Play.field(p.s.splashScreen, "promptVisible"));
        p.waitFor(() -> (Boolean) Play.field(p.s.splashScreen, "promptVisible"));
        // SELECT answers the prompt with sound on. The splash then counts as finished but stays on
        // screen until LEFT_SOFT leaves it.
        p.key(Play.SELECT);
        assertFalse(p.s.gameSaver.soundMuted);
        assertTrue((Boolean) Play.field(p.s.splashScreen, "splashFinished"));
        assertSame(p.s.splashScreen, p.s.display.getCurrent());
        p.key(Play.LEFT_SOFT);
        p.waitFor(() -> p.s.display.getCurrent() == p.s.menuList);
        // A fresh store holds no game to resume, so the menu has five items; the pause tests see
        // six.
        assertEquals(5, p.s.menuList.itemCount);
    }

    @Test
    public void menuMovesTheHighlightOpensItemsAndRestoresIt() {
        Play p = Play.menu(Play.LEFT_SOFT);
        // Down, down, up from the top item leaves the highlight on index 1.
        p.key(p.action(Canvas.DOWN));
        p.key(p.action(Canvas.DOWN));
        p.key(p.action(Canvas.UP));
        assertEquals(1, p.s.menuList.selectedIndex);
        p.key(Play.LEFT_SOFT);
        // Across these tests the screen id is 11 plus the menu index: New Game at 0 gives 11,
        // index 1 gives 12, index 2 gives 13 and index 4 gives 15.
        assertEquals(12, p.s.currentScreen);
        assertSame(p.s.textForm, p.s.display.getCurrent());
        p.key(Play.LEFT_SOFT);
        assertSame(p.s.menuList, p.s.display.getCurrent());
        // Closing the page brings back the highlight it was opened from instead of resetting it to
        // 0.
        assertEquals(1, p.s.menuList.selectedIndex);
        p.key(p.action(Canvas.DOWN));
        p.key(Play.SELECT);
        assertEquals(13, p.s.currentScreen);
        MenuCanvas menu = p.s.menuList;
        // Runs on the event thread. It fills the list up to ten entries, so the last added is "9"
        // at index 9; removing item 0 shifts every entry down by one, leaving nine items with "9"
        // at index 8.
        p.on(() -> {
            for (int i = menu.itemCount; i < 10; i++) {
                menu.addItem("" + i);
            }
            menu.removeItem(0);
        });
        assertEquals(9, menu.itemCount);
        assertEquals("9", ((String[]) Play.field(menu, "items"))[8]);
    }

    @Test
    public void textPagesAreWrappedScrolledAndClosedWithOk() {
        Play p = Play.menu(Play.SELECT);
        p.key(p.action(Canvas.DOWN));
        p.key(Play.LEFT_SOFT);
        String[] lines = (String[]) Play.field(p.s.textForm, "lines");
        int count = (Integer) Play.field(p.s.textForm, "lineCount");
        // More than 11 lines means the page must scroll. Each wrapped line has to fit in 180
        // pixels of the bitmap font.
        assertTrue(count > 11);
        for (int i = 0; i < count; i++) {
            assertTrue(lines[i], p.s.bitmapFont.getTextWidth(lines[i]) <= 180);
        }
        p.on(() -> p.s.textForm.paint(p.g));
        p.key(p.action(Canvas.DOWN));
        // DOWN moves the first visible line from 0 to 1, and UP moves it back.
        assertEquals(1, Play.field(p.s.textForm, "firstLine"));
        p.key(p.action(Canvas.UP));
        assertEquals(0, Play.field(p.s.textForm, "firstLine"));
        p.key(Play.LEFT_SOFT);
        assertSame(p.s.menuList, p.s.display.getCurrent());
    }

    @Test
    public void highScoresShowFiveRowsOfTheSavedTable() {
        Play p = Play.menu(Play.SELECT);
        // Four DOWN presses from index 0 reach index 4, the fifth item, whose id is 15.
        for (int i = 0; i < 4; i++) {
            p.key(p.action(Canvas.DOWN));
        }
        p.key(Play.LEFT_SOFT);
        assertEquals(15, p.s.currentScreen);
        // Paints the page into a 240 by 320 image. The step of 76 samples only x 91 and x 167. Row
        // r is read at y 93 + 22r, so row 0 is at y 93 and row 5 at y 203. A red channel below
        // 0x80 counts as dark text, so rows 0 to 4 must be drawn at both points and row 5 must
        // not.
        Image shot = Image.createImage(240, 320);
        p.on(() -> p.s.textForm.paint(shot.getGraphics()));
        int[] rgb = new int[1];
        for (int row = 0; row < 6; row++) {
            for (int x = 91; x <= 167; x += 76) {
                shot.getRGB(rgb, 0, 1, x, 85 + 22 * row + 8, 1, 1);
                assertEquals("row " + row, row < 5, (rgb[0] >> 16 & 0xFF) < 0x80);
            }
        }
    }

    @Test
    public void newGameBriefsLevelOneThenDrivesChangesLanesAndDelivers() {
        Play p = Play.menu(Play.SELECT);
        p.key(Play.LEFT_SOFT);
        // After the prompt the highlight is on New Game. LEFT_SOFT picks it and opens the level 1
        // briefing.
        assertEquals(11, p.s.currentScreen);
        assertEquals("LEVEL 1", line(p, 0));
        p.key(Play.LEFT_SOFT);
        assertSame(p.game, p.s.display.getCurrent());
        assertTrue(p.game.introVisible);
        // OK on the briefing shows the game canvas with its intro, and play starts only once the
        // intro is gone.
        p.waitFor(() -> !p.game.introVisible);
        p.driveAndStop();
        int stopped = p.game.scrollX;
        // One more painted frame after LEFT follows RIGHT must leave scrollX where it was, so LEFT
        // here halts the scooter.
        p.frames(() -> true);
        assertEquals(stopped, p.game.scrollX);
        p.key(p.action(Canvas.UP));
        // UP changes lane. Frames are painted until playerY drops below 190.
        p.frames(() -> p.game.playerY < 190);
        p.throwAt(Play.BLUE[0]);
        assertEquals(1, p.game.delivered);
        // A single delivery to a blue house scores 100.
        assertEquals(100, p.game.score);

        // Puts the road at world x 60 and drives until x passes 70. There a single painted frame
        // must move scrollX by exactly 2.
        p.on(() -> p.game.scrollX = -60);
        p.key(p.action(Canvas.RIGHT));
        p.frames(() -> p.game.scrollX < -70);
        assertTrue("a speed breaker slows the scooter", p.holds(() -> {
            int x = p.game.scrollX;
            p.game.paint(p.g);
            return x - p.game.scrollX == 2;
        }));
    }

    @Test
    public void eachTargetMetOpensTheNextLevelUntilAllFiveAreDone() {
        Play p = Play.menu(Play.SELECT).play();
        // The number of deliveries each level needs. They total 37, so a clean run scores 37 times
        // 100, which is 3700.
        int[] targets = {3, 5, 7, 10, 12};
        for (int level = 1; level <= 5; level++) {
            for (int i = 0; i < targets[level - 1]; i++) {
                p.throwAt(Play.BLUE[level - 1]);
            }
            p.driveToEnd();
            // Finishing level 5 sets allComplete rather than levelComplete, so the loop leaves
            // before the next-level checks.
            if (level == 5) {
                break;
            }
            assertTrue(p.game.levelComplete);
            p.key(Play.LEFT_SOFT);
            assertSame(p.s.textForm, p.s.display.getCurrent());
            assertEquals("LEVEL " + (level + 1), line(p, 0));
            p.key(Play.LEFT_SOFT);
            p.waitFor(() -> p.s.display.getCurrent() == p.game && !p.game.introVisible);
            assertEquals(level + 1, p.game.level);
            // The next level starts with its delivery count back at 0.
            assertEquals(0, p.game.delivered);
        }
        assertTrue(p.game.allComplete);
        assertEquals(3700, p.game.score);
        p.key(Play.LEFT_SOFT);
        // After the last level, LEFT_SOFT opens a Form, the same kind of screen that takes a name
        // in the name-entry test.
        assertTrue(p.s.display.getCurrent() instanceof Form);
    }

    @Test
    public void gameOverTryAgainReplaysTheLevelAndNoReturnsToTheMenu() {
        Play p = Play.menu(Play.SELECT).play();
        // One delivery is short of level 1's target of 3, so reaching the end of the road sets
        // gameOver.
        p.throwAt(Play.BLUE[0]);
        p.driveToEnd();
        assertTrue(p.game.gameOver);
        p.key(Play.LEFT_SOFT);
        assertSame(p.s.textForm, p.s.display.getCurrent());
        assertEquals("LEVEL 1", line(p, 0));
        // Trying again reopens the level 1 briefing with the score reset to 0.
        assertEquals(0, p.game.score);
        p.key(Play.LEFT_SOFT);
        p.waitFor(() -> p.s.display.getCurrent() == p.game && !p.game.introVisible);
        p.driveToEnd();
        p.key(Play.RIGHT_SOFT);
        p.waitFor(() -> p.s.display.getCurrent() == p.s.menuList);
        // Answering no goes back to a five-item menu, with no game left to resume.
        assertEquals(5, p.s.menuList.itemCount);
    }

    @Test
    public void nameEntryPutsTheScoreAtItsRankAndAnEmptyNameKeepsTheTable() {
        Play p = Play.menu(Play.SELECT);
        int[] scores = {500, 200, 100, 50, 0};
        String[] names = {"A", "B", "C", "D", "E"};
        // Seeds the saved table in place, highest first, with 0 in the last slot.
        System.arraycopy(scores, 0, p.s.gameSaver.highScores, 0, 5);
        System.arraycopy(names, 0, p.s.gameSaver.highScoreNames, 0, 5);
        // The key helper only routes keys to canvases, so OK on the name Form is sent by calling
        // commandAction directly.
        Command ok = (Command) Play.field(p.game, "okCommand");
        // Each round scores 200 from two deliveries, which is below level 1's target, so the level
        // ends in game over. RIGHT_SOFT then shows the name Form.
        for (int round = 0; round < 2; round++) {
            p.play();
            p.throwAt(Play.BLUE[0]);
            p.throwAt(Play.BLUE[0]);
            p.driveToEnd();
            p.key(Play.RIGHT_SOFT);
            Form form = (Form) p.s.display.getCurrent();
            ((TextField) form.get(0)).setString(round == 0 ? "" : "ABC");
            p.on(() -> p.game.commandAction(ok, form));
            p.waitFor(() -> p.s.display.getCurrent() == p.s.menuList);
            if (round == 0) {
                // An empty name leaves both arrays exactly as seeded.
                assertArrayEquals(scores, p.s.gameSaver.highScores);
                assertArrayEquals(names, p.s.gameSaver.highScoreNames);
            }
        }
        // "ABC" with 200 goes in after the existing 200 held by B. C and D move down one place,
        // and E with 0 drops off the end.
        assertArrayEquals(new int[] {500, 200, 200, 100, 50}, p.s.gameSaver.highScores);
        assertArrayEquals(new String[] {"A", "B", "ABC", "C", "D"}, p.s.gameSaver.highScoreNames);
    }

    @Test
    public void pauseGoesToTheMenuAndResumeGoesOnWhereTheGameStopped() {
        Play p = Play.menu(Play.SELECT).play();
        p.driveAndStop();
        int stopped = p.game.scrollX;
        // Keeps the game-loop thread so the test can check that resuming reuses it rather than
        // starting another.
        Thread loop = (Thread) Play.field(p.game, "thread");
        p.key(Play.RIGHT_SOFT);
        // Pausing adds Resume, so the menu has six items.
        p.waitFor(() -> p.s.display.getCurrent() == p.s.menuList && p.s.menuList.itemCount == 6);
        p.key(Play.LEFT_SOFT);
        // Resume sits at index 0 with id 10.
        assertEquals(10, p.s.currentScreen);
        p.waitFor(() -> p.s.display.getCurrent() == p.game);
        assertEquals(stopped, p.game.scrollX);
        assertSame(loop, Play.field(p.game, "thread"));
        // Waits until the loop thread has left WAITING and runs again. Only then does it check
        // that a platform pauseApp also returns to the six-item menu.
        p.waitFor(() -> loop.getState() != Thread.State.WAITING);
        p.s.pauseApp();
        p.waitFor(() -> p.s.display.getCurrent() == p.s.menuList && p.s.menuList.itemCount == 6);
    }

    @Test
    public void exitAsksFirstNoStaysAndYesSavesAndEnds() throws Exception {
        // Answers the sound prompt with RIGHT_SOFT. The first RIGHT_SOFT on the menu then asks to
        // exit, and the second answers no.
        Play p = Play.menu(Play.RIGHT_SOFT);
        p.key(Play.RIGHT_SOFT);
        assertTrue(p.s.exitRequested);
        p.key(Play.RIGHT_SOFT);
        assertFalse(p.s.exitRequested);
        assertSame(p.s.menuList, p.s.display.getCurrent());
        p.key(Play.RIGHT_SOFT);
        // The confirming key is sent straight to the menu inside one event.
        p.on(() -> p.s.menuList.keyPressed(Play.LEFT_SOFT));
        assertNotSame(p.s, MIDletBridge.getCurrentMIDlet());
        // After the exit the store "LAK" has a record 1, and the test expects its first byte to be
        // 0.
        assertEquals(0, RecordStore.openRecordStore("LAK", false).getRecord(1)[0]);
    }

    @Test
    public void savedStateComesBackAtTheNextStart() {
        Play p = Play.menu(Play.SELECT).play();
        // Pauses mid-drive so a game in progress is saved along with the edited high score.
        p.driveAndStop();
        p.key(Play.RIGHT_SOFT);
        p.waitFor(() -> p.s.display.getCurrent() == p.s.menuList);
        p.s.gameSaver.highScores[0] = 500;
        p.s.gameSaver.highScoreNames[0] = "ABC";
        p.s.gameSaver.save();
        // A new Skelton in the same emulator reads the same in-memory store when it is
        // constructed.
        Skelton next = new Skelton();
        assertEquals(500, next.gameSaver.highScores[0]);
        assertEquals("ABC", next.gameSaver.highScoreNames[0]);
        assertEquals(p.game.scrollX, next.game.scrollX);
        next.resumeMidlet();
        // resumeMidlet shows six items, because the saved game can be resumed.
        assertEquals(6, next.menuList.itemCount);
    }

    @Test
    public void musicPlaysOneTrackAtATimeAndNoneWhileSoundIsOff() {
        Play p = Play.start();
        p.waitFor(() -> (Boolean) Play.field(p.s.splashScreen, "promptVisible"));
        // LEFT_SOFT turns sound on, and menu music starts while the title is still shown.
        p.key(Play.LEFT_SOFT);
        p.waitFor(() -> playing(p.s).equals("menuMusic"));
        p.key(Play.LEFT_SOFT);
        p.play();
        assertEquals("backMusic", playing(p.s));
        p.driveToEnd();
        // When the level ends in game over, the game-over track replaces the driving track.
        assertEquals("gameOverMusic", playing(p.s));

        // With sound off, no player field is set even after a game over.
        Play off = Play.menu(Play.RIGHT_SOFT).play();
        off.driveToEnd();
        assertEquals("", playing(off.s));
    }

    @Test
    public void readFromFileGivesTheBytesOfABundledResource() throws Exception {
        Play p = Play.start();
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        InputStream in = Skelton.class.getResourceAsStream("/logo.png");
        // Reads the resource one byte at a time, until read returns -1, to get the expected bytes
        // and length.
        for (int b = in.read(); b != -1; b = in.read()) {
            expected.write(b);
        }
        assertArrayEquals(expected.toByteArray(), p.s.readFromFile("/logo.png"));
        assertEquals(expected.size(), p.s.getLength("/logo.png"));
    }
}
