package app;

import javax.microedition.lcdui.Graphics;

/**
 * 界面接口，由GameCanvas驱动刷新、绘制及按键处理。
 */
public interface Scene {

    /**
     * 游戏状态转移处理。
     * @param deltaTime 距上次调用update时经过的毫秒数
     */
    void update(long deltaTime);

    /**
     * 在屏幕上绘制界面。
     * @param g 用于绘图的图形上下文
     */
    void paint(Graphics g);

    void keyPressed(int keyCode);

    void keyRepeated(int keyCode);

    void keyReleased(int keyCode);

    /**
     * 重置界面
     */
    void reset();

    /**
     * 界面被隐藏时调用
     */
    void hide();
}
