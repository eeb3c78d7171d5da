/*
 * Tests the resource helpers inside the launched emulator: PropertiesReader values and splitBy,
 * and wrapText line breaking by width and by a delimiter. It also covers loading images from a
 * pack of length-prefixed blocks, and RecordStoreWrapper's records with its int and string
 * packing.
 */
package app.resources;

import app.Emu;
import app.RecordStoreWrapper;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class HelpersTest {

    @BeforeClass
    public static void start() {
        Emu.launch();
    }

    @Test
    public void propertiesReaderDecodesEscapesAndSplitBySplitsOnEachDelimiter() {
        PropertiesReader reader = new PropertiesReader("/test.properties");
        assertEquals("中1~文x", reader.getValue("a"));
        assertEquals("plain", reader.getValue("b"));
        assertEquals("", reader.getValue("c"));
        assertEquals("x中", reader.getValue("d"));
        // splitBy keeps empty fields between and after delimiters, and returns the whole string
        // when no delimiter occurs.
        assertArrayEquals(new String[] {"a", "", "b"}, PropertiesReader.splitBy("a,,b", ","));
        assertArrayEquals(new String[] {"a", ""}, PropertiesReader.splitBy("a,", ","));
        assertArrayEquals(new String[] {"abc"}, PropertiesReader.splitBy("abc", ","));
    }

    @Test(timeout = 10000)
    public void wrapTextBreaksAtTheWidthAndAtTheSpaceCharacter() {
        Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // "a~" and "MMM" fit; "MMMM" is wider than both in any font
        int width = Math.max(font.stringWidth("a~"), font.stringWidth("MMM"));
        // "~" breaks the line after "a"; then "MMMMM" fills a line with "MMM" and leaves "MM".
        Vector lines = ResourceHelper.wrapText("a~MMMMM", font, width, "~");
        assertEquals(3, lines.size());
        assertEquals("a", lines.elementAt(0));
        assertEquals("MMM", lines.elementAt(1));
        assertEquals("MM", lines.elementAt(2));
        assertEquals(0, ResourceHelper.wrapText("", font, 100, "~").size());
        // No character fits in width 1, yet each still gets a line of its own rather than none.
        assertEquals("a character wider than the width has a line of its own", 2, ResourceHelper.wrapText("MM", font, 1, "~").size());
    }

    @Test
    public void packBlocksLoadInTurnOrAtAnOffset() throws Exception {
        Image first = ResourceHelper.loadImageStream("/xx.bin", false);
        // false and then true give the pack's first and second images, told apart by their pixel
        // colours.
        Image second = ResourceHelper.loadImageStream("/xx.bin", true);
        assertEquals(160, first.getWidth());
        assertEquals(80, first.getHeight());
        assertEquals(0x4080C0, Emu.pixel(first, 5, 5));
        assertEquals(0x80C040, Emu.pixel(second, 5, 5));

        InputStream pack = getClass().getResourceAsStream("/xx.bin");
        // The first four bytes hold a big-endian block length, so the second block starts at 4 +
        // size.
        int size = (pack.read() << 24) | (pack.read() << 16) | (pack.read() << 8) | pack.read();
        pack.close();
        assertEquals(0x4080C0, Emu.pixel(ResourceHelper.loadImageAt("/xx.bin", 0), 5, 5));
        assertEquals(0x80C040, Emu.pixel(ResourceHelper.loadImageAt("/xx.bin", 4 + size), 5, 5));
        // A missing resource gives null.
        assertNull(ResourceHelper.loadImageAt("/none.bin", 0));
    }

    @Test
    public void recordStoreWrapperKeepsRecordsAndPacksIntsAndStrings() {
        RecordStoreWrapper store = new RecordStoreWrapper("helpers");
        byte[] buf = new byte[8];
        store.writeInt(300, buf, 0);
        // 300 = 1*256 + 44, written big-endian.
        assertArrayEquals(new byte[] {0, 0, 1, 44}, new byte[] {buf[0], buf[1], buf[2], buf[3]});
        store.writeInt(-2, buf, 4);
        assertEquals(-2, store.readInt(buf, 4));
        int id = store.addRecord(buf, 0, 8);
        assertEquals(1, store.getRecordCount());
        assertEquals(8, store.getRecordSize(id));
        assertEquals(300, store.readInt(store.getRecord(id), 0));

        assertEquals(6, store.writeString("中a\u0101", buf, 0));
        assertEquals("中a\u0101", store.readString(buf, 0, 6));
        assertEquals(0, store.writeString("", buf, 0));
        // The record is replaced by the first 6 bytes, so its size bounds the read.
        store.setRecord(id, buf, 0, 6);
        assertEquals("中a\u0101", store.readString(store.getRecord(id), 0, store.getRecordSize(id)));
    }
}
