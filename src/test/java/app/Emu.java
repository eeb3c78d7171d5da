package app;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/**
 * Runs Eye.MyApp in MicroEmulator with no window and drives it by keys, as the phone would.
 */
public class Emu {

    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, BACK = -7;

    /** Starts the MIDlet; the splash is showing when this returns. */
    public static void launch() {
        Headless.main(new String[] {"--appclassloader", "system", "Eye.MyApp"});
        waitFor(SplashAnimation.class);
    }

    /** Starts the MIDlet and goes past the splash and, with sound off, the sound prompt. */
    public static void toMenu() {
        launch();
        waitFor(SoundPrompt.class);
        key(BACK);
        waitFor(MenuScreen.class);
    }

    public static Scene current() {
        return (Scene) get(GameManager.canvas, "current");
    }

    /** A key press, given time for the canvas thread's next update. */
    public static void key(int keyCode) {
        GameManager.canvas.keyPressed(keyCode);
        sleep(200);
    }

    public static Scene waitFor(Class type) {
        for (int i = 0; i < 400; i++) {
            if (GameManager.canvas != null && type.isInstance(current()))
                return current();
            sleep(50);
        }
        fail("no " + type.getName() + " shown, but " + current());
        return null;
    }

    /** Opens menu item n from the menu, moving with DOWN and selecting with FIRE. */
    public static Scene open(int item, Class type) {
        GameManager.instance.setState(GameManager.STATE_MENU);
        MenuScreen menu = (MenuScreen) waitFor(MenuScreen.class);
        while (getInt(menu, "selection") != item)
            key(DOWN);
        key(FIRE);
        return waitFor(type);
    }

    /** Paints the scene onto a screen-sized image, as the canvas does. */
    public static Image paint(Scene scene) {
        Image image = Image.createImage(ScreenSize.width, ScreenSize.height);
        scene.paint(image.getGraphics());
        return image;
    }

    public static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    public static Object get(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static int getInt(Object target, String name) {
        return ((Integer) get(target, name)).intValue();
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }
}
