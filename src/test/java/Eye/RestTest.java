/*
 * Tests the rest timer. Answers to its questions set a countdown in seconds, and the countdown
 * ticks from the milliseconds passed to update. At zero it plays a sound and shows a reminder
 * followed by one of the six tips.
 */
package Eye;

import app.Emu;
import app.GameManager;
import app.MenuScreen;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class RestTest {

    @BeforeClass
    public static void start() {
        Emu.toMenu();
    }

    @Test
    public void answersSetTheCountdownWhichEndsInAReminderWithATip() {
        RestScreen rest = (RestScreen) Emu.open(1, RestScreen.class);
        int[] keys = {Emu.FIRE, Emu.DOWN, Emu.FIRE, Emu.FIRE, Emu.DOWN, Emu.DOWN, Emu.FIRE};
        // These answers give 900 - 2*30 - 1*60 + 3*60 = 960 seconds; the assertion allows for one
        // second already counted down.
        for (int i = 0; i < keys.length; i++)
            Emu.key(keys[i]);
        // light 2, posture 1, activity 3
        assertEquals(15 * 60 - 2 * 30 - 1 * 60 + 3 * 60, rest.rest, 1);
        // With one second left, the next tick ends the countdown.
        rest.rest = 1;
        while (rest.lines == null)
            Emu.sleep(20);
        assertEquals(0, rest.rest);
        assertNotNull(rest.mp);
        String shown = join(rest.lines);
        assertTrue(shown.startsWith("您用眼时间已到，请休息一下继续！"));
        String tip = shown.substring("您用眼时间已到，请休息一下继续！".length());
        boolean found = false;
        for (int i = 0; i < 6; i++)
            found |= tip.equals(rest.resources.getValue("info4" + i));
        assertTrue(tip, found);
        // BACK releases the player and returns to the menu.
        Emu.key(Emu.BACK);
        assertNull(rest.mp);
        Emu.waitFor(MenuScreen.class);
    }

    @Test
    public void backStepsToThePreviousQuestionAndLeavesFromTheFirst() {
        RestScreen rest = (RestScreen) Emu.open(1, RestScreen.class);
        Emu.key(Emu.FIRE);
        Emu.key(Emu.FIRE);
        assertEquals(1, Emu.getInt(rest, "stage"));
        Emu.key(Emu.BACK);
        assertEquals(0, Emu.getInt(rest, "stage"));
        Emu.key(Emu.BACK);
        Emu.waitFor(MenuScreen.class);
    }

    @Test
    public void countdownTakesOneSecondPerFullThousandMillisecondsOfUpdates() {
        RestScreen rest = new RestScreen(null, ((AppController) GameManager.instance).resources);
        // Time that passes before the answers are given does not reduce the countdown they set.
        rest.update(5000);
        for (int i = 0; i < 4; i++)
            rest.keyPressed(Emu.FIRE);
        assertEquals(15 * 60 - 30 - 60 + 60, rest.rest);
        rest.update(999);
        assertEquals(870, rest.rest);
        rest.update(1);
        assertEquals(869, rest.rest);
        // The 2500 ms update takes one second and drops the other 1500 ms, so the next 999 ms
        // still falls short of a full second and the value stays at 868.
        rest.update(2500);
        rest.update(999);
        assertEquals("the time past a second is dropped", 868, rest.rest);
    }

    /**
     * Joins the lines in order with no separator, so wrapped text can be compared with the
     * unwrapped string.
     */
    static String join(Vector lines) {
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < lines.size(); i++)
            all.append(lines.elementAt(i));
        return all.toString();
    }
}
