package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public abstract class GameManager {

    /**
     * Set by the constructor; scenes reach the manager through this field.
     */
    public static GameManager instance = null;

    //游戏界面状态
    static public final byte STATE_NONE        = 0;   //无
    static public final byte STATE_LOAD        = 1;
    static public final byte STATE_MENU        = 2;   //主菜单
    static public final byte STATE_TITLE       = 12;
    static public final byte STATE_PLAY_RESET  = 3;
    static public final byte STATE_END_RESET   = 4;
    static public final byte STATE_HELP        = 5;
    static public final byte STATE_INFO        = 6;
    static public final byte STATE_SCORE       = 7;
    static public final byte STATE_OPTIONS     = 11;
    static public final byte STATE_ABOUT       = 8;
    static public final byte STATE_EXIT        = 9;   //退出程序
    static public final byte STATE_SOUND       = 10;
    static public final byte STATE_PLAY        = 13;
    static public final byte STATE_END         = 14;

    private MenuScreen menuScreen;
    private Scene currentScreen;
    private Scene aboutScreen;
    private Scene helpScreen;
    private Scene infoScreen;
    private Scene scoreScreen;
    private Scene playScreen;
    private Scene optionsScreen;

    public Display display = null;

    private int state;   //游戏界面状态的当前值
    public static GameCanvas canvas;
    public MIDlet midlet;

    private Thread thread;
    protected int frameRate = 18;

    public static ScreenSize gameSize;


    /**
     * 构造GameManager。
     *
     * @param midlet the controller of the game
     */
    public GameManager(MIDlet midlet) {
        this.midlet = midlet;
        // The canvas is static, so each new manager replaces the shared canvas.
        canvas = new GameCanvas();
        // The ScreenSize constructor fills the static sizes, and this must happen before any scene
        // reads ScreenSize.
        gameSize = new ScreenSize(canvas);

        instance = this;

        // State 0 marks that nothing has been shown yet; startApp() moves to STATE_LOAD only in
        // that case.
        state = 0;

    } //end of GameManager



    /**
     * override this function to have your own
     * cleanup code called before program termination
     */
    abstract public void onDestroy();

    abstract public void onExit();

    /**
     * 退出程序。
     */
    public final void exitApp() {
        midlet.notifyDestroyed();
    }

    /**
     * 启动程序。
     */
    public void startApp() {

        // A null display means a first start, so the run thread is created. Later calls only
        // resume the canvas.
        if (display == null) {

            // The frame rate is set before the thread starts; 18 fps gives a 55 ms frame.
            canvas.setFps(frameRate);

            thread = new Thread(canvas);
            thread.start();

            display = Display.getDisplay( midlet );
            display.setCurrent( canvas );

        } else {
            canvas.showNotify();
            // Setting the canvas that is already current would hide it again on the host.
            if (display.getCurrent() != canvas) display.setCurrent( canvas  );
        }
        if (state == 0) {
            setState(STATE_LOAD);
        }
    }

    /**
     * 暂停程序。
     */
    public void pauseApp() {

        // Pausing the canvas also calls hide() on its current scene.
        if (canvas != null)
            canvas.hideNotify();
    }

    /**
     * 清空所有屏幕。
     *
     * @param exit 是否退出
     */
    public void clearScreens(boolean exit) {

        // exit is not read. display is cleared too, so the next startApp() takes the first-start
        // path.
        menuScreen    = null;
        playScreen    = null;
        scoreScreen   = null;
        infoScreen    = null;
        helpScreen    = null;
        aboutScreen   = null;
        currentScreen = null;
        display       = null;
    }

    /**
     * 显示一个Displayable对象。
     * @param disp 将要显示的Displayable对象
     */
    public void showDisplayable(Displayable disp) {

        // Requires startApp() to have run first, since display is set there.
        display.setCurrent(disp);
    }

    /**
     * 根据给定的状态创建并显示相应界面。
     *
     * @param state 游戏的状态
     */
    public void setState(int state) {
        // The state is stored even for values that no case handles; those values leave the scene
        // unchanged.
        this.state = state;
        switch (state) {
            case STATE_LOAD:
                currentScreen = createLoadScreen();
                canvas.setScreen( currentScreen );
                break;

            // No break here: onTitle() is called and then the STATE_MENU handling runs.
            case STATE_TITLE:
                if (menuScreen != null) {
                    menuScreen.onTitle();
                }
            case STATE_MENU:
                // The menu is built only once and reused afterwards. All other scenes are dropped
                // so they are rebuilt when next requested.
                if (menuScreen == null) {
                    menuScreen = createMenuScreen();
                    canvas.setScreen( menuScreen );
                } else {
                    menuScreen.onReturn();
                    canvas.setScreen( menuScreen );
                }
                optionsScreen = null;
                scoreScreen = null;
                infoScreen = null;
                helpScreen = null;
                aboutScreen = null;
                currentScreen = null;
                playScreen = null;
                break;

            // The menu is dropped as well, so returning to STATE_MENU builds a new one.
            case STATE_PLAY_RESET:
                optionsScreen = null;
                scoreScreen = null;
                infoScreen = null;
                helpScreen = null;
                aboutScreen = null;
                currentScreen = null;
                menuScreen = null;

                playScreen = createPlayScreen();
                playScreen.reset();

                canvas.setScreen( playScreen );
                break;

            case STATE_END_RESET:
                optionsScreen = null;
                scoreScreen = null;
                infoScreen = null;
                helpScreen = null;
                aboutScreen = null;
                currentScreen = null;
                menuScreen = null;

                playScreen = createEndScreen();
                playScreen.reset();
                canvas.setScreen( playScreen );
                break;

            // The menu and playScreen are kept here, so going back to the menu reuses them.
            case STATE_HELP:
                helpScreen = createHelpScreen();
                canvas.setScreen( helpScreen );
                optionsScreen = null;
                scoreScreen = null;
                infoScreen = null;
                aboutScreen = null;
                currentScreen = null;
                break;

            case STATE_INFO:
                infoScreen = createInfoScreen();
                canvas.setScreen( infoScreen );
                optionsScreen = null;
                scoreScreen = null;
                helpScreen = null;
                aboutScreen = null;
                currentScreen = null;
                break;

            // This state, STATE_SOUND and STATE_OPTIONS drop no other scenes.
            case STATE_SCORE:
                scoreScreen = createScoreScreen();
                canvas.setScreen( scoreScreen );
                break;

            case STATE_ABOUT:
                aboutScreen = createAboutScreen();
                canvas.setScreen( aboutScreen );
                optionsScreen = null;
                scoreScreen = null;
                infoScreen = null;
                helpScreen = null;
                currentScreen = null;
                break;

            // onDestroy() runs first. The scene is then detached so the canvas stops dispatching
            // to it, and only after that is the MIDlet destroyed.
            case STATE_EXIT:
                onDestroy();
                canvas.setScreen( null );
                thread = null;
                exitApp();
                break;

            case STATE_SOUND:
                currentScreen = createSoundScreen();
                canvas.setScreen( currentScreen );
                break;

            case STATE_OPTIONS:
                optionsScreen = createOptionsScreen();
                canvas.setScreen( optionsScreen );
                break;
            // Same as STATE_PLAY_RESET except that the new scene is not reset.
            case STATE_PLAY:
                optionsScreen = null;
                scoreScreen = null;
                infoScreen = null;
                helpScreen = null;
                aboutScreen = null;
                currentScreen = null;
                menuScreen = null;
                playScreen = createPlayScreen();
                canvas.setScreen( playScreen );
                break;
            // Same as STATE_END_RESET except that the new scene is not reset.
            case STATE_END:
                optionsScreen = null;
                scoreScreen = null;
                infoScreen = null;
                helpScreen = null;
                aboutScreen = null;
                currentScreen = null;
                menuScreen = null;
                playScreen = createEndScreen();
                canvas.setScreen( playScreen );
                break;
        } //end of switch
    } //end of setState


    /**
     * 设置主菜单
     *
     * @return 生成的菜单对象
     */
    abstract public MenuScreen createMenuScreen();

    /**
     * 返回载入场景。
     *
     * @return 生成的载入场景
     */
    abstract public Scene createLoadScreen();

    /**
     * 设置结束场景。
     *
     * @return 生成的结束场景对象
     */
    abstract public Scene createEndScreen();

    /**
     * 游戏界面设置
     *
     * @return 生成的界面对象
     */
    abstract public Scene createPlayScreen();

    /**
     * 关于界面设置
     *
     * @return 生成的界面对象
     */
    abstract public Scene createAboutScreen();

    /**
     * @return 生成的界面对象
     */
    abstract public Scene createScoreScreen();

    /**
     * @return 生成的界面对象
     */
    abstract public Scene createInfoScreen();

    /**
     * @return 生成的界面对象
     */
    abstract public Scene createHelpScreen();

    /**
     * 设置菜单
     *
     * @return 生成的菜单对象
     */
    abstract public Scene createOptionsScreen();

    /**
     * @return 生成的界面对象
     */
    abstract public Scene createSoundScreen();
}
