/*
 * Shows a sequence of images one after another, each centered on a white screen for two seconds,
 * then hands control to GameManager. The constructor copies the frames and sets the total time to
 * frameDuration times the frame count. update, driven by the canvas loop's deltas, counts that
 * total down and steps the frame. Once the total is used up, finish() moves to STATE_EXIT or
 * STATE_SOUND depending on exitAtEnd.
 */
package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 启动画面动画场景。
 * <p>
 * 本类负责显示完一帧图像后，自动切换到下一帧图像，直到显示完最后一帧图像。<br>
 * 当frames数组的所有元素都显示完毕后，本类的finish函数将会被调用。<br>
 */
public class SplashAnimation implements Scene {

    private Image[] frames;         //存放动画帧图片的数组
    private Image currentFrame;     //当前绘制帧图像
    private boolean exitAtEnd;      //结束后是否退出程序
    private int frameCount;         //动画帧个数
    private int frameIndex;         //当前帧索引

    private final long frameDuration;    //每帧动画显示时间
    private long totalDuration;          //所有动画显示时间
    private long remainingTime;          //剩余显示时间
    private long elapsedTime;            //帧已显示时间
    private int reservedB;
    private int reservedI;
    private int reservedH;
    private int reservedG;

    /**
     * 新建一个启动动画。
     *
     * @param frames 将要显示的动画元素数组
     * @param exitAtEnd 结束后是否退出程序
     */
    public SplashAnimation(Image[] frames, boolean exitAtEnd) {
        frameDuration = 2000L;
        totalDuration = 0;
        frameIndex = 0;
        try {

            if (frames != null) {
                frameCount = frames.length;
                // For example, 3 frames give 6000 ms.
                totalDuration = frameDuration * frameCount;//本动画的总时间
                remainingTime = totalDuration;
                elapsedTime = 0;
                this.exitAtEnd = exitAtEnd;
                this.frames = new Image[this.frameCount];
                for (int i = 0; i < this.frameCount; i++) {
                    this.frames[i] = frames[i];
                }

            } else {
                // With no frames, finish() runs during construction; remainingTime stays 0, so the
                // first update calls it again.
                finish();
            }
        } catch (Exception e) {
            System.out.println(this.getClass().getName());
            e.printStackTrace();
        }
        if (this.frames != null) {
            currentFrame = this.frames[0];
        }
    }

    /* (non-Javadoc)
     * @see Scene#update(long)
     */
    public void update(long deltaTime) {

        remainingTime -= deltaTime;
        this.elapsedTime += deltaTime;
        // elapsedTime is reset to 0 rather than reduced by frameDuration, so any overshoot is
        // dropped: a frame shown for 2050 ms starts the next one at 0. The end is timed separately
        // by remainingTime, so finish() still fires after the full total.
        if (this.elapsedTime >= frameDuration) {

            // The index stays on the last frame once it has run past it.
            if (++frameIndex >= frameCount) {
                --frameIndex;
            }
            if (frames != null)
                currentFrame = frames[frameIndex];

            this.elapsedTime = 0;
        }
        // finish() runs once the total time is used up.
        if (remainingTime <= 0) {  //播放结束

            finish();
        }
    }


    /* (non-Javadoc)
     * @see Scene#paint(Graphics)
     */
    public void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, ScreenSize.width, ScreenSize.height);
        if (currentFrame != null) {
            g.drawImage(currentFrame, ScreenSize.centerX, ScreenSize.centerY, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /* (non-Javadoc)
     * @see Scene#keyPressed(int)
    */
    public void keyPressed(int keyCode) {

    }

    /* (non-Javadoc)
     * @see Scene#keyRepeated(int)
     */
    public void keyRepeated(int keyCode) {
    }

    /**
     * 动画播放完毕时的状态转移函数。
     */
    public void finish() {
        // Image references are released first; with exitAtEnd set, STATE_EXIT ends the
        // application.
        frames = null;
        currentFrame = null;
        if (exitAtEnd) {
            GameManager.instance.setState(GameManager.STATE_EXIT);
        } else {
            GameManager.instance.setState(GameManager.STATE_SOUND);
        }
    }

    /* (non-Javadoc)
     * @see Scene#reset()
     */
    public void reset() {
    }

    /* (non-Javadoc)
     * @see Scene#keyReleased(int)
     */
    public void keyReleased(int keyCode) {

    }

    /* (non-Javadoc)
     * @see Scene#hide()
     */
    public void hide() {

    }
}
