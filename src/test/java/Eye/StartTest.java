/*
 * Launches the app once and checks its start. A first run seeds the record store, and the splash
 * shows its logo frames and then the sound prompt. The prompt sets sound and opens the menu, and
 * the records screen lists the seeded entries. A second controller keeps the store that is already
 * written.
 */
package Eye;

import app.Emu;
import app.GameManager;
import app.MenuScreen;
import app.Scene;
import app.SoundPrompt;
import app.SplashAnimation;
import app.TextScreen;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class StartTest {

    static Image[] logos;
    static AppController controller;

    @BeforeClass
    public static void start() {
        Emu.launch();
        // Takes the splash's frames before the splash is replaced.
        logos = (Image[]) Emu.get(Emu.current(), "frames");
        controller = (AppController) GameManager.instance;
        Emu.waitFor(SoundPrompt.class);
    }

    @Test
    public void firstRunSeedsFiveEmptyRecordsAndShowsFourLogosThenTheSoundPrompt() {
        assertTrue(controller.firstRun);
        assertEquals(5, controller.recordStore.getRecordCount());
        for (int i = 1; i <= 5; i++)
            assertEquals("-1;2008/07/01", new String(controller.recordStore.getRecord(i)));
        assertEquals(4, logos.length);
        for (int i = 0; i < 4; i++)
            assertNotNull(logos[i]);
    }

    @Test
    public void soundPromptLeftKeyTurnsSoundOnRightKeyOffBothOpenTheMenu() {
        // A fresh prompt from createSoundScreen is driven directly: LEFT_SOFT turns sound on and
        // BACK turns it off, and each key opens the menu.
        controller.createSoundScreen().keyPressed(Emu.LEFT_SOFT);
        assertTrue(controller.soundOn);
        Emu.waitFor(MenuScreen.class);
        controller.createSoundScreen().keyPressed(Emu.BACK);
        assertFalse(controller.soundOn);
        Emu.waitFor(MenuScreen.class);
    }

    @Test
    public void aSplashOfFiveFramesAlsoEndsInTheSoundPrompt() {
        Scene shown = Emu.current();
        SplashAnimation splash = new SplashAnimation(new Image[5], false);
        // Five 2000 ms updates, one per frame, end the splash and put a sound prompt in its place.
        for (int i = 0; i < 5; i++)
            splash.update(2000);
        assertNotSame(shown, Emu.current());
        assertTrue(Emu.current() instanceof SoundPrompt);
    }

    @Test
    public void recordsScreenListsLevelAndDateWithEmptyOnesAs空() {
        Scene records = Emu.open(3, TextScreen.class);
        assertEquals("测试记录", Emu.get(records, "title"));
        // Each empty record shows as 空 with its date, and each row ends with the "~" line mark.
        String row = "空   2008/07/01~";
        assertEquals(row + row + row + row + row, Emu.get(records, "text"));
    }

    @Test
    public void laterRunKeepsTheStore() {
        byte[] kept = "1.0(5.0);2026/01/01".getBytes();
        controller.recordStore.setRecord(1, kept, 0, kept.length);
        GameManager running = GameManager.instance;
        app.GameCanvas canvas = GameManager.canvas;
        try {
            AppController later = new AppController(MyApp.instance);
            assertFalse(later.firstRun);
            assertEquals(5, later.recordStore.getRecordCount());
            assertEquals("1.0(5.0);2026/01/01", new String(later.recordStore.getRecord(1)));
        } finally {
            GameManager.instance = running;
            GameManager.canvas = canvas;
            byte[] empty = "-1;2008/07/01".getBytes();
            controller.recordStore.setRecord(1, empty, 0, empty.length);
        }
    }
}
