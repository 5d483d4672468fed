/*
 * Turns a view into a JPEG receipt and passes it to sharing. A file name is built from the expense
 * type and the current time, the view is drawn into a bitmap, and the bitmap is written under a
 * subfolder of the app cache directory. IntentUtils then shares that file by folder and name. Any
 * exception along the way goes to the listener's onError, is shown to the user as an error message
 * and is logged to Crashlytics.
 */
package ir.dorrora.sesoot.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.SepApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

public final class ScreenshotUtils {
    private static ScreenshotUtils instance;

    private ScreenshotUtils() {
    }

    public static ScreenshotUtils getInstance() {
        if (instance == null) {
            instance = new ScreenshotUtils();
        }
        return instance;
    }

    /**
     * take screenshot of view and pass it to android share
     *
     * @param appCompatActivity activity used for sharing and error messages
     * @param view              view to capture
     * @param title             share title
     * @param textMessage       unused
     * @param expenseType       prefix of the receipt file name
     * @param listener          screenshot listener
     */
    public void takeScreenShotAndShare(AppCompatActivity appCompatActivity, View view, String title, String textMessage, String expenseType, OnScreenshotListener listener) {
        try {
            String receptNumber = buildReceiptName(expenseType);

            // This is null when the view has no size yet. The compress call in saveBitmap then
            // throws, which lands in the catch block below, so an unmeasured view ends in onError.
            Bitmap bitmapContent = captureView(view);

            saveBitmap(bitmapContent, receptNumber);
            // Receives the same folder name and file name that saveBitmap just wrote to.
            IntentUtils.shareImageWithFileProvider(appCompatActivity, "724", receptNumber, title);
            if (listener != null) {
                listener.onSuccess();
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError();
            }
            DisplayUtils.showErrorMessage(appCompatActivity, appCompatActivity.getString(R.string.report_err_screenshot));
            Crashlytics.logException(e);
        }
    }

    /**
     * Writes at quality 100 into the cache subfolder and overwrites any file with the same name.
     * The stream is closed in finally even when compress throws.
     */
    private void saveBitmap(Bitmap bitmap, String receiptName) throws IOException {
        // create folder if does not exist
        File sub724 = new File(SepApp.getContext().getCacheDir(), "724");
        // The return value is ignored. If the folder can't be made, opening the stream below
        // throws FileNotFoundException, which the caller's catch handles.
        sub724.mkdirs();

        // create file
        FileOutputStream f = new FileOutputStream(sub724 + "/" + receiptName);
        try {
            // Save file to storage
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, f);
        } finally {
            // close file
            f.close();
        }
    }

    /**
     * Draws the view at its current laid-out size into an ARGB_8888 bitmap. Returns null when
     * either dimension is zero.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = null;
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        }
        return bitmap;
    }

    private String buildReceiptName(String expenseType) {
        // Fields come from the Tehran zone whatever the device setting; Calendar.MONTH is
        // zero-based, so January is 0. Shape: type-receipt-Day-hour:minute:second-day-month-year.jpg.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tehran"));
        String fileName = "receipt-" + dayOfWeekName(c.get(Calendar.DAY_OF_WEEK)) + "-" + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND) + "-" + c.get(Calendar.DAY_OF_MONTH) + "-" + c.get(Calendar.MONTH) + "-" + c.get(Calendar.YEAR) + ".jpg";
        return expenseType + "-" + fileName;
    }

    /**
     * Maps Calendar day constants to short labels for the file name. Any value outside the seven
     * constants yields "Day".
     */
    private String dayOfWeekName(int dayOfWeek) {
        switch (dayOfWeek) {
            case Calendar.SATURDAY:
                return "Sat";

            case Calendar.SUNDAY:
                return "Sun";

            case Calendar.MONDAY:
                return "Mon";

            case Calendar.TUESDAY:
                return "Tues";

            case Calendar.WEDNESDAY:
                return "Wed";

            case Calendar.THURSDAY:
                return "Thur";

            case Calendar.FRIDAY:
                return "Fri";
            default:
                return "Day";

        }
    }

    /**
     * Outcome callback for takeScreenShotAndShare. onSuccess is called after the share call
     * returns, and onError is called when any step throws.
     */
    public interface OnScreenshotListener {
        void onSuccess();

        void onError();
    }
}
