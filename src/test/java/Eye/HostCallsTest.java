package Eye;

import app.Emu;
import app.GameManager;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

public class HostCallsTest {

    @Test
    public void pauseResumeAndExitApp() {
        Emu.toMenu();
        MyApp app = MyApp.instance;
        app.pauseApp();
        assertTrue(GameManager.canvas.isPaused());
        app.startApp();
        Emu.sleep(200);
        assertFalse(GameManager.canvas.isPaused());
        assertSame(GameManager.canvas, GameManager.instance.display.getCurrent());
        MyApp.exitApp();
        assertNull(app.controller);
        assertNull(GameManager.instance.display);
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == app; i++)
            Emu.sleep(50);
        assertNotSame(app, MIDletBridge.getCurrentMIDlet());
    }
}
