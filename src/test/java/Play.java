/*
 * Test helper: starts Skelton in MicroEmulator, headless, and drives it with the key codes and
 * commands the code reads. Whatever touches the MIDlet runs on the emulator's event thread
 * (Display.callSerially), so it never interleaves with the frames the emulator paints on its own.
 */
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

final class Play {
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, SELECT = -5;
    /** World x of a blue house on each level with no red house in reach, and of a red one on level 1. */
    static final int[] BLUE = {335, 115, 845, 336, 336};
    static final int RED_1 = 134;
    private static Skelton last;

    final Skelton s;
    final RoadRollerCanvas game;
    final Graphics g;

    private Play(Skelton s) {
        this.s = s;
        this.game = s.game;
        this.g = javax.microedition.lcdui.Image.createImage(240, 320).getGraphics();
    }

    /** Ends the MIDlet of the previous test, so that the emulator starts on an empty store. */
    static Play start() {
        if (last != null) {
            last.notifyDestroyed();
        }
        Headless.main(new String[] {"--rms", "memory", "--device", "org/microemu/device/large/device.xml",
                "--appclassloader", "system", "Skelton"});
        last = (Skelton) MIDletBridge.getCurrentMIDlet();
        Play p = new Play(last);
        p.waitFor(() -> p.s.display.getCurrent() == p.s.splashScreen);
        return p;
    }

    /** Answers the sound prompt with the given key and leaves the title for the main menu. */
    static Play menu(int soundKey) {
        Play p = start();
        p.waitFor(() -> (Boolean) field(p.s.splashScreen, "promptVisible"));
        p.key(soundKey);
        p.key(LEFT_SOFT);
        p.waitFor(() -> p.s.display.getCurrent() == p.s.menuList);
        return p;
    }

    /** From the main menu: New Game, Ok on the briefing, then waits out the keypad help. */
    Play play() {
        key(LEFT_SOFT);
        key(LEFT_SOFT);
        waitFor(() -> s.display.getCurrent() == game && !game.introVisible);
        return this;
    }

    int action(int gameAction) {
        return game.getKeyCode(gameAction);
    }

    /** Presses a key on the current canvas, then lets the screen changes it asks for pass. */
    void key(int code) {
        on(() -> {
            Displayable d = s.display.getCurrent();
            if (d == s.splashScreen) {
                s.splashScreen.keyPressed(code);
            } else if (d == s.menuList) {
                s.menuList.keyPressed(code);
            } else if (d == s.textForm) {
                s.textForm.keyPressed(code);
            } else {
                game.keyPressed(code);
            }
        });
        on(() -> { });
    }

    /** Paints game frames until the condition holds. */
    void frames(BooleanSupplier until) {
        for (int i = 0; i < 2000; i++) {
            if (holds(() -> {
                game.paint(g);
                return until.getAsBoolean();
            })) {
                return;
            }
        }
        fail("the game did not get there");
    }

    /** Drives a little way along the road, then stops. */
    void driveAndStop() {
        key(action(Canvas.RIGHT));
        frames(() -> game.scrollX < -20);
        key(action(Canvas.LEFT));
    }

    /** Throws a file from under the house at world x: driving a step first lets it throw again. */
    void throwAt(int houseX) {
        on(() -> {
            game.scrollX = 0;
            game.keyPressed(action(Canvas.RIGHT));
            game.paint(g);
            game.keyPressed(action(Canvas.LEFT));
            game.scrollX = -houseX;
            game.keyPressed(action(Canvas.FIRE));
        });
        frames(() -> !game.fileInFlight);
    }

    /** Drives from just before the stop board at world x 441 into it. */
    void hitStopBoard() {
        int fuel = game.fuel;
        on(() -> {
            game.scrollX = -340;
            game.keyPressed(action(Canvas.RIGHT));
        });
        frames(() -> game.fuel < fuel);
    }

    /** Drives from just before the end of the road until the level ends. */
    void driveToEnd() {
        on(() -> {
            game.scrollX = -(game.worldWidth - 240) - 1;
            game.playerX = 170;
            game.keyPressed(action(Canvas.RIGHT));
        });
        frames(() -> game.gameOver || game.levelComplete || game.allComplete);
    }

    void on(Runnable r) {
        CountDownLatch done = new CountDownLatch(1);
        s.display.callSerially(() -> {
            try {
                r.run();
            } finally {
                done.countDown();
            }
        });
        try {
            if (!done.await(5, TimeUnit.SECONDS)) {
                fail("the emulator's event thread is stuck");
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Tells whether the condition holds, asked between two of the emulator's own events. */
    boolean holds(BooleanSupplier condition) {
        boolean[] result = new boolean[1];
        on(() -> result[0] = condition.getAsBoolean());
        return result[0];
    }

    void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Reads a private field: the state the game keeps to itself. */
    static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
