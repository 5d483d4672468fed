/*
 * Keeps one shared instance that reads the default display's metrics through the application
 * context on first access and stores them in a static field. The getters answer from that
 * snapshot, so size changes after the first call are not seen. Only getScale asks the display
 * again.
 */
package ir.dorrora.sesoot.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import ir.dorrora.sesoot.SepApp;

public class ScreenUtils {

    private static ScreenUtils instance;

    private static DisplayMetrics metrics;

    private ScreenUtils() {

        Display display = ((WindowManager) SepApp.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        metrics = new DisplayMetrics();

        display.getMetrics(metrics);
    }

    public static ScreenUtils getInstance() {
        if (instance == null)
            instance = new ScreenUtils();

        return instance;
    }

    /**
     * Scales by the density factor, so 10 dp at density 2.0 gives 20.0 pixels.
     */
    public float dpToPixels(int dp) {
        return dp * metrics.density;
    }

    public int getHeight() {

        return metrics.heightPixels;
    }

    public int getWidth() {

        return metrics.widthPixels;
    }

    public int getRealHeight() {

        // Integer division of pixels by dots per inch truncates, so 1920 / 480 gives 4.
        return metrics.heightPixels / metrics.densityDpi;
    }

    public int getRealWidth() {

        return metrics.widthPixels / metrics.densityDpi;
    }

    public int getDensity() {

        return metrics.densityDpi;
    }

    /**
     * @param divider the screen width is divided by this value
     * @return the divided screen width multiplied by 100
     */
    public int getScale(int divider) {

        WindowManager windowManager = (WindowManager) SepApp.getContext().getSystemService(Context.WINDOW_SERVICE);

        @SuppressWarnings("deprecation")
        int width = windowManager.getDefaultDisplay().getWidth() / divider;
        Double val = (double) width;
        val = val * 100d;

        return val.intValue();
    }
}
