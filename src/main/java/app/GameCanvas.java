package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * 游戏主画布，负责驱动当前界面的刷新与绘制。
 */
public class GameCanvas extends Canvas implements Runnable {

    private Scene current;		//存放需要显示的界面对象
    private boolean hasScreen;	//用于标志current是否为null
    protected volatile boolean paused;	//用于标志是否暂停游戏的布尔变量

    private long frameDelay = 0;
    private long frameTime = 0;
    private long elapsedDelta = 0;
    private long sleepDuration = 0;

    // 置为true时，运行线程停止执行
    protected volatile boolean stopped = false;

    /**
     * 构造一个GameCanvas对象。
     */
    public GameCanvas() {
        paused    = true;
        hasScreen = false;
        setFullScreenMode( true );
    }

    /**
     * 设置游戏帧数
     *
     * @param fps 游戏帧数
     */
    public void setFps(int fps) {
        // Integer division: 18 fps gives a delay of 55 ms. An fps of 0 throws ArithmeticException.
        frameDelay = 1000 / fps;
    }

    /**
     * 设置当前Scene
     * @param screen 将要设置的Scene
     */
    public void setScreen(Scene screen) {
        paused = true;
        // current and hasScreen change together under the canvas lock. A null scene keeps the old
        // reference but stops all dispatch to it.
        synchronized(this) {
            if (screen != null) {
                current   = screen;
                hasScreen = true;
            } else { hasScreen = false; }
        }
        // The canvas always ends unpaused, so setting a scene also resumes updates.
        paused = false;
    }

    /**
     * 继续游戏
     */
    public void resume() {
        paused = false;
    }

    /**
     * 判断游戏是否处于暂停状态
     * @return 如果因为某种原因导致游戏暂停了，则返回true，否则返回false
     */
    public boolean isPaused() {
        return paused;
    }


    /**
     * 在Canvas被唤醒时调用此函数
     */
    protected void showNotify() {
        resume();
    }

    /**
     * 在Canvas将要被隐藏时调用此函数
     */
    protected void hideNotify() {
        paused = true;
        if (hasScreen) current.hide();
    }

    /**
     * 定时通知scene进行状态刷新。
     * @param deltaTime 距上次调用update时经过的毫秒数
     */
    protected void update(long deltaTime) {
        if (hasScreen) current.update(deltaTime);
    }

    /**
     * 通知当前scene绘制界面。
     * @param g 用于绘图的图形上下文
     */
    protected void paint(Graphics g) {
        if (hasScreen) current.paint(g);
    }

    /**
     * 按键事件处理。
     */
    protected void keyPressed(int keyCode) {
        if (hasScreen) current.keyPressed( keyCode );
    }

    /**
     * 按键事件处理。
     *
     * @param keyCode 按键码
     */
    protected void keyRepeated(int keyCode) {
        if (hasScreen) current.keyRepeated( keyCode );
    }

    /**
     * 按键事件处理。
     *
     * @param keyCode 按键码
     */
    protected void keyReleased(int keyCode) {
        if (hasScreen) current.keyReleased( keyCode );
    }

    /**
     * override this function to have your own
     * game code run when game is paused
     */
    protected void whilePaused() {
        // 空方法，供子类重写
    }

    /**
     * 线程运行函数
     */
    public void run() {
        // last starts at the current time and elapsedDelta at 0, so the first update() receives 0.
        long currTime = 0, last = System.currentTimeMillis();
        frameTime = 0;
        elapsedDelta = 0;
        sleepDuration = 0;
        boolean controlLoop = true;

        while (controlLoop) {
            try {
                // Setting stopped is the only way this loop ends.
                if (stopped) {
                    controlLoop = false;
                } else if (paused) {
                    whilePaused();
                    // The pause is left out of the next delta, so a resumed scene does not jump.
                    last = System.currentTimeMillis();
                } else {
                    currTime = System.currentTimeMillis();           // start measuring
                    update(elapsedDelta);            // update the game state for every frames
                    if (!stopped && this.isShown()) {
                        this.repaint();             // repaint the game objects manually
                    }

                    frameTime = System.currentTimeMillis() - currTime;                //stop measuring

                    // Sleep fills the rest of the frame. With a delay of 55 ms, a 10 ms frame
                    // sleeps 45 ms.
                    sleepDuration = frameDelay -frameTime;

                    // When a frame overruns, the thread still sleeps at least 3 ms; a 60 ms frame
                    // sleeps 3.
                    if (sleepDuration < 3) sleepDuration = 3;
                    Thread.sleep(sleepDuration);

                    // The delta passed to the next update() runs from one frame start to the next,
                    // including the sleep.
                    elapsedDelta = currTime - last;
                    last   = currTime;
                }
            } catch(Exception e) {
                System.out.println(this.getClass().getName());
                e.printStackTrace();
            }
        } // while
    } // run
}
