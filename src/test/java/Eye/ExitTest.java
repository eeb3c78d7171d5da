/*
 * Checks that the menu entry reached by pressing UP from the first item ends the MIDlet, so the
 * emulator no longer reports this app as the current one.
 */
package Eye;

import app.Emu;
import app.GameManager;
import app.MenuScreen;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

public class ExitTest {

    @Test
    public void exitItemEndsTheMIDlet() {
        Emu.toMenu();
        assertSame(MyApp.instance, MIDletBridge.getCurrentMIDlet());
        GameManager.instance.setState(GameManager.STATE_MENU);
        Emu.waitFor(MenuScreen.class);
        while (Emu.getInt(Emu.current(), "selection") != 0)
            Emu.key(Emu.DOWN);
        // UP from item 0 wraps round to the last entry.
        Emu.key(Emu.UP);
        Emu.key(Emu.FIRE);
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == MyApp.instance; i++)
            Emu.sleep(50);
        assertNotSame(MyApp.instance, MIDletBridge.getCurrentMIDlet());
    }
}
