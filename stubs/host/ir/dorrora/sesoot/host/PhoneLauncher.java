// Host stand-in: the phone's launcher. It starts the app as Android does when its icon is tapped,
// and takes pictures of the screen.
package ir.dorrora.sesoot.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the manifest's MAIN/LAUNCHER activity and photographs what it shows.
 */
public final class PhoneLauncher {

    /** The activity launch() started, for the host's parts that move it to the back and front. */
    static ActivityController<?> launched;

    private PhoneLauncher() {
    }

    /** The launcher intent of the app, resolved from its manifest as the home screen does. */
    public static Intent launcherIntent() {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no MAIN/LAUNCHER activity");
        }
        return new Intent(main).setClassName(app, found.get(0).activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Starts the launcher activity (created, started, resumed and drawn) and lets it settle. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch() {
        Intent intent = launcherIntent();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            launched = controller;
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what the main thread has queued until the screen is quiet, waiting briefly for replies. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a picture of the activity's window to target/screenshots/NAME.png, as the screen
     * shows it a second later, once its animations have run.
     */
    public static File screenshot(Activity activity, String name) throws IOException {
        settle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        // Robolectric draws no frames, so the window's drawing time (the clock of view animations)
        // stays where it was. A first draw at the present moment starts the pending animations; a
        // second later (the phone's frames run meanwhile) a frame ends them and the next one is
        // the picture.
        Object attachInfo = ReflectionHelpers.getField(decor, "mAttachInfo");
        long drawingTime = ReflectionHelpers.getField(attachInfo, "mDrawingTime");
        Canvas frames = new Canvas(Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888));
        ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        decor.draw(frames);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        decor.draw(frames);
        decor.draw(new Canvas(bitmap));
        ReflectionHelpers.setField(attachInfo, "mDrawingTime", drawingTime);
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
