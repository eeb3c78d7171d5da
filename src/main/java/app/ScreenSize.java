/*
 * Holds a fixed 240 by 320 size and its halves, 120 and 160, in static fields; the canvas argument
 * is not read.
 */
package app;

/**
 * 全局屏幕尺寸
 */
public class ScreenSize {
    public static int width;
    public static int centerX;
    public static int height;
    public static int centerY;

    /**
     * 构造屏幕尺寸
     *
     * @param canvas 游戏主画布
     */
    public ScreenSize(GameCanvas canvas) {
        width = 240;
        centerX = width >> 1;
        height = 320;
        centerY = height >> 1;

    }
}
