/*
 * Shows a seven-item menu over a background image, moves a highlight with the direction keys and
 * turns a confirmed item into a GameManager state change. keyPressed only records one of three
 * one-shot flags. update, run from the canvas loop, applies those flags to selection, wrapping at
 * either end, and on select dispatches the chosen index. paint draws the plain image for
 * unselected items, and for the selected one its highlighted image plus two animated cursors,
 * advancing the cursor animation once per paint.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.resources.ResourceHelper;

/*
 * 菜单界面。
 *
 * 本类显示菜单列表，使用上下方向键切换需要选择的项目。
 */
public class MenuScreen implements Scene {

    Image title;

    private Image background;
    private Image[] images;
    private Image[] cursorImages;
    private boolean up, down, select;

    /**
     * cursorFrame indexes cursorFrames; cursorTick counts the paints spent resting on frame 0
     * between animation runs.
     */
    int cursorFrame,cursorTick;
    private int[] cursorFrames;
    int imageLevel;

    private int imageCount;
    private int selection;
    private int action;

    public MenuScreen(Image background) {

        imageCount = 7;

        // Entries pick cursor images 0 to 3 for the left cursor; paint adds 4 to the same entry
        // for the matching right cursor.
        cursorFrames = new int[] {0, 1, 3, 1, 0};

        this.background = background;
        // The first imageCount slots hold each item's normal image and the second imageCount its
        // highlighted image, so index i pairs with i + imageCount.
        images = new Image[imageCount*2];
        // -1 means no command is pending.
        action = -1;
        select = false;
        down = false;
        up = false;
        loadImages();
    }

    public void onReturn() {
    }

    public void onDownPressed() {
    }

    public void onTitle() {

    }

    public void onSelectPressed() {
    }

    protected void onExit() {
        GameManager.instance.setState( GameManager.STATE_EXIT );
    }

    public void update(long deltaTime) {

        if (action < 0) {
            // if up key pressed
            if (up) {
                // Selection wraps around: up from 0 gives 6, and down from 6 gives 0.
                selection--;
                if (selection < 0)
                    selection = imageCount - 1;
            }

            // if down key pressed
            if (down) {
                selection++;
                if (selection > imageCount - 1)
                    selection = 0;
            }

            // if select pressed
            if (select) {
                action = selection;
            }
        }


        // Flags are cleared on every update, so a press is acted on at most once, and presses made
        // while a command is pending are dropped.
        select = false;
        down   = false;
        up     = false;

        GameManager manager = GameManager.instance;

        // Menu commands
        switch (action) {
            case 0:
                // action is reset before setState because states such as STATE_INFO keep this menu
                // and STATE_MENU later reuses it through onReturn; a leftover action would fire
                // again.
                action = -1;
                manager.setState(GameManager.STATE_PLAY);
                break;
            case 1:
                action = -1;
                manager.setState(GameManager.STATE_END);
                break;
            case 2:
                action = -1;
                manager.setState(GameManager.STATE_INFO);
                break;
            case 3:
                action = -1;
                manager.setState(GameManager.STATE_SCORE);
                break;
            case 4:
                action = -1;
                manager.setState(GameManager.STATE_HELP);
                break;
            case 5:
                action = -1;
                manager.setState(GameManager.STATE_ABOUT);
                break;
            case 6:
                action = -1;
                manager.setState(GameManager.STATE_EXIT);


        }

    }

    public void paint(Graphics g) {

        //      绘制黑色背景
        g.setColor( 0x000000 );
        g.fillRect( 0, 0, ScreenSize.width, ScreenSize.height );

        g.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);

        g.drawImage( title, -10, ScreenSize.height, Graphics.LEFT|Graphics.BOTTOM );


        for (int i=0; i< images.length/2; i++) {
            if (i == selection) {
                // Rows start 210 pixels above the bottom and are 30 apart, right-aligned 50 pixels
                // from the right edge: at a height of 320, item 0 sits at 110 and item 6 at 290.
                g.drawImage(images[i + images.length/2], ScreenSize.width-50, ScreenSize.height-210 + i*30, Graphics.RIGHT | Graphics.TOP );
                g.drawImage(cursorImages[cursorFrames[cursorFrame]],
                        ScreenSize.width-50 - images[i +images.length/2].getWidth() - 2, ScreenSize.height-210 + i*30 +5, Graphics.RIGHT | Graphics.VCENTER );
                g.drawImage(cursorImages[cursorFrames[cursorFrame]+4],
                        ScreenSize.width-50 + 2, ScreenSize.height-210 + i*30 +5, Graphics.LEFT | Graphics.VCENTER );

                // The five entries play one per paint while cursorTick is 0. At the last entry the
                // frame returns to 0 and cursorTick counts from 1 to 19, holding frame 0 for those
                // 19 paints until 20 wraps it back to 0 and the run repeats. The speed follows the
                // repaint rate, not deltaTime.
                if (cursorFrame < cursorFrames.length - 1 && cursorTick == 0)
                    cursorFrame++;
                else {
                    cursorFrame = 0;
                    cursorTick++;
                    if (cursorTick == 20)
                        cursorTick = 0;
                }
            } else {
                g.drawImage(images[i], ScreenSize.width-50, ScreenSize.height-210 + i*30, Graphics.RIGHT | Graphics.TOP );
            }
        }

    }

    public void keyPressed(int keyCode) {

        // Code -6 sets select before the game-action switch, which overwrites the flags again if
        // the same code also maps to a direction or FIRE.
        if (keyCode == -6) {
            up = false;
            down = false;
            select = true;
        }

        switch (GameManager.canvas.getGameAction(keyCode)) {
            case GameCanvas.UP:
            case GameCanvas.LEFT:
                up = true;
                down = false;
                select = false;
                break;

            case GameCanvas.RIGHT:
            case GameCanvas.DOWN:
                up = false;
                down = true;
                select = false;
                break;

            case GameCanvas.FIRE:
                up = false;
                down = false;
                select = true;
                break;
        }


    }

    public void keyRepeated(int keyCode) {
    }



    public void reset() {
    }

    public void keyReleased(int keyCode) {}

    public void hide() {}


    private void loadImages() {
        try {

            // Each slot is filled by its own call with the same resource path. An exception stops
            // loading at that point and only prints a message, leaving the later slots null.
            for (int i=0; i<imageCount*2; i++) {
                images[i] = ResourceHelper.loadImageStream( "/menu.bin", false );
            }

            cursorImages = new Image[8];
            for (int i=0; i<4; i++) {
                cursorImages[i] = ResourceHelper.loadImageStream( "/menu.bin", false );
                cursorImages[i +4] = ResourceHelper.loadImageStream( "/menu.bin", false );
            }
            title = ResourceHelper.loadImageStream( "/menu.bin", true );

        } catch (Exception e) {
            System.out.println("Load Menu Image Err!");
        }


    }

}
