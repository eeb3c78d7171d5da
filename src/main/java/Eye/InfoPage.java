/*
 * Scene that shows a two-level eye-care reading list drawn from the shared properties. At stage 0
 * the titles from the "info0" key, split on '~', are listed a page at a time, with the selected
 * row in red and an underline that grows on each paint. FIRE enters stage 1, where the chosen
 * entry's text is wrapped into lines and scrolled by whole lines. The back key returns from stage
 * 1 to the saved list position, or from stage 0 to the menu state. paint builds the detail lines
 * lazily, so keyPressed only has to clear them.
 */
package Eye;

import app.GameManager;
import app.Scene;
import app.ScreenSize;
import app.resources.PropertiesReader;
import app.resources.ResourceHelper;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class InfoPage implements Scene{
	Graphics graphics = null;
	private int screenWidth;
	private int screenHeight;
	Font smallFont = null;
	Image background = null;
	int fontHeight;
	private int stage;
	PropertiesReader resources;
	Vector lines;
	int lcount = 0;
	int top = 0;//列表上边界值
	int pageItems = 0;
	String[] subItems;
	InfoPage(Image bgImage, PropertiesReader res){
		smallFont = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL);
		this.fontHeight = smallFont.getHeight();
		background = bgImage;
		resources = res;
		screenWidth = ScreenSize.width;
		screenHeight = ScreenSize.height;
		stage = 0;
		lines = null;
		subItems = PropertiesReader.splitBy(resources.getValue("info"+stage), "~");
		// Rows per page are the screen height in font lines minus six; e.g. 208 px with a 16 px
		// font gives 13 - 6 = 7 rows.
		pageItems = screenHeight/fontHeight - 6;
	}
	int selected=0;
	int savedSelected;
	int savedTop;
	int scrollX = 0;
	public void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.drawImage(background, 0, 0, Graphics.TOP|Graphics.LEFT);
		g.setColor(0xfe,0xa0,0x0b);
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_SMALL));
		g.drawString("爱眼护眼", screenWidth/2, 30, Graphics.BOTTOM|Graphics.HCENTER);
		g.drawString("返回",  screenWidth - 2, screenHeight - 2, Graphics.BOTTOM |Graphics.RIGHT);
		
		if(stage==0){
			g.setFont(smallFont);
			for(int i = top; i<pageItems + top; i++){
				if(i < subItems.length){
					if(selected == i){
						g.setColor(255,0,0);}
					else{
						
						g.setColor(0, 0, 0xFF);}
					// Width is estimated as character count times the width of one "中" glyph. Past
					// screenWidth - 10, the title is cut to screenWidth / glyphWidth - 3
					// characters plus an ellipsis, e.g. 176 / 12 - 3 = 11 characters.
					int w = subItems[i].length()*smallFont.stringWidth("中");
					if(w> screenWidth - 10){
						g.drawString(subItems[i].substring(0,  (screenWidth / smallFont.stringWidth("中"))-3)+ "...", 5, screenHeight/4 + fontHeight*(i-top) + (i-top)*2, Graphics.LEFT|Graphics.TOP);
					}else
						g.drawString(subItems[i], 5, screenHeight/4 + fontHeight*(i-top) + (i-top)*2, Graphics.LEFT|Graphics.TOP);
					
					//滚动
					if(selected == i){
						// scrollX grows 8 pixels per paint until it reaches the estimated title
						// width, so the underline draws out over successive frames; every
						// selection change resets it to 0.
						if(scrollX < subItems[i].length()*smallFont.stringWidth("中")){
							scrollX +=8;
						}
						g.setColor(0);
						g.drawLine(3, screenHeight/4 + fontHeight*(i-top) + (i-top)*2 + fontHeight, scrollX + 3, screenHeight/4 + fontHeight*(i-top) + (i-top)*2+ fontHeight);
					}
				}
			}
		}else{
			// The detail text is wrapped once per entry and cached in lines; leaving the detail view
			// clears it so the next entry is rebuilt.
			if(lines == null){
				// Entry index 3 joins six detail keys, info40 to info45, after a blank line. Any
				// other index i reads the single key info(i+1), e.g. index 0 reads info1.
				if(selected == 3){
					lines = ResourceHelper.wrapText(subItems[selected] +"~~" +
							resources.getValue("info"+(selected+1)+"0")+ "~" +
							resources.getValue("info"+(selected+1)+"1")+ "~" +
							resources.getValue("info"+(selected+1)+"2")+ "~" +
							resources.getValue("info"+(selected+1)+"3")+ "~" +
							resources.getValue("info"+(selected+1)+"4")+ "~" +
							resources.getValue("info"+(selected+1)+"5"), smallFont, screenWidth-70, "~");
				}else{
					lines = ResourceHelper.wrapText(subItems[selected] +"~"+resources.getValue("info"+(selected+1)), smallFont, screenWidth-70, "~");
				}
				lcount = lines.size();
			}
				
			g.setFont(smallFont);
			g.setColor(0,0,0);
			for (int i = top; i < pageItems + top; i++) {
				// Detail rows start at y = 40 and step by fontHeight + 1.
				if(i < lcount)
					g.drawString((String)lines.elementAt(i),5, 40+(i-top)*fontHeight + (i-top), Graphics.LEFT|Graphics.TOP);
			}
		}
	}

	public void keyPressed(int keyCode) {
		switch (keyCode) {
	    // These three raw key codes are handled as back before any game-action mapping is tried.
	    case -22:
	    case -7:
	    case 22:{
	    	//返回显示第一层
	    	if(stage ==1){
	    		stage = 0;
	    		lines = null;
	    		selected=savedSelected;
	    		top=savedTop;
	    	}else{
	    	GameManager.instance.setState(GameManager.STATE_MENU);
	    	}
	    	break;
	        }
	    default:
		switch (GameManager.canvas.getGameAction(keyCode)) {
		case Canvas.UP:
		case Canvas.LEFT:
			if(stage == 0){
				// While the page is scrolled, UP moves it up one row and puts the selection on the
				// last visible row. At the top of the list it only moves the selection up.
				if(top > 0){
					top --;
					selected = top + pageItems-1;
					scrollX = 0;
				}else if(selected > 0){
					selected --;
					scrollX = 0;
				}
			}else{
				if(top > 0){
					top --;
				}
			}
			break;
			
		case Canvas.DOWN:
		case Canvas.RIGHT:
			if(stage == 0){
				// DOWN advances the selection while titles remain, scrolling the page by one once
				// selected + top reaches pageItems - 1.
				if(selected < subItems.length-1){
					if(selected + top < pageItems - 1){
						selected ++;
						scrollX =0;
					}else{
						top ++;selected++;
						scrollX =0;
					}
				}
				
			}else{
				// Detail text scrolls only while lines remain below the visible page.
				if(top+pageItems <lcount ){
					top ++;
				}
				
			}
			break;
			
		case Canvas.FIRE:
			if(stage == 0){
				stage = 1;
				// Saved so the back key can return to the same list position; the text starts at its
				// first line.
				savedSelected=selected;
				savedTop=top;
				top = 0;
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

	public void update(long timeStamp) {

	}

}
