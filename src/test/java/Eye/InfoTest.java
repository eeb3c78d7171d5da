/*
 * Drives the eye-care information list both from the menu and directly. Opening an entry shows its
 * title followed by its text. BACK goes from the text to the list and from the list to the menu.
 * The list's scroll position survives a visit to an entry.
 */
package Eye;

import app.Emu;
import app.MenuScreen;
import app.resources.PropertiesReader;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class InfoTest {

    @BeforeClass
    public static void start() {
        Emu.toMenu();
    }

    /**
     * Polls every 20 ms until the page has wrapped its text into lines, then joins them with no
     * separator.
     */
    static String shown(InfoPage info) {
        while (info.lines == null)
            Emu.sleep(20);
        return RestTest.join(info.lines);
    }

    @Test
    public void anEntryOpensItsTextAndBackReturnsToTheListThenTheMenu() {
        InfoPage info = (InfoPage) Emu.open(2, InfoPage.class);
        assertArrayEquals(new String[] {"近视的成因", "正确的用眼姿势", "眼保健操", "护眼小贴士"}, info.subItems);
        Emu.key(Emu.FIRE);
        assertEquals(1, Emu.getInt(info, "stage"));
        // The "~" marks in the stored value do not appear in the shown lines.
        assertEquals("近视的成因" + info.resources.getValue("info1").replace("~", ""), shown(info));
        Emu.key(Emu.BACK);
        assertEquals(0, Emu.getInt(info, "stage"));
        Emu.key(Emu.BACK);
        Emu.waitFor(MenuScreen.class);
    }

    @Test
    public void tipsEntryJoinsTheSixTipsAndBackKeepsTheListPosition() {
        InfoPage info = (InfoPage) Emu.open(2, InfoPage.class);
        for (int i = 0; i < 3; i++)
            Emu.key(Emu.DOWN);
        Emu.key(Emu.FIRE);
        String tips = "护眼小贴士";
        for (int i = 0; i < 6; i++)
            tips += info.resources.getValue("info4" + i);
        assertEquals(tips, shown(info));
        Emu.key(Emu.UP);
        Emu.key(Emu.BACK);
        assertEquals(0, Emu.getInt(info, "stage"));
        assertEquals(3, info.selected);
        assertEquals(0, info.top);
        Emu.key(Emu.BACK);
        Emu.waitFor(MenuScreen.class);
    }

    @Test
    public void anEntryOpenedFromAScrolledListStartsAtItsFirstLine() {
        InfoPage info = new InfoPage(null, new PropertiesReader("/test.properties"));
        // After pageItems DOWN presses the selection passes the last visible row, so the list
        // scrolls by one: top becomes 1 and selected becomes pageItems.
        for (int i = 0; i < info.pageItems; i++)
            info.keyPressed(Emu.DOWN);
        assertEquals(1, info.top);
        info.keyPressed(Emu.FIRE);
        assertEquals(0, info.top);
        info.keyPressed(Emu.BACK);
        assertEquals(1, info.top);
        assertEquals(info.pageItems, info.selected);
    }
}
