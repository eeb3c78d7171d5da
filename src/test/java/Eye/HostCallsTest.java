/*
 * Calls the MIDlet's pause, start and exit hooks directly, as the host would, once during the
 * splash and once at the menu.
 */
package Eye;

import app.Emu;
import app.GameManager;
import app.MenuScreen;
import app.SoundPrompt;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

public class HostCallsTest {

    @Test
    public void pauseResumeAndExitApp() {
        Emu.launch();
        MyApp app = MyApp.instance;
        Emu.sleep(300);
        app.pauseApp();
        // A pause of 2.5 s must not advance the splash, so frameIndex is still 0 after the app
        // starts again.
        Emu.sleep(2500);
        app.startApp();
        Emu.sleep(300);
        assertEquals("the pause does not count as splash time", 0, Emu.getInt(Emu.current(), "frameIndex"));
        Emu.waitFor(SoundPrompt.class);
        Emu.key(Emu.BACK);
        Emu.waitFor(MenuScreen.class);
        app.pauseApp();
        assertTrue(GameManager.canvas.isPaused());
        app.startApp();
        Emu.sleep(200);
        assertFalse(GameManager.canvas.isPaused());
        assertSame(GameManager.canvas, GameManager.instance.display.getCurrent());
        // Exit clears the controller and the display, and the emulator drops the app within about
        // 5 s of polling.
        MyApp.exitApp();
        assertNull(app.controller);
        assertNull(GameManager.instance.display);
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == app; i++)
            Emu.sleep(50);
        assertNotSame(app, MIDletBridge.getCurrentMIDlet());
    }
}
