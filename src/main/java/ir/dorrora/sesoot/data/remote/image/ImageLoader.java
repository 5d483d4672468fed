package ir.dorrora.sesoot.data.remote.image;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import ir.dorrora.sesoot.SepApp;

/**
 * Loads pictures into image views with Picasso: drawables of the app and images from the network,
 * which Picasso caches in memory and on disk.
 */
public class ImageLoader {

    private static ImageLoader instance;
    private final Picasso picasso;

    private ImageLoader() {
        picasso = new Picasso.Builder(SepApp.getContext()).build();
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Shows one of the app's drawables, decoded off the main thread.
     */
    public void loadLocalImage(@DrawableRes int resId, ImageView imageView) {
        picasso.load(resId).into(imageView);
    }

    /**
     * Shows the image at the url; the placeholder (may be null) stands in while it loads and when
     * it fails.
     */
    public void loadRemoteImage(String url, ImageView imageView, Drawable placeholder) {
        loadRemoteImage(url, imageView, placeholder, null);
    }

    /**
     * Shows the image at the url; the placeholder (may be null) stands in while it loads and when
     * it fails, and the callback (may be null) hears how it went. A null or empty url shows only
     * the placeholder and calls nothing back.
     */
    public void loadRemoteImage(String url, ImageView imageView, Drawable placeholder, Callback callback) {
        RequestCreator request = picasso.load(TextUtils.isEmpty(url) ? null : url);
        if (placeholder != null) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        request.into(imageView, callback);
    }
}
