/*
 * Tests the vision test screen, whose figures point in one of four directions. Three right answers
 * raise the level, while a second miss lowers it or, once the level has risen, ends the test. The
 * result is compared with the last stored record and saved into five rotating records. Most cases
 * build the screen directly on a store made by store(...); the first case drives it through the
 * menu with sound on.
 */
package Eye;

import app.Emu;
import app.GameManager;
import app.MenuScreen;
import app.MusicPlayer;
import app.RecordStoreWrapper;

import java.util.Calendar;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class VisionTestTest {

    /** The key that answers each direction: 0 up, 1 down, 2 left, 3 right. */
    static final int[] ANSWER = {Emu.UP, Emu.DOWN, Emu.LEFT, Emu.RIGHT};

    @BeforeClass
    public static void start() {
        Emu.toMenu();
    }

    /** A store of five records holding the given levels, then empty ones. */
    static RecordStoreWrapper store(String name, String[] levels) {
        RecordStoreWrapper store = new RecordStoreWrapper(name);
        for (int i = 0; i < 5; i++) {
            // Missing levels are written as -1, the value of an empty record.
            byte[] b = ((i < levels.length ? levels[i] : "-1") + ";2008/07/01").getBytes();
            store.addRecord(b, 0, b.length);
        }
        return store;
    }

    static int shownDirection(VisionTestScreen test) {
        // A negative direction means no figure is shown yet.
        while (test.direction < 0)
            Emu.sleep(20);
        return test.direction;
    }

    @Test
    public void threeHitsRaiseTheLevelASecondMissThenEndsAndTheResultIsSaved() {
        AppController controller = (AppController) GameManager.instance;
        controller.soundOn = true;
        VisionTestScreen test = (VisionTestScreen) Emu.open(0, VisionTestScreen.class);
        Emu.key(Emu.FIRE);
        for (int i = 0; i < 3; i++)
            Emu.key(ANSWER[shownDirection(test)]);
        assertEquals(6, test.visionLevel);
        assertEquals(MusicPlayer.TRACK_TWO, MusicPlayer.getInstance(-1).getCurrentTrack());
        // (direction + 1) % 4 is always a wrong key. Because the level has already risen, the
        // second miss ends the test with the blast track and keeps level 6.
        for (int i = 0; i < 2; i++)
            Emu.key(ANSWER[(shownDirection(test) + 1) % 4]);
        assertEquals(MusicPlayer.TRACK_BLAST, MusicPlayer.getInstance(-1).getCurrentTrack());
        assertEquals(6, test.visionLevel);
        while (test.resultText.equals(""))
            Emu.sleep(20);
        assertTrue(test.resultText.startsWith("您属于轻度近视，视力是:0.8(4.9),"));
        // Level 6 is saved as 0.8(4.9) together with today's date.
        assertEquals("0.8(4.9);" + test.currentDate(), new String(controller.recordStore.getRecord(1)));
        Emu.key(Emu.BACK);
        Emu.waitFor(MenuScreen.class);
        controller.soundOn = false;
    }

    @Test
    public void startingAnotherTrackClosesThePlayerOfTheLastOne() {
        MusicPlayer music = MusicPlayer.getInstance(MusicPlayer.TRACK_TWO);
        music.start();
        Player first = (Player) Emu.get(music, "player");
        MusicPlayer.getInstance(MusicPlayer.TRACK_BLAST).start();
        // Starting a track through any instance closes the last Player, and the shared state
        // reports the new track.
        assertEquals(Player.CLOSED, first.getState());
        assertEquals(MusicPlayer.TRACK_BLAST, music.getCurrentTrack());
        music.stop(1);
    }

    @Test
    public void aSecondMissLowersTheLevelUntilItHasRisen() {
        VisionTestScreen test = new VisionTestScreen(null, store("miss", new String[0]), false);
        test.direction = 0;
        // Direction 0 is shown, so answer 1 is wrong: the first miss keeps the level at 5 and the
        // second lowers it to 4.
        test.onAnswer(1);
        assertEquals(5, test.visionLevel);
        test.onAnswer(1);
        assertEquals(4, test.visionLevel);
        // The sequence is hit, miss, hit, hit. The miss does not reset the hit count, so the third
        // hit raises the level from 4 to 5.
        test.onAnswer(0);
        test.onAnswer(1);
        test.onAnswer(0);
        test.onAnswer(0);
        assertEquals("a miss between hits keeps the count", 5, test.visionLevel);
    }

    @Test
    public void hashLowersAndStarRaisesTheLevelWithinItsRange() {
        VisionTestScreen test = new VisionTestScreen(null, store("keys", new String[0]), false);
        test.keyPressed('#');
        assertEquals(4, test.visionLevel);
        test.keyPressed('*');
        test.keyPressed('*');
        assertEquals(6, test.visionLevel);
        // At the range ends, 0 and 10, these keys leave the level unchanged.
        test.visionLevel = 0;
        test.keyPressed('#');
        assertEquals(0, test.visionLevel);
        test.visionLevel = 10;
        test.keyPressed('*');
        assertEquals(10, test.visionLevel);
    }

    @Test
    public void resultComparesWithTheLastSavedRecord() {
        RecordStoreWrapper store = store("compare", new String[] {"0.1(4.0)", "0.5 (4.7)"});
        VisionTestScreen up = new VisionTestScreen(null, store, false);
        VisionTestScreen down = new VisionTestScreen(null, store, false);
        VisionTestScreen same = new VisionTestScreen(null, store, false);
        up.visionLevel = 6;
        down.visionLevel = 2;
        same.visionLevel = 4;
        // The last stored entry, 0.5 (4.7), counts as level 4: level 6 is two up, level 2 is two
        // down and level 4 is the same.
        assertTrue(up.getResultText().indexOf("最近一次测试的视力是：0.5 (4.7),恭喜你，视力提升了2个等级") > 0);
        assertTrue(down.getResultText().indexOf("视力下降了2个等级") > 0);
        assertTrue(same.getResultText().indexOf("视力没有下降") > 0);
        VisionTestScreen first = new VisionTestScreen(null, store("first", new String[0]), false);
        first.visionLevel = 8;
        // With no stored levels, the result contains no comparison.
        assertEquals("您的视力是:1.2(5.1),视力很好，多多注意日常用眼习惯！", first.getResultText());
    }

    @Test
    public void savingFillsTheFiveRecordsInOrderThenDropsTheOldest() {
        RecordStoreWrapper store = store("save", new String[0]);
        VisionTestScreen test = new VisionTestScreen(null, store, false);
        // Six saves of levels 0 to 5 are made. The sixth drops the oldest, leaving levels 1 to 5
        // in records 1 to 5.
        for (int level = 0; level < 6; level++) {
            test.visionLevel = level;
            test.saveRecord();
        }
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so MONTH < 9 means a one-digit month; for example, MONTH 8
        // gives "09".
        String date = now.get(Calendar.YEAR) + "/" + (now.get(Calendar.MONTH) < 9 ? "0" : "")
                + (now.get(Calendar.MONTH) + 1) + "/" + (now.get(Calendar.DAY_OF_MONTH) < 10 ? "0" : "")
                + now.get(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= 5; i++)
            assertEquals(test.visionLevels[i] + ";" + date, new String(store.getRecord(i)));
    }
}
