package app;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 声音设置界面。
 * <p>
 * 本类在游戏开始时指示用户是否开启声音。
 */
public class SoundPrompt implements Scene {

    private Font font;              //字体
    private Eye.AppController controller;   //控制对象

    public SoundPrompt(Eye.AppController s) {

        controller = s;
        font = Font.getFont( Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL );
    }

    /**
     * 在屏幕上绘制一组图形。
     *
     * @param g 用于绘图的图形上下文
     */
    public final void paint(Graphics g) {

        //      绘制黑色背景
        g.setColor( 0x000000 );
        g.fillRect( 0, 0, ScreenSize.width, ScreenSize.height );

        // 设置文字颜色
        g.setColor( 0xFFFFFF );

        String str = "是否开启声音？";
        // The question's top edge sits 10 px above the screen centre.
        int y = ScreenSize.centerY - 10;

        g.drawString( str, ScreenSize.centerX, y, Graphics.TOP | Graphics.HCENTER );
        // The two answers are anchored to the bottom-left and bottom-right corners.
        g.drawString( "是",  0, ScreenSize.height, Graphics.LEFT | Graphics.BOTTOM );
        g.drawString( "否", ScreenSize.width, ScreenSize.height, Graphics.RIGHT | Graphics.BOTTOM );

    }

    /**
     * 游戏状态转移处理。
     * @param deltaTime 距上次调用update时经过的毫秒数
     */
    public void update(long deltaTime) {
    }

    /**
     * 按键事件处理。
     */
    public void keyPressed(int keyCode) {
        // Each code is accepted with either sign. Both choices set soundOn and then go to
        // STATE_MENU.
        switch (keyCode) {
            case 7:
            case -7:
                controller.soundOn = false;
                GameManager.instance.setState( GameManager.STATE_MENU );
                break;
            case 6:
            case -6:
                controller.soundOn = true;
                GameManager.instance.setState( GameManager.STATE_MENU );
                break;
        }
    }

    /**
     * 按键事件处理。
     *
     * @param keyCode 按键码
     */
    public void keyRepeated(int keyCode) {

    }

    /**
     * 重置界面
     */
    public void reset () {

    }

    public void onShow() {

    }


    /**
     * 按键事件处理。
     *
     * @param keyCode 按键码
     */
    public void keyReleased(int keyCode) {

    }

    /* (non-Javadoc)
     * @see Scene#hide()
     */
    public void hide() {
    }
}
