/*
 * Scene that turns three answers into a rest interval and then counts it down. It opens at stage
 * -1 with a wrapped intro text. FIRE moves through stages 0 to 2, each listing one question's
 * options, and stores the chosen option index in selected. Entering stage 3 turns those indices
 * into seconds in rest, which update lowers once per elapsed second. At zero a looping MIDI player
 * starts and paint shows a randomly picked tip. The intro and the tip share the lines vector, so
 * it must be cleared between them.
 */
package Eye;

import app.GameManager;
import app.Scene;
import app.ScreenSize;
import app.resources.PropertiesReader;
import app.resources.ResourceHelper;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class RestScreen implements Scene{
	Graphics graphics = null;
	private int screenWidth;
	private int screenHeight;
	Font smallFont = null;
	Image background = null;
	int fontHeight;
	private int stage;
	/**
	 * Row 0 of each question is its heading, drawn at the top. Rows 1 onward are the options, so
	 * select runs from 1 to length - 1.
	 */
	String[][] items = {
			{"选择光线程度","好","一般","差"},
			{"选择姿势","坐","半躺","睡"},
			{"选择做的事情","看书", "看电视","打游戏","写作","工作"},
	};
	/**
	 * The chosen 1-based option index for stages 0, 1 and 2, read once when stage 3 begins.
	 */
	int[] selected = new int[3];
	int select = 1;
	int tick=0;
	int rest; //休息时间(秒为单位)
	long elapsed;
	PropertiesReader resources;
	Vector lines;
	int lcount = 0;
	int top = 0;//列表上边界值
	int pageItems = 0;
	Random rand;
	Player mp = null;
	RestScreen(Image bgImage, PropertiesReader res){
		smallFont = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL);
		fontHeight = smallFont.getHeight();
		background = bgImage;
		resources = res;
		screenWidth = ScreenSize.width;
		screenHeight = ScreenSize.height;
		// -1 selects the intro page; stages 0 to 2 are the questions and 3 is the countdown.
		stage = -1;
		pageItems = screenHeight/fontHeight - 6;
		rand =new Random();
		
	}

	public void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.drawImage(background, 0, 0, Graphics.TOP|Graphics.LEFT);
		g.setFont(smallFont);
		if(stage<3){
			if(stage==-1){
				if(lines==null){
					
					// Wrapped once into lines; the FIRE key clears lines on leaving the intro so stage 3
					// can reuse it.
					lines = ResourceHelper.wrapText("掌中视力表具有定时提醒功能,您只需要对当前光线程度,选择姿势,做的事情做出对应选择后，系统会自动为您计算出合适的时间，定时给予您休息提醒，请按确定键开始!", smallFont, screenWidth-70, "~");
					lcount = lines.size();
				}
				g.setColor(0);
				for (int i = top; i < pageItems + top; i++) {
					if(i < lcount)
						g.drawString((String)lines.elementAt(i),5, 40+(i-top)*fontHeight + (i-top), Graphics.LEFT|Graphics.TOP);
				}
				g.setColor(0xfe,0xa0,0x0b);
				g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_SMALL));
				g.drawString("小提示", screenWidth/2, 30, Graphics.BOTTOM|Graphics.HCENTER);
				g.drawString("确定", screenWidth/2, screenHeight - 2, Graphics.BOTTOM |Graphics.HCENTER);
				
			}else{
					for(int i = 1; i<items[stage].length; i++){
						if(select == i){//选择当前项变色
							g.setColor(255,0,0);
						}
						else
							g.setColor(0,0,0);
						
						// Options are centred, starting a quarter of the way down the screen and
						// stepping fontHeight + 2 per option.
						g.drawString(items[stage][i], screenWidth/2, screenHeight/4 + fontHeight*i + i*2, Graphics.HCENTER|Graphics.TOP); //水平居中 , 顶端对齐
						if(select == i && tick < 20){
							tick +=4;
						}
					}
					g.setColor(0xfe,0xa0,0x0b);
					g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_SMALL));
					g.drawString("下一步", screenWidth/2, screenHeight - 2, Graphics.BOTTOM |Graphics.HCENTER);
					// Only stages 1 and 2 show the previous-step label, matching the back key,
					// which steps back only from those stages.
					if(stage > 0 ){
						g.drawString("上一步", screenWidth - 2, screenHeight - 2, Graphics.BOTTOM |Graphics.RIGHT);
					}
					g.setColor(0xfe,0xa0,0x0b);
					g.drawString(items[stage][0], screenWidth/2, 30, Graphics.BOTTOM|Graphics.HCENTER);
			}
		}
		//                  休息时间
		if(stage == 3){
			g.setColor(0xfe,0xa0,0x0b);
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_SMALL));
			g.drawString("护眼小精灵", screenWidth/2, 30, Graphics.BOTTOM|Graphics.HCENTER);
			g.drawString("返回", screenWidth - 2, screenHeight - 2, Graphics.BOTTOM |Graphics.RIGHT);
			
			if(rest > 0){
				g.setColor(0);
				// Integer division and remainder split the seconds, e.g. 870 is drawn as 14
				// minutes 30 seconds.
				g.drawString(rest/60 +"分"+rest%60+ "秒后提示您休息！", screenWidth/2, screenHeight/2,Graphics.BOTTOM|Graphics.HCENTER);
			}else{
				if(lines == null){
					// Math.abs of nextInt()%6 gives 0 to 5, so one of keys info40 to info45 is
					// picked, once per reminder since lines is then cached.
					lines = ResourceHelper.wrapText("您用眼时间已到，请休息一下继续！" +resources.getValue("info4"+Math.abs(rand.nextInt()%6)), smallFont, screenWidth-70, "~");
					lcount = lines.size();
				}
				
				g.setFont(smallFont);
				g.setColor(0,0,0);
				for (int i = top; i < pageItems + top; i++) {
					if(i < lcount)
						g.drawString((String)lines.elementAt(i),5, 40+(i-top)*fontHeight + (i-top), Graphics.LEFT|Graphics.TOP);
				}
			}
		}		
	}

	public void keyPressed(int keyCode) {
		switch (keyCode) {
        case -22:
        case -7:
        case 22:
        	// From stages 1 and 2, back returns to the previous question without changing select.
        	// From the intro, stage 0 or stage 3, it stops and closes any reminder player, drops
        	// the cached lines and returns to the menu state.
        	if(stage <3 && stage>0 ){//stage 1 2
        		stage --;
        	}else{
        		lines = null;
        		if(mp != null)
        			try {
        				mp.stop();
        				mp.close();
        				mp = null;
        			} catch (Exception e) {
        			}
        		GameManager.instance.setState(GameManager.STATE_MENU);
        	}
			
			break;
        default:
		switch (GameManager.canvas.getGameAction(keyCode)) {
		case Canvas.UP:
		case Canvas.LEFT:
			// UP moves the highlight up in stages -1 to 2 and scrolls the reminder text in stage
			// 3.
			if(stage <3){//-1 0 1 2
				
				if(select > 1){
					select --;tick = 0;
				}
			}else if(stage == 3 ){
				if(top > 0){
					top --;
				}
				
			}
			break;
			
		case Canvas.DOWN:
		case Canvas.RIGHT:
			// Stages 0 to 2 move the highlight down. The else branch scrolls the intro (stage -1)
			// or the reminder (stage 3) while lines remain below the page.
			if(stage <3 && stage >=0){//0 1 2
				
				if(select < items[stage].length -1){
					select ++;tick = 0;
				}
				
			}else{
				if(top+pageItems <lcount ){
					top ++;
				}
				
			}
			break;
			
		case Canvas.FIRE:
			if(stage == -1){
				stage++ ;
				lines = null;
				top = 0;
			}else if(stage <3){//0 1 2 
				selected[stage] = select;
				
				stage++;
				if(stage ==3){//休息时间
					// Light and posture answers shorten the 15-minute base, and the activity
					// answer lengthens it. With all answers 1 it is 900 - 30 - 60 + 60 = 870 s;
					// the range runs from 690 s for (3, 3, 1) to 1110 s for (1, 1, 5).
					rest = 15*60 - selected[0]*30 - selected[1]*60 + selected[2]*60;					
				}
				// select restarts at the first option, and elapsed at zero, for the next question
				// or the countdown.
				select = 1;
				tick = 0;
				elapsed = 0;
				
			}
			break;
		}
		break;
		}
	}

	public void keyRepeated(int keyCode) {

	}

	public void keyReleased(int keyCode) {

	}

	public void hide() {

	}

	public void reset() {

	}

	public void onShow() {

	}
	public void update(long deltaTime) {
		// deltaTime is added as elapsed milliseconds; each full second decrements rest, and any
		// remainder over 1000 is dropped.
		if(stage==3  && rest >0){
			elapsed = elapsed + deltaTime;
			if(elapsed>=1000){
				rest -- ;
				elapsed = 0;
				if(rest==0 ){
					try {
						// A player is created only when none exists. setLoopCount(-1) repeats the
						// tune until the back key stops and closes it.
						if(mp == null){
							mp = Manager.createPlayer(getClass().getResourceAsStream("/music/test.mid"), "audio/midi");
							mp.prefetch();
							mp.setLoopCount(-1);
							mp.start();
						}
					} catch (Exception e) {
					}
				}
			}
		}
	}

}
