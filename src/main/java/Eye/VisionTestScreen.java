/*
 * Runs an on-screen eye test in three values of state: 0 shows a scrollable hint text, 1 animates
 * a symbol and takes direction-key answers, and 2 shows a scrollable verdict. In state 1, paint
 * picks a random direction whenever direction is -1. It draws the symbol from the frame column for
 * visionLevel and calls moveImage to slide it toward the centre. keyPressed passes arrow answers
 * to onAnswer, which raises visionLevel after three hits and lowers it, or ends the test, after
 * misses. The verdict is built once by getResultText, which stores the new level through
 * saveRecord and compares it with the level that loadLastRecord read in the constructor.
 * hintLines, lineCount and scrollOffset are shared by the hint and result screens, and hintLines
 * is set to null so that the next paint wraps the text for the current state.
 */
package Eye;

import app.GameManager;
import app.MusicPlayer;
import app.RecordStoreWrapper;
import app.Scene;
import app.ScreenSize;
import app.resources.PropertiesReader;
import app.resources.ResourceHelper;

import java.util.Calendar;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class VisionTestScreen implements Scene {
    RecordStoreWrapper recordStore;
    Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    Image background;
    boolean soundOn;

    Vector hintLines;
    private int screenWidth;
    private int screenHeight;
    private int state;
    int lineCount;
    int scrollOffset;
    int visibleLineCount;
    /**
     * Taken from font by a field initialiser; this works because font is declared, and so
     * initialised, above it.
     */
    int lineHeight = font.getHeight();

    /**
     * -1 means no symbol is in play, so paint picks a direction from 0 to 3; every answer sets it
     * back to -1.
     */
    int direction = -1;
    /**
     * Counts animation steps. Added to direction, it turns the drawn orientation, and moveImage
     * resets it to 0 once the symbol reaches the centre.
     */
    int frameIndex;
    /**
     * Centre of the symbol as x, y, since it is drawn with HCENTER | VCENTER.
     */
    int[] imagePosition = new int[2];
    Image[][] frames;
    int frameCount = 11;
    Image[] borderImages;
    Random random;

    /**
     * Index into visionLevels and the frame column; the test starts at index 5, and onAnswer and
     * the * and # keys keep it within 0..10.
     */
    int visionLevel = 5;
    /**
     * Correct answers since the level last changed; the third one raises the level.
     */
    int hitCounter;
    /**
     * Set by a wrong answer and cleared only when the level changes, so the next wrong answer
     * after it lowers the level or ends the test.
     */
    boolean answeredFlag;
    /**
     * Becomes true after any group of three hits; once set, a miss that would lower visionLevel
     * ends the test instead.
     */
    boolean finished;
    /**
     * Eleven labels indexed 0..10 like visionLevel; saveRecord stores these exact strings, and
     * loadLastRecord matches them back to an index.
     */
    public String[] visionLevels = new String[]{
            "0.1(4.0)", "0.2(4.3)", "0.3(4.5)", "0.4(4.6)", "0.5 (4.7)", "0.6(4.8)", "0.8(4.9)",
            "1.0(5.0)", "1.2(5.1)", "1.5(5.2)", "2.0(5.3)"
    };

    /**
     * Label of the newest stored result, or "" when no record holds one.
     */
    String lastRecord = "";
    /**
     * Index of lastRecord in visionLevels, or -1 when there is no history or the label is not in
     * the table; getResultText compares against it.
     */
    int lastLevelIndex = -1;
    String resultText = "";

    MusicPlayer musicPlayer;

    /**
     * Images and the last stored result are loaded here, once, when the screen is built.
     */
    VisionTestScreen(Image image, RecordStoreWrapper recordStore, boolean soundOn) {
        this.background = image;
        this.recordStore = recordStore;
        this.soundOn = soundOn;
        this.screenWidth = ScreenSize.width;
        this.screenHeight = ScreenSize.height;
        this.state = 0;
        this.hintLines = null;
        // Rows of text that fit in the window: the screen height in lines minus four, e.g. 320 /
        // 16 - 4 = 16; a very short screen gives zero or less, and then no lines are drawn.
        this.visibleLineCount = this.screenHeight / this.lineHeight - 4;
        this.random = new Random();
        this.frames = new Image[4][this.frameCount];
        this.loadImages();
        this.loadLastRecord();
    }

    /**
     * Left empty; the symbol moves from paint instead, one moveImage step per repaint.
     */
    public void update(long l) {
    }

    /**
     * Clears to white, then draws the screen for the current state; in the test state it also
     * advances the animation, so each call changes the symbol's position.
     */
    public void paint(Graphics graphics) {
        graphics.setColor(0xFFFFFF);
        graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
        if (this.state == 0) {
            graphics.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
            graphics.setFont(this.font);
            if (this.hintLines == null) {
                // Wrapped on the first paint and cached in hintLines until it is set to null
                // again; the wrap width is the screen width less 70.
                this.hintLines = ResourceHelper.wrapText("掌中视力表,只需按方向键确认屏幕上的E字图标即可测出您的视力,测试之前请闭上您的左眼或右眼并且伸直手臂使手机远离您的眼睛,准备好了吗?请按确定键开始!", this.font, this.screenWidth - 70, "~");
                this.lineCount = this.hintLines.size();
            }

            graphics.setColor(0);

            for (int i = this.scrollOffset; i < this.visibleLineCount + this.scrollOffset; ++i) {
                if (i < this.lineCount) {
                    // Line k of the window is drawn at y = 40 + k * lineHeight + k, which leaves a
                    // one-pixel gap per line; with lineHeight 12, k = 2 lands at y 66.
                    graphics.drawString((String) this.hintLines.elementAt(i), 5, 40 + (i - this.scrollOffset) * this.lineHeight + (i - this.scrollOffset), Graphics.TOP | Graphics.LEFT);
                }
            }

            graphics.setColor(254, 160, 11);
            graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
            graphics.drawString("小提示", this.screenWidth / 2, 30, Graphics.BOTTOM | Graphics.HCENTER);
            graphics.drawString("确定", this.screenWidth / 2, this.screenHeight - 2, Graphics.BOTTOM | Graphics.HCENTER);
        } else if (this.state == 1) {
            graphics.setColor(0);
            int i;
            if (this.direction < 0) {
                // Pick a new direction and start the symbol from the matching screen edge
                this.direction = Math.abs(this.random.nextInt() % 4);
                // Direction 0 enters from the top, 1 from the right, 2 from the bottom and 3 from
                // the left; each starts 30 pixels off the centre line on the other axis.
                switch (this.direction) {
                    case 0:
                        this.imagePosition[1] = 0;
                        this.imagePosition[0] = this.screenWidth / 2 - 30;
                        break;
                    case 1:
                        this.imagePosition[0] = this.screenWidth;
                        this.imagePosition[1] = this.screenHeight / 2 - 30;
                        break;
                    case 2:
                        this.imagePosition[1] = this.screenHeight;
                        this.imagePosition[0] = this.screenWidth / 2 + 30;
                        break;
                    case 3:
                        this.imagePosition[0] = 0;
                        this.imagePosition[1] = this.screenHeight / 2 - 30;
                }
            }

            // While the symbol moves, frameIndex advances, so the row cycles through all four
            // orientations. When it reaches the centre, frameIndex is reset to 0 and the row
            // equals direction, which is what the answer is checked against. The column is
            // visionLevel, so visionLevel must stay within 0..10 to match frameCount 11.
            graphics.drawImage(this.frames[(this.direction + this.frameIndex) % 4][this.visionLevel], this.imagePosition[0], this.imagePosition[1], Graphics.HCENTER | Graphics.VCENTER);
            // Moving after drawing means the first frame of each symbol shows its start position.
            this.moveImage();

            // Edge tiles are drawn at every pixel from 0 up to and including the full width or
            // height.
            for (i = 0; i <= this.screenWidth; ++i) {
                graphics.drawImage(this.borderImages[4], i, 0, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(this.borderImages[5], i, this.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
            }

            for (i = 0; i <= this.screenHeight; ++i) {
                graphics.drawImage(this.borderImages[6], 0, i, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(this.borderImages[7], this.screenWidth, i, Graphics.TOP | Graphics.RIGHT);
            }

            // Corners: 0 top-left, 1 top-right, 3 bottom-left, 2 bottom-right. Edges 4..7 are top,
            // bottom, left and right.
            graphics.drawImage(this.borderImages[0], 0, 0, Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(this.borderImages[1], this.screenWidth, 0, Graphics.TOP | Graphics.RIGHT);
            graphics.drawImage(this.borderImages[3], 0, this.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
            graphics.drawImage(this.borderImages[2], this.screenWidth, this.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
        } else {
            graphics.setColor(0);
            graphics.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
            graphics.setFont(this.font);
            if (this.hintLines == null) {
                // The result text is wrapped the same way; this is where getResultText is first
                // reached, and that call also saves the record.
                this.hintLines = ResourceHelper.wrapText(this.getResultText(), this.font, this.screenWidth - 70, "~");
                this.lineCount = this.hintLines.size();
            }

            graphics.setColor(0);

            for (int i = this.scrollOffset; i < this.visibleLineCount + this.scrollOffset; ++i) {
                if (i < this.lineCount) {
                    graphics.drawString((String) this.hintLines.elementAt(i), 5, 40 + (i - this.scrollOffset) * this.lineHeight + (i - this.scrollOffset), Graphics.TOP | Graphics.LEFT);
                }
            }

            graphics.setColor(255, 228, 0);
            graphics.drawString("测试结果", this.screenWidth / 2, 30, Graphics.BOTTOM | Graphics.HCENTER);
            graphics.drawString("确定", this.screenWidth - 2, this.screenHeight - 2, Graphics.BOTTOM | Graphics.RIGHT);
        }

    }

    /**
     * Builds the verdict once and caches it in resultText. The == test against "" works because
     * resultText is only ever cleared to the literal "", and equal literals share one interned
     * instance. saveRecord runs inside that check, so each result is stored once per visit. Levels
     * 0, 1..2, 3..6 and 7..10 pick four verdict groups, and each group adds a comparison with
     * lastLevelIndex.
     */
    public String getResultText() {
        if (this.resultText == "") {
            this.saveRecord();
            if (this.visionLevel < 1) {
                this.resultText = "您的视力很低，近视程度为高度近视眼,度数为650度以上，";
                // The history sentence is added only when lastLevelIndex is above 0, that is, when
                // the earlier result was higher than this level 0.
                if (this.lastLevelIndex > 0) {
                    this.resultText = this.resultText + "最近一次测试的视力是：" + this.visionLevels[this.lastLevelIndex] + ",视力下降了" + (this.lastLevelIndex - this.visionLevel) + "个等级，";
                }

                this.resultText = this.resultText + "请注意日常用眼习惯，详情请见爱眼护眼栏目；";
            } else if (this.visionLevel < 3) {
                this.resultText = "您属于中度近视，视力是:" + this.visionLevels[this.visionLevel] + ",";
                if (this.lastLevelIndex >= 0) {
                    // Example: visionLevel 2 with lastLevelIndex 5 prints the older label and a
                    // drop of 5 - 2 = 3 levels.
                    if (this.visionLevel < this.lastLevelIndex) {
                        this.resultText = this.resultText + "最近一次测试的视力是：" + this.visionLevels[this.lastLevelIndex] + ",视力下降了" + (this.lastLevelIndex - this.visionLevel) + "个等级，您要注意日常用眼习惯了，否则视力还会继续下降！";
                    } else if (this.visionLevel > this.lastLevelIndex) {
                        this.resultText = this.resultText + "最近一次测试的视力是：" + this.visionLevels[this.lastLevelIndex] + ",恭喜你，视力提升了" + (this.visionLevel - this.lastLevelIndex) + "个等级，加油哦！";
                    } else {
                        this.resultText = this.resultText + "这次测试的结果和最近一次测试的结果相同,多多注意日常用眼习惯，是可以提升视力的！";
                    }
                } else {
                    this.resultText = this.resultText + "多多注意日常用眼习惯，是可以提升视力的！";
                }
            } else if (this.visionLevel < 7) {
                this.resultText = "您属于轻度近视，视力是:" + this.visionLevels[this.visionLevel] + ",";
                if (this.lastLevelIndex >= 0) {
                    if (this.visionLevel < this.lastLevelIndex) {
                        this.resultText = this.resultText + "最近一次测试的视力是：" + this.visionLevels[this.lastLevelIndex] + ",视力下降了" + (this.lastLevelIndex - this.visionLevel) + "个等级，您要注意日常用眼习惯了，否则视力还会继续下降！";
                    } else if (this.visionLevel > this.lastLevelIndex) {
                        this.resultText = this.resultText + "最近一次测试的视力是：" + this.visionLevels[this.lastLevelIndex] + ",恭喜你，视力提升了" + (this.visionLevel - this.lastLevelIndex) + "个等级，努力啊，相信您会恢复正常视力！";
                    } else {
                        this.resultText = this.resultText + "视力没有下降,多多注意日常用眼习惯，您的视力是完全可以恢复的！";
                    }
                } else {
                    this.resultText = this.resultText + "多多注意日常用眼习惯，您的视力是完全可以恢复的！";
                }
            } else {
                this.resultText = "您的视力是:" + this.visionLevels[this.visionLevel] + ",视力很好，";
                if (this.lastLevelIndex >= 0) {
                    if (this.visionLevel < this.lastLevelIndex) {
                        this.resultText = this.resultText + "最近一次测试的视力是：" + this.visionLevels[this.lastLevelIndex] + ",视力下降了" + (this.lastLevelIndex - this.visionLevel) + "个等级，要注意日常用眼习惯了，否则您会近视的！";
                    } else if (this.visionLevel > this.lastLevelIndex) {
                        this.resultText = this.resultText + "最近一次测试的视力是：" + this.visionLevels[this.lastLevelIndex] + ",恭喜你，视力又提升了" + (this.visionLevel - this.lastLevelIndex) + "个等级，太棒了！";
                    } else {
                        this.resultText = this.resultText + "保持的不错，视力没有下降,多多注意日常用眼习惯！";
                    }
                } else {
                    this.resultText = this.resultText + "多多注意日常用眼习惯！";
                }
            }
        }

        return this.resultText;
    }

    /**
     * Advances the symbol one step toward the centre: 5 pixels along the entry axis, and 3 along
     * the other until it reaches the centre line. The cross axis covers its 30 pixels in 10 steps
     * and stops exactly on the line. The entry axis stops at the first step that is not short of
     * the centre, so it may pass it by up to 4 pixels; on a 320-pixel-high screen, direction 0
     * takes 32 steps to reach y 160. frameIndex grows only while the entry axis is short of the
     * centre, and it drops to 0 there.
     */
    public void moveImage() {
        switch (this.direction) {
            case 0:
                if (this.imagePosition[1] < this.screenHeight / 2) {
                    this.imagePosition[1] += 5;
                    ++this.frameIndex;
                } else {
                    this.frameIndex = 0;
                }

                if (this.imagePosition[0] < this.screenWidth / 2) {
                    this.imagePosition[0] += 3;
                }
                break;
            case 1:
                if (this.imagePosition[0] > this.screenWidth / 2) {
                    this.imagePosition[0] -= 5;
                    ++this.frameIndex;
                } else {
                    this.frameIndex = 0;
                }

                if (this.imagePosition[1] < this.screenHeight / 2) {
                    this.imagePosition[1] += 3;
                }
                break;
            case 2:
                if (this.imagePosition[1] > this.screenHeight / 2) {
                    this.imagePosition[1] -= 5;
                    ++this.frameIndex;
                } else {
                    this.frameIndex = 0;
                }

                if (this.imagePosition[0] > this.screenWidth / 2) {
                    this.imagePosition[0] -= 3;
                }
                break;
            case 3:
                if (this.imagePosition[0] < this.screenWidth / 2) {
                    this.imagePosition[0] += 5;
                    ++this.frameIndex;
                } else {
                    this.frameIndex = 0;
                }

                if (this.imagePosition[1] < this.screenHeight / 2) {
                    this.imagePosition[1] += 3;
                }
        }

    }

    /**
     * Raw codes -22, -7 and 22 lead back to the menu from any state; all other keys are first
     * mapped to game actions by the canvas.
     */
    public void keyPressed(int key) {
        switch (key) {
            case -22:
            case -7:
            case 22:
                // With state back at 0 and hintLines null, the hint text is wrapped again on the
                // next visit; clearing resultText lets the next finished test build and save a new
                // result.
                this.state = 0;
                this.hintLines = null;
                GameManager.instance.setState(GameManager.STATE_MENU);
                this.resultText = "";
                break;
            case Canvas.KEY_POUND:
                // '#' lowers the tested level directly
                if (this.visionLevel > 0) {
                    --this.visionLevel;
                }
                break;
            case Canvas.KEY_STAR:
                // '*' raises the tested level directly
                if (this.visionLevel < 10) {
                    ++this.visionLevel;
                }
                break;
            default:
                // UP, LEFT, RIGHT and DOWN answer 0, 2, 3 and 1, the same codes as direction. Resetting
                // direction to -1 makes the next paint pick a new symbol.
                switch (GameManager.canvas.getGameAction(key)) {
                    case Canvas.UP:
                        if (this.state == 0 || this.state == 2) {
                            if (this.scrollOffset > 0) {
                                --this.scrollOffset;
                            }
                        } else if (this.state == 1) {
                            this.onAnswer(0);
                            this.direction = -1;
                        }
                        break;
                    case Canvas.LEFT:
                        if (this.state == 1) {
                            this.onAnswer(2);
                            this.direction = -1;
                        }
                        break;
                    case Canvas.RIGHT:
                        if (this.state == 1) {
                            this.onAnswer(3);
                            this.direction = -1;
                        }
                        break;
                    case Canvas.DOWN:
                        // DOWN scrolls while wrapped lines remain below the visible window. It
                        // counts as an answer in the test, which has no lines.
                        if (this.scrollOffset + this.visibleLineCount < this.lineCount) {
                            ++this.scrollOffset;
                        } else if (this.state == 1) {
                            this.onAnswer(1);
                            this.direction = -1;
                        }
                        break;
                    case Canvas.FIRE:
                        if (this.state == 0) {
                            // hintLines is cleared so that state 2 wraps the result text instead
                            // of reusing the hint lines; with no lines and no scroll, DOWN answers
                            // and the result starts at its first line.
                            this.hintLines = null;
                            this.lineCount = 0;
                            this.scrollOffset = 0;
                            this.state = 1;
                        }
                }
        }

    }

    /**
     * Scores one answer against direction, which still holds the shown orientation because callers
     * reset it only after this returns. Example from level 5: three hits take it to 6 and clear
     * the counters; a miss then sets answeredFlag, and a later miss drops the level back to 5. At
     * level 10, a third hit moves to the result state.
     */
    public void onAnswer(int selectionIndex) {
        if (this.direction == selectionIndex) {
            ++this.hitCounter;
            if (this.hitCounter == 3) {
                if (this.visionLevel < 10) {
                    ++this.visionLevel;
                    this.answeredFlag = false;
                    this.hitCounter = 0;
                } else {
                    this.state = 2;
                    this.finished = false;
                }

                this.finished = true;
            }

            // Sound plays only when soundOn is set. The player from getInstance(-1) is
            // stopped first, then TRACK_TWO starts after a hit and TRACK_BLAST after a miss.
            if (this.soundOn) {
                if (MusicPlayer.getInstance(-1) != null) {
                    MusicPlayer.getInstance(-1).stop(1);
                }

                this.musicPlayer = MusicPlayer.getInstance(MusicPlayer.TRACK_TWO);
                this.musicPlayer.start();
            }
        } else {
            // A second wrong answer in a row lowers the level or ends the test
            if (this.answeredFlag) {
                if (this.visionLevel > 0 && !this.finished) {
                    --this.visionLevel;
                    this.answeredFlag = false;
                    this.hitCounter = 0;
                } else {
                    this.state = 2;
                    this.finished = false;
                }
            } else {
                this.answeredFlag = true;
            }

            if (this.soundOn) {
                if (MusicPlayer.getInstance(-1) != null) {
                    MusicPlayer.getInstance(-1).stop(1);
                }

                this.musicPlayer = MusicPlayer.getInstance(MusicPlayer.TRACK_BLAST);
                this.musicPlayer.start();
            }
        }

    }

    /**
     * Scene callbacks with no behaviour here; this screen acts only through paint and keyPressed.
     */
    public void onEvent(int id) {
    }

    public void onShow(int id) {
    }

    public void hide() {
    }

    public void keyRepeated(int key) {
    }

    public void keyReleased(int key) {
    }

    public void reset() {
    }

    public void onDestroy() {
    }

    /**
     * Fills the 44 frame slots and 8 border slots through ResourceHelper, passing true only for
     * frames[3][10] and borderImages[7]. The first exception ends loading with a console message,
     * and every slot not yet filled stays null.
     */
    public void loadImages() {
        try {
            int i;
            for (i = 0; i < 4; ++i) {
                for (int j = 0; j < this.frameCount; ++j) {
                    if (i == 3 && j == this.frameCount - 1) {
                        this.frames[i][j] = ResourceHelper.loadImageStream("/e.bin", true);
                    } else {
                        this.frames[i][j] = ResourceHelper.loadImageStream("/e.bin", false);
                    }
                }
            }

            this.borderImages = new Image[8];

            // Slots 0 to 6 use one call form; slot 7, the right edge, is loaded with the flag set.
            for (i = 0; i < 7; ++i) {
                this.borderImages[i] = ResourceHelper.loadImageStream("/k.bin", false);
            }

            this.borderImages[7] = ResourceHelper.loadImageStream("/k.bin", true);
        } catch (Exception e) {
            System.out.println("Load Eye Image Err!");
        }

    }

    /**
     * Reads record ids 1 to 5, each expected to be "level;date" or to have "-1" as its first field
     * when unused. The scan stops at the first unused slot, so lastRecord ends as the level in the
     * slot before it, or in slot 5 when all are used; given how saveRecord fills and shifts the
     * slots, that is the newest entry.
     */
    public void loadLastRecord() {
        for (int i = 0; i < 5; ++i) {
            byte[] data = this.recordStore.getRecord(1 + i);
            String[] parts = PropertiesReader.splitBy(new String(data), ";");
            if (parts[0].equals("-1")) {
                break;
            }

            this.lastRecord = parts[0];
        }

        // The match is exact, so a stored string that is not in visionLevels leaves lastLevelIndex
        // at -1.
        for (int j = 0; j < this.visionLevels.length; ++j) {
            if (this.lastRecord.equals(this.visionLevels[j])) {
                this.lastLevelIndex = j;
                break;
            }
        }

    }

    // Keeps the last five results as "level;date" records; when all are used the oldest is dropped
    public void saveRecord() {
        try {
            boolean saved = false;
            String[] levels = new String[5];
            String[] dates = new String[5];

            // The first slot whose level field is "-1" takes the new entry and ends the scan; each
            // slot read before it is copied into levels and dates.
            for (int i = 0; i < 5; ++i) {
                byte[] data = this.recordStore.getRecord(1 + i);
                String[] parts = PropertiesReader.splitBy(new String(data), ";");
                if (parts[0].equals("-1")) {
                    saved = true;
                    byte[] bytes = (this.visionLevels[this.visionLevel] + ";" + this.currentDate()).getBytes();
                    this.recordStore.setRecord(i + 1, bytes, 0, bytes.length);
                    break;
                }

                levels[i] = parts[0];
                dates[i] = parts[1];
            }

            byte[] bytes;
            // Reached only when all five slots were read, so levels and dates are fully filled;
            // slots 2..5 move down to 1..4 and the new entry goes to 5, so A B C D E becomes B C D
            // E N.
            if (!saved) {
                for (int j = 1; j < 5; ++j) {
                    bytes = (levels[j] + ";" + dates[j]).getBytes();
                    this.recordStore.setRecord(j, bytes, 0, bytes.length);
                }

                bytes = (this.visionLevels[this.visionLevel] + ";" + this.currentDate()).getBytes();
                this.recordStore.setRecord(5, bytes, 0, bytes.length);
            }
        } catch (Exception e) {
            // Any exception from the store or from parsing is printed and not rethrown, so
            // getResultText still builds its text.
            e.printStackTrace();
        }

    }

    /**
     * Supplies the date part of each record written by saveRecord.
     */
    public String currentDate() {
        String date = null;
        Calendar calendar = Calendar.getInstance();
        // MONTH is zero-based, hence the +1. Month and day are zero-padded, so month index 2
        // becomes "03", giving "YYYY/MM/DD".
        date = calendar.get(Calendar.YEAR) + "/";
        if (calendar.get(Calendar.MONTH) + 1 < 10) {
            date = date + "0" + (calendar.get(Calendar.MONTH) + 1) + "/";
        } else {
            date = date + (calendar.get(Calendar.MONTH) + 1) + "/";
        }

        if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
            date = date + "0" + calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            date = date + calendar.get(Calendar.DAY_OF_MONTH);
        }

        return date;
    }
}
