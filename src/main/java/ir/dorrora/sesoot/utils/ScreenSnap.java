/*
 * Captures a view's drawing cache as a bitmap, saves it as a full-quality JPEG in a "724" folder
 * on external storage, registers it with the media scanner, tells the listener, then shares it
 * through IntentUtils. Both public overloads run these same steps. The first captures the window's
 * root view and names the file with a numeric weekday; the second captures a given view and uses
 * dayName. Any exception shows an error message and calls onError.
 */
package ir.dorrora.sesoot.utils;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ir.dorrora.sesoot.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.TimeZone;

public final class ScreenSnap {

    /**
     * Callback for the outcome of a capture; either method accepts null here.
     */
    public interface OnSnappListener {
        void onSuccess();

        void onError();
    }

    private static ScreenSnap instance;

    private ScreenSnap() {
    }

    /**
     * Gets Instance
     *
     * @return ScreenSnap instance
     */
    public static ScreenSnap getInstance() {
        if (instance == null) {
            instance = new ScreenSnap();
        }
        return instance;
    }

    public void takeScreenShotAndShare(AppCompatActivity act, String intentTitle, String shareMsg, OnSnappListener listener) {
        try {
            View mView = act.getWindow().getDecorView().getRootView();
            mView.setDrawingCacheEnabled(true);
            // The copy is taken while the cache is still enabled, so the saved image does not
            // depend on the cache after it is switched off.
            Bitmap bitmap = Bitmap.createBitmap(mView.getDrawingCache());
            mView.setDrawingCacheEnabled(false);

            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tehran"));
            // Uses 24-hour HOUR_OF_DAY, MINUTE and SECOND. MONTH is zero-based. For Tuesday
            // 2:00:07 PM on March 5 this gives "724Receipt_3-14:0:7-5-2-<year>.jpg". FileOutputStream
            // replaces any existing file with the same name.
            String mPath = "724Receipt_" + cal.get(Calendar.DAY_OF_WEEK) + "-" + cal.get(Calendar.HOUR_OF_DAY) + ":"
                    + cal.get(Calendar.MINUTE) + ":"
                    + cal.get(Calendar.SECOND) + "-" + cal.get(Calendar.DAY_OF_MONTH) + "-" + cal.get(Calendar.MONTH)
                    + "-" + cal.get(Calendar.YEAR) + ".jpg";

            File parent = new File(Environment.getExternalStorageDirectory(), "724");
            // The result of mkdirs is ignored. If the folder cannot be made, opening the stream
            // below throws and the catch reports the error.
            if (!parent.exists()) {
                parent.mkdirs();
            }

            File imageFile = new File(Environment.getExternalStorageDirectory() + "/724", mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            // close runs in finally, so the stream is released even when compress or flush throws;
            // the exception still reaches the outer catch.
            try {
                int quality = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            // Scanning makes the new file visible to gallery apps. With a null callback, nothing
            // waits for the scan to finish.
            MediaScannerConnection.scanFile(act, new String[]{imageFile.getPath()}, new String[]{"image/jpeg"},
                    null);

            // onSuccess fires after the file is saved and before sharing. If the share call then
            // throws, the catch also calls onError.
            if (listener != null) {
                listener.onSuccess();
            }

            Uri uri = Uri.fromFile(imageFile);
            IntentUtils.shareImage(act, uri, intentTitle, shareMsg);

        } catch (Exception e) {
            DisplayUtils.showErrorMessage(act, act.getString(R.string.report_err_screenshot));
            if (listener != null) {
                listener.onError();
            }
        }

    }

    /**
     * Same steps as the other overload, but it captures only the given view's drawn content rather
     * than the whole window.
     */
    public void takeScreenShotAndShare(AppCompatActivity act, View mView, String intentTitle, String shareMsg, OnSnappListener listener) {
        try {
            mView.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(mView.getDrawingCache());
            mView.setDrawingCacheEnabled(false);

            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tehran"));


            // With DAY_OF_WEEK 3, 14:00:07, day of month 5 and MONTH 2, this gives
            // "receipt-Tues-14:0:7-5-2-<year>.jpg".
            String mPath = "receipt" + "-" + dayName(cal.get(Calendar.DAY_OF_WEEK)) + "-" + cal.get(Calendar.HOUR_OF_DAY) + ":"
                    + cal.get(Calendar.MINUTE) + ":"
                    + cal.get(Calendar.SECOND) + "-" + cal.get(Calendar.DAY_OF_MONTH) + "-" + cal.get(Calendar.MONTH)
                    + "-" + cal.get(Calendar.YEAR) + ".jpg";

            File parent = new File(Environment.getExternalStorageDirectory(), "724");
            if (!parent.exists()) {
                parent.mkdirs();
            }

            File imageFile = new File(Environment.getExternalStorageDirectory() + "/724", mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            try {
                int quality = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            MediaScannerConnection.scanFile(act, new String[]{imageFile.getPath()}, new String[]{"image/jpeg"},
                    null);

            if (listener != null) {
                listener.onSuccess();
            }

            Uri uri = Uri.fromFile(imageFile);
            IntentUtils.shareImage(act, uri, intentTitle, shareMsg);

        } catch (Exception e) {
            DisplayUtils.showErrorMessage(act, act.getString(R.string.report_err_screenshot));
            if (listener != null) {
                listener.onError();
            }
        }

    }

    /**
     * Maps Calendar's weekday constants, SUNDAY through SATURDAY, to short names; any other value
     * gives "Day".
     */
    private String dayName(int i) {
        String day;
        switch (i) {
            case Calendar.SUNDAY:
                day = "Sun";
                break;
            case Calendar.MONDAY:
                day = "Mon";
                break;
            case Calendar.TUESDAY:
                day = "Tues";
                break;
            case Calendar.WEDNESDAY:
                day = "Wed";
                break;
            case Calendar.THURSDAY:
                day = "Thur";
                break;
            case Calendar.FRIDAY:
                day = "Fri";
                break;
            case Calendar.SATURDAY:
                day = "Sat";
                break;
            default:
                day = "Day";
        }
        return day;
    }

}
