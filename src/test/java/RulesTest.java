/*
 * The rules the jobs rest on: menu ids, word wrap, scoring, fuel and time, and the saved game.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class RulesTest {

    @Test
    public void menuIdsStayFixedWithResumeAndTheHighlightComesBack() {
        Play p = Play.menu(Play.SELECT).play();
        // Pausing a game in play puts Resume at the top of a six-item menu.
        p.key(Play.RIGHT_SOFT);
        p.waitFor(() -> p.s.display.getCurrent() == p.s.menuList && p.s.menuList.itemCount == 6);
        p.key(p.action(Canvas.DOWN));
        p.key(p.action(Canvas.DOWN));
        p.key(Play.LEFT_SOFT);
        // Index 2 under Resume still opens id 12, the page index 1 opens in the five-item menu.
        // Ids belong to items, not to positions.
        assertEquals(12, p.s.currentScreen);
        p.key(Play.LEFT_SOFT);
        assertEquals(6, p.s.menuList.itemCount);
        // Closing the page restores index 2 in the six-item list.
        assertEquals(2, p.s.menuList.selectedIndex);
        p.key(p.action(Canvas.UP));
        p.key(p.action(Canvas.UP));
        p.key(Play.SELECT);
        // Two UP presses return to index 0, and SELECT there resumes the game with id 10.
        assertEquals(10, p.s.currentScreen);
    }

    @Test
    public void wordWrapSplitsLongWordsKeepsNewlinesAndScrollsLongPages() {
        Play p = Play.menu(Play.SELECT);
        p.key(p.action(Canvas.DOWN));
        p.key(p.action(Canvas.DOWN));
        p.key(Play.LEFT_SOFT);
        TextForm page = p.s.textForm;
        // Twenty W characters are too wide for one line, so the word is split: 12 fit on the first
        // line, and the other 8 share the second line with "ab". The newline forces "cd" onto a
        // third line.
        p.on(() -> page.setText("WWWWWWWWWWWWWWWWWWWW ab\ncd"));
        String[] lines = (String[]) Play.field(page, "lines");
        assertEquals(3, Play.field(page, "lineCount"));
        assertArrayEquals(new String[] {"WWWWWWWWWWWW", "WWWWWWWW ab", "cd"},
                new String[] {lines[0].trim(), lines[1].trim(), lines[2].trim()});

        p.on(() -> page.setText("1\n2\n3\n4\n5\n6\n7\n8\n9\n10\n11\n12\n13\n14\n15"));
        assertEquals(15, Play.field(page, "lineCount"));
        for (int i = 0; i < 6; i++) {
            p.on(() -> page.paint(p.g));
            p.key(p.action(Canvas.DOWN));
        }
        // Six DOWN presses stop at firstLine 4 rather than 6. With 15 lines, that is where the
        // last line comes into view.
        assertEquals(4, Play.field(page, "firstLine"));
    }

    @Test
    public void deliveriesAddAndRedHousesTakeButTheScoreStaysAtOrAboveZero() {
        Play p = Play.menu(Play.SELECT).play();
        // A red house taken from a score of 0 leaves the score at 0. From 100 it leaves 50, and
        // delivered counts only the blue house.
        p.throwAt(Play.RED_1);
        assertEquals(0, p.game.score);
        p.throwAt(Play.BLUE[0]);
        p.throwAt(Play.RED_1);
        assertEquals(50, p.game.score);
        assertEquals(1, p.game.delivered);
    }

    @Test
    public void roadBlocksCostFuelAndScoreAndEmptyFuelEndsTheLevelByTheTarget() {
        Play p = Play.menu(Play.SELECT).play();
        for (int i = 0; i < 3; i++) {
            p.throwAt(Play.BLUE[0]);
        }
        p.hitStopBoard();
        // One stop board leaves fuel at 8 and takes 10 from the 300 scored, giving 290.
        assertEquals(8, p.game.fuel);
        assertEquals(290, p.game.score);
        for (int i = 0; i < 4; i++) {
            // Four more hits, five in all, use up the fuel. Level 1's target of 3 deliveries was
            // met, so the level counts as complete.
            p.hitStopBoard();
        }
        assertTrue(p.game.levelComplete);

        p.key(Play.LEFT_SOFT);
        p.key(Play.LEFT_SOFT);
        p.waitFor(() -> p.s.display.getCurrent() == p.game && !p.game.introVisible);
        for (int i = 0; i < 5; i++) {
            p.hitStopBoard();
        }
        // On level 2, five hits with no deliveries end in game over. The 250 carried over loses
        // 50, leaving 200.
        assertTrue(p.game.gameOver);
        assertFalse(p.game.levelComplete);
        assertEquals(200, p.game.score);
    }

    @Test
    public void petrolPumpRefillsTheTimeAndAMedipackTheFuelOnce() {
        Play p = Play.menu(Play.SELECT).play();
        // frameTimer counts down while playing. Once it is below 1700, driving from world x 1370
        // must bring it back to 1799 or more.
        p.frames(() -> p.game.frameTimer < 1700);
        p.on(() -> p.game.scrollX = -1370);
        p.frames(() -> p.game.frameTimer >= 1799);

        p.hitStopBoard();
        p.on(() -> p.game.scrollX = -1712);
        // After a hit, driving from world x 1712 brings fuel back to 10.
        p.frames(() -> p.game.fuel == 10);
        p.hitStopBoard();
        p.on(() -> p.game.scrollX = -1712);
        for (int i = 0; i < 5; i++) {
            p.frames(() -> true);
        }
        // A second pass over the same spot gives no more fuel, so the fuel from the next hit stays
        // at 8.
        assertEquals(8, p.game.fuel);
    }

    @Test
    public void theGameInPlayIsSavedAndReadBack() {
        // RIGHT_SOFT at the prompt turns sound off, and the read-back soundMuted must keep that
        // setting.
        Play p = Play.menu(Play.RIGHT_SOFT).play();
        p.throwAt(Play.BLUE[0]);
        p.on(() -> p.game.scrollX = -1370);
        // Waits until the first pump has been counted, then moves the road past it before pausing.
        p.frames(() -> p.game.petrolHits[0] > 0);
        p.on(() -> p.game.scrollX = -1500);
        int hits = p.game.petrolHits[0];
        p.key(Play.RIGHT_SOFT);
        p.waitFor(() -> p.s.display.getCurrent() == p.s.menuList);
        // A new Skelton reads the state the pause saved, and each field is compared with the
        // paused game.
        Skelton next = new Skelton();
        RoadRollerCanvas saved = p.game;
        RoadRollerCanvas read = next.game;
        assertTrue(next.gameSaver.soundMuted);
        assertTrue(next.gameSaver.gameInProgress);
        assertEquals(hits, read.petrolHits[0]);
        assertArrayEquals(
                new int[] {saved.level, saved.scrollX, saved.playerX, saved.playerY,
                    saved.levelSeconds, saved.maxFuel, saved.score, saved.delivered, saved.fuel},
                new int[] {read.level, read.scrollX, read.playerX, read.playerY,
                    read.levelSeconds, read.maxFuel, read.score, read.delivered, read.fuel});
        // The game thread saves on the pause; a frame the emulator had already queued may still tick
        // the timer once before the menu takes the screen.
        assertTrue(read.frameTimer - saved.frameTimer == 0 || read.frameTimer - saved.frameTimer == 1);
    }
}
