/*
 * Subclass of GameManager that supplies the eye-test program's scenes and owns its persistent
 * score store. The constructor opens the "eye" record store, sets the frame rate and loads the
 * shared background image that most scenes receive. On a first run it also seeds five placeholder
 * records. Each create method builds one Scene, and the info, play and end scenes are also kept in
 * fields. The score screen reads back the same five records the seeding writes, each stored as a
 * "score;date" string.
 */
package Eye;

import app.GameManager;
import app.MenuScreen;
import app.RecordStoreWrapper;
import app.Scene;
import app.SoundPrompt;
import app.SplashAnimation;
import app.TextScreen;
import app.resources.PropertiesReader;
import app.resources.ResourceHelper;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

public class AppController extends GameManager {
	RecordStoreWrapper recordStore;
	VisionTestScreen testPage = null;
	RestScreen restScreen = null;
	InfoPage textInfoPage = null;
	MenuScreen menuScreen = null;
	SoundPrompt soundPrompt = null;
	public Image background;
	boolean firstRun = false;  // 判断是第一次运行
	/**
	 * Loads /info.properties once; the info and end screens both receive this reader for their
	 * text keys.
	 */
	PropertiesReader resources =  new PropertiesReader("/info.properties");
	public boolean soundOn;
	
	public AppController(MIDlet app) {
		super(app);
		//存储索引初始化
		if(recordStoreExists("eye")){
			recordStore = new RecordStoreWrapper("eye");
			firstRun = false;
		}else {
			// The store was not found, so deleteStore runs before the new store is opened and the
			// five default records are written, giving createScoreScreen record ids 1 to 5 to
			// read.
			RecordStoreWrapper.deleteStore("eye");
			recordStore = new RecordStoreWrapper("eye");
			initDefaultRecords();
			firstRun = true;
		}
		frameRate = 15;
		//background
		try {
			// If the image fails to load, the exception is ignored and background stays null for
			// every scene built afterwards.
			background = ResourceHelper.loadImageStream("/XHL.bin", true);
		} catch (Exception e) {
		}
	}

	public Scene createLoadScreen() {
		Image[] logos = new Image[4];
		// A failure on any image skips the remaining assignments, leaving those array slots null
		// for the splash animation.
		try {
			logos[0] =Image.createImage("/logo1.png");
			logos[1] =Image.createImage("/logo2.png");
			logos[2] = ResourceHelper.loadImageStream("/xx.bin", false);
			logos[3] = ResourceHelper.loadImageStream("/xx.bin", true);
		} catch (Exception e) {
			System.out.println("loade start image err!!!");
		}
		return new SplashAnimation(logos, false);
	}
	public Scene createSoundScreen() {
		return soundPrompt = new SoundPrompt(this);
	}
	public MenuScreen createMenuScreen() {
		return menuScreen = new MenuScreen(background);
	}
	public Scene createHelpScreen() {
		return new TextScreen("帮助", "导航上-上确定/上移条目~导航下-下确定/下移条目~导航左-左确定/上移条目~导航下-下确定/下移条目~右软键-返回", background);
	}
	public Scene createAboutScreen() {

		return new TextScreen("关于", "爱眼护士之视力测试~蓝鲸游戏中国地区独家发行~蓝鲸游戏是示例传媒旗下知名手机游戏品牌~"
				+ "示例传媒(Nasdaq: EXMP)是中国手机娱乐先锋门户和中国领先的2.5G 无线增值服务提供商~www.portal.example ~"
				+ "客服电话：010-00000000~service@portal.example~~"
				+ "本产品由星辰科技研发，星辰科技致力于Mobile Game2.0理念的手机游戏（覆盖2.5G、3G）及和应用软件的研发，"
				+ "全部产品皆为原创产品，拥有100％的自主知识产权。~~"
				+ "纯粹的游戏快乐就是星辰科技！", background);
	}

	public Scene createInfoScreen() {
		textInfoPage = new InfoPage(background, resources);
		return textInfoPage;
	}

	public Scene createScoreScreen() {
		String s="";
		byte b[] = null;
		for (int i = 0; i < 5; i++) {
			// Records are read by ids 1 to 5 and split on ';' into score and date. A score of "-1"
			// that was never overwritten is shown as an empty marker, so "-1;d" becomes the row "空
			// d~".
			b = recordStore.getRecord(i+1);
			String[] ms = PropertiesReader.splitBy(new String(b), ";");
			if(ms[0].equals("-1"))
				ms[0] = "空";
			s += ms[0] + "   " +ms[1] + "~";
		}
		return new TextScreen("测试记录", s, background);
	}

	public Scene createOptionsScreen() {
		return null;
	}

	public Scene createPlayScreen() {
		// soundOn is a boolean passed by value, so a later change to it reaches only test screens
		// created after that change.
		testPage = new  VisionTestScreen(background, recordStore, soundOn);
		return testPage;
	}

	public Scene createEndScreen() {
		restScreen = new RestScreen(background, resources);
		return restScreen;
	}

	public void onDestroy() {
		
	}

	public void onExit() {

	}

	//判断记录存储是否存在
    public boolean recordStoreExists(String file) {
        // Opens the store without creating it. RecordStoreNotFoundException means absent, while
        // any other exception still reports true. The finally block closes the store when one was
        // opened.
        RecordStore store = null;
        boolean exists = true;
        try {
        	store = RecordStore.openRecordStore(file, false);
        } catch (RecordStoreNotFoundException e) {
        	exists = false;
        } catch (Exception e) {
        } finally {
            try  {
    	        store.closeRecordStore();
            } catch(Exception e) {
            }
        }
        return exists;
    }
    
    public void initDefaultRecords(){
		// Appends five records, each a placeholder score of -1 plus a date string; the last array
		// is added twice to reach the fifth record.
		byte[] b = "-1;2008/07/01".getBytes();
		this.recordStore.addRecord(b, 0, b.length);
		byte[] b0 = "-1;2008/07/01".getBytes();
		this.recordStore.addRecord(b0, 0, b0.length);
		byte[] b1 = "-1;2008/07/01".getBytes();
		this.recordStore.addRecord(b1, 0, b1.length);
		byte[] b2 = "-1;2008/07/01".getBytes();
		this.recordStore.addRecord(b2, 0, b2.length);
		this.recordStore.addRecord(b2, 0, b2.length);
    }
    
	
}
