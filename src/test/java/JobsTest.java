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

public class JobsTest {

    @Test
    public void startShowsTheSplashThenTheSoundPromptThenTheTitleAndTheMenu() {
        Play p = Play.start();
        assertFalse((Boolean) Play.field(p.s.splashScreen, "promptVisible"));
        p.waitFor(() -> (Boolean) Play.field(p.s.splashScreen, "promptVisible"));
        p.key(Play.SELECT);
        assertFalse(p.s.param.soundMuted);
        assertTrue((Boolean) Play.field(p.s.splashScreen, "splashFinished"));
        assertSame(p.s.splashScreen, p.s.display.getCurrent());
        p.key(Play.LEFT_SOFT);
        p.waitFor(() -> p.s.display.getCurrent() == p.s.menuList);
        assertEquals(5, p.s.menuList.itemCount);
    }

    @Test
    public void savedStateComesBackAtTheNextStart() {
        Play p = Play.menu(Play.SELECT).play();
        p.key(p.action(Canvas.RIGHT));
        p.frames(() -> p.game.scrollX < -20);
        p.key(p.action(Canvas.LEFT));
        p.key(Play.RIGHT_SOFT);
        p.waitFor(() -> p.s.display.getCurrent() == p.s.menuList);
        p.s.param.highScores[0] = 500;
        p.s.param.highScoreNames[0] = "ABC";
        p.s.param.save();
        Skelton next = new Skelton();
        assertEquals(500, next.param.highScores[0]);
        assertEquals("ABC", next.param.highScoreNames[0]);
        assertEquals(p.game.scrollX, next.game.scrollX);
        next.resumeMidlet();
        assertEquals(6, next.menuList.itemCount);
    }
}
