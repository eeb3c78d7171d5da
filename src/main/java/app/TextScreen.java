/*
 * Shows a title and a block of text wrapped into lines, with a scroll offset moved by the
 * direction keys, and returns to the menu on the back or fire keys. The constructor wraps the text
 * once and works out how many lines fit on a page. paint draws the background and a return label,
 * then the visible window of lines starting at scrollOffset.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.resources.ResourceHelper;

/**
 * 显示文本的界面，用于文字帮助及关于界面。
 */
public class TextScreen implements Scene {

    private String text;          //文本内容
    private String title;         //标题

    private int topMargin;

    private Image background;
    private Font font;            //字体
    private Vector lines;				  //文字行的集合
    private int lineCount;			  //行数
    private int scrollOffset;			//滚动偏移
    private int lineHeight;			  //行高
    private int linesPerPage;			//每页所拥有行数

    /**
     * 构造一个TextScreen对象
     *
     * @param title   标题
     * @param text    文字内容
     * @param background  背景
     */
    public TextScreen(String title, String text, Image background) {

        this.title = title;
        this.text = text;
        topMargin = 35;
        font = Font.getFont( Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL );
        this.background = background;

        // Wrapping and drawing use the same small font, so the measured widths match what is
        // drawn; the wrap width is 150 pixels at the 240-pixel screen width.
        lines     = ResourceHelper.wrapText( text, font, ScreenSize.width - 90, "~" );

        lineCount = lines.size();
        lineHeight = font.getHeight();
        // The space between the top and bottom margins divided by the line height, less one: with
        // a 14-pixel font, (320 - 70) / 14 - 1 = 16 lines.
        linesPerPage = (ScreenSize.height - topMargin*2) / lineHeight - 1;
    }


    /**
     * 在屏幕上绘制一组图形。
     *
     * @param g 用于绘图的图形上下文
     */
    public final void paint(Graphics g) {

        // Without a background, the screen is filled with whatever color the context currently
        // has.
        if (background == null)
            g.fillRect(0, 0, ScreenSize.width, ScreenSize.height);
        else
            g.drawImage(background, ScreenSize.centerX, ScreenSize.centerY, Graphics.HCENTER | Graphics.VCENTER);

        g.setColor( 0xfe, 0xa0, 0x0b);
        g.setFont( Font.getFont( Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL ) );
        g.drawString( "返回", ScreenSize.width - 2, ScreenSize.height -2, Graphics.RIGHT | Graphics.BOTTOM );

        drawText(g, text);
    }

    private void drawText(Graphics g, String str) {

        g.setColor( 0xfe, 0xa0, 0x0b);
        g.setFont( Font.getFont( Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL ) );
        // The title's bottom edge sits at y 30, just above the first text row at topMargin 35.
        g.drawString( title, ScreenSize.centerX, 30, Graphics.HCENTER | Graphics.BOTTOM );

        g.setColor( 0x000000 );
        g.setFont( font );

        for ( int i = scrollOffset; i < linesPerPage +scrollOffset; i++ ) {
            if ( i < lineCount ) {
                // Each row adds one extra pixel of gap, so row k sits at 35 + k * (lineHeight +
                // 1).
                g.drawString((String) lines.elementAt( i ), 5, topMargin + (i - scrollOffset)*lineHeight + (i - scrollOffset), Graphics.TOP | Graphics.LEFT );
            }
        }
    }

    /**
     * 游戏状态转移处理
     * @param deltaTime 距上次调用update时经过的毫秒数
     */
    public void update(long deltaTime) {

    }


    /**
     * 按键事件处理。
     */
    public void keyPressed(int keyCode) {

        switch ( keyCode ) {
            // These codes, with either sign, clear the background and go straight back to the
            // menu; any other code is read as a game action.
            case -7:
            case 7:
            case -22:
            case 22:
                background = null;
                GameManager.instance.setState( GameManager.STATE_MENU );
                break;

            default:
                switch (GameManager.canvas.getGameAction(keyCode)) {
                    case GameCanvas.UP:
                    case GameCanvas.LEFT:
                        if (scrollOffset > 0)
                            scrollOffset--;
                        break;
                    case GameCanvas.RIGHT:
                    case GameCanvas.DOWN:
                        // Scrolling stops once the last line reaches the bottom row: 20 lines at
                        // 16 per page allow offsets 0 to 4.
                        if ((scrollOffset + linesPerPage) < lineCount)
                            scrollOffset++;
                        break;
                    case GameCanvas.FIRE:
                        GameManager.instance.setState( GameManager.STATE_MENU );
                        background = null;
                        break;


                }


                break;
        }
    }

    /**
     * 按键事件处理。<p>当有键一直处于按下状态时，不断的调用本函数。
     */
    public void keyRepeated(int keyCode) {
    }

    /**
     * 重置界面
     */
    public void reset() {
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
