/*
 * A lazily created singleton that decodes drawable resources into bitmaps on a background
 * executor, turns an image view grayscale and inflates vector drawables. The constructor fills the
 * static executor and application fields. The instance methods therefore rely on getInstance
 * having run once, and calling code cannot reach them any other way.
 */
package ir.dorrora.sesoot.utils;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.ui.base.threading.base.AbstractInteractor;
import ir.dorrora.sesoot.ui.base.threading.impl.ThreadExecutor;

public class ImageUtils {
    private static ImageUtils instance;
    private static ThreadExecutor executor;
    private static Application application;

    private ImageUtils() {
        executor = ThreadExecutor.getInstance();
        application = SepApp.getContext();
    }

    public static ImageUtils getInstance() {
        if (instance == null) {
            instance = new ImageUtils();
        }
        return instance;
    }

    /**
     * Decoding runs inside an interactor handed to ThreadExecutor, and the callback is invoked
     * from that interactor's run. A resource that BitmapFactory cannot decode gives onSuccess a
     * null bitmap rather than a failure.
     */
    public void getImageFromResources(@DrawableRes final int resourceId, final ImageUtils.LoadOfflineImageCallback callback) {
        executor.execute(new AbstractInteractor() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = BitmapFactory.decodeResource(application.getResources(), resourceId);
                    callback.onSuccess(bitmap);
                } catch (Exception e) {
                    // This is also reached when onSuccess itself throws, so one callback can
                    // receive both onSuccess and onFailure.
                    callback.onFailure();
                    e.printStackTrace();
                }
            }
        });
    }

    public void setBlackAndWhiteColorFilter(AppCompatImageView image) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);//0 means grayscale

        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
        image.setColorFilter(cf);
    }

    /**
     * No theme is passed, so theme attributes inside the vector are not resolved.
     * VectorDrawableCompat.create returns null when the resource cannot be parsed.
     */
    public Drawable convertSVGDrawable(@DrawableRes int resourceId) {
        return VectorDrawableCompat.create(
                application.getResources(), resourceId, null);
    }
    
    public interface BaseImageCallBack {
        void onFailure();
    }
    public interface LoadOfflineImageCallback extends BaseImageCallBack {
        void onSuccess(Bitmap bitmap);
    }
}
