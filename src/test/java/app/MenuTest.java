/*
 * Drives the main menu through the emulator. The selection wraps over its seven entries, and items
 * 0 to 5 open their screens. BACK or FIRE on a text screen returns to the menu. A text screen
 * built directly scrolls only within its lines.
 */
package app;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class MenuTest {

    @BeforeClass
    public static void start() {
        Emu.toMenu();
    }

    @Test
    public void menuWrapsAroundAndEachItemOpensItsScreen() throws Exception {
        GameManager.instance.setState(GameManager.STATE_MENU);
        Scene menu = Emu.waitFor(MenuScreen.class);
        while (Emu.getInt(menu, "selection") != 0)
            Emu.key(Emu.DOWN);
        Emu.key(Emu.UP);
        assertEquals(6, Emu.getInt(menu, "selection"));
        Emu.key(Emu.DOWN);
        assertEquals(0, Emu.getInt(menu, "selection"));
        // LEFT_SOFT also opens the selected item, here the vision test.
        Emu.key(Emu.LEFT_SOFT);
        Emu.waitFor(Class.forName("Eye.VisionTestScreen"));

        Emu.open(1, Class.forName("Eye.RestScreen"));
        Emu.open(2, Class.forName("Eye.InfoPage"));
        String[] titles = {"测试记录", "帮助", "关于"};
        for (int i = 0; i < 3; i++)
            assertEquals(titles[i], Emu.get(Emu.open(3 + i, TextScreen.class), "title"));
    }

    @Test
    public void helpGoesBackToTheMenu() {
        Scene help = Emu.open(4, TextScreen.class);
        assertEquals("帮助", Emu.get(help, "title"));
        Emu.key(Emu.BACK);
        Emu.waitFor(MenuScreen.class);
    }

    @Test
    public void aboutFireGoesBackToTheMenu() {
        assertEquals("关于", Emu.get(Emu.open(5, TextScreen.class), "title"));
        Emu.key(Emu.FIRE);
        Emu.waitFor(MenuScreen.class);
    }

    @Test
    public void textScreenScrollsOnlyWhileLinesRemainBelowThePage() {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 40; i++)
            text.append(i).append('~');
        Scene page = new TextScreen("t", text.toString(), null);
        // The largest scroll offset is the number of lines that do not fit on one page.
        int last = Emu.getInt(page, "lineCount") - Emu.getInt(page, "linesPerPage");
        // One press more than needed leaves the offset at last.
        for (int i = 0; i <= last; i++)
            page.keyPressed(Emu.DOWN);
        assertEquals(last, Emu.get(page, "scrollOffset"));
        page.keyPressed(Emu.UP);
        assertEquals(last - 1, Emu.get(page, "scrollOffset"));
        // After two UP presses the offset is last - 2, so the LEFT presses, which also scroll up,
        // stop at 0 with two to spare.
        page.keyPressed(Emu.UP);
        for (int i = 0; i < last; i++)
            page.keyPressed(Emu.LEFT);
        assertEquals(0, Emu.get(page, "scrollOffset"));
    }
}
