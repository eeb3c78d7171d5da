/*
 * MIDlet entry point that forwards lifecycle calls to an AppController. The field initializer
 * builds the controller before the constructor sets the static instance that exitApp uses.
 */
package Eye;

import app.GameManager;

import javax.microedition.midlet.MIDlet;

public class MyApp extends MIDlet {
	GameManager controller = new AppController(this);

	public MyApp() {
		instance = this;
	}

	// Delegate to GameManager
	protected void startApp() {
		controller.startApp();
	}

	protected void pauseApp() {
		controller.pauseApp();
	}

	protected void destroyApp(boolean unconditional) {
		controller.clearScreens(unconditional);
        controller = null;
	}
	
	public static void exitApp() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }
	
	static MyApp instance;
}
