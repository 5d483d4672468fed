/*
 * Static helpers that hand work to other apps and system services: opening social, map and store
 * links, dialing, sharing text and images, using the clipboard, pinning home-screen shortcuts,
 * subscribing to push topics and scheduling daily sync alarms. Several link methods first check
 * that some installed app resolves their intent, and otherwise fall back to openLinkInBrowser.
 * That method shows a Custom Tab and, when no Custom Tabs browser exists, falls back again to
 * openUriWithChooser. Methods that take no activity use the application context from
 * SepApp.getContext(). Caught exceptions go to Crashlytics, to LogUtils.log (whose body is empty)
 * or nowhere, depending on the method.
 */
package ir.dorrora.sesoot.utils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.FileProvider;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.crashlytics.android.Crashlytics;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.sync.service.SyncService;
import ir.dorrora.sesoot.notify.topics.FirebaseTopicSubService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import saschpe.android.customtabs.CustomTabsHelper;

public class IntentUtils {
    /**
     * Builds a telegram.me web link from channelUrl. If an installed app resolves it, that app
     * opens it. Otherwise, or when starting the app throws, the same link goes to
     * openLinkInBrowser with blank chooser title and error text.
     */
    public static void openTelegram(AppCompatActivity activity, String channelUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://telegram.me/" + channelUrl));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                openLinkInBrowser(activity, "http://telegram.me/" + channelUrl, " ", " ");
            }
        } catch (Exception e) {
            openLinkInBrowser(activity, "http://telegram.me/" + channelUrl, " ", " ");
        }
    }

    /**
     * The id is parsed as a whole URI for the Instagram app but appended to the instagram.com
     * address for the browser fallback. The two paths therefore receive different links from the
     * same argument.
     */
    public static void openInstagram(AppCompatActivity activity, String id) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(id));
            intent.setPackage("com.instagram.android");
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                openLinkInBrowser(activity, "http://instagram.com/" + id, " ", "");
            }
        } catch (Exception e) {
            openLinkInBrowser(activity, "http://instagram.com/" + id, " ", " ");
        }
    }

    /**
     * Appends "?body=" to id and targets the WhatsApp package. Without that app, the WhatsApp home
     * page opens in a Custom Tab. An exception is only reported to Crashlytics and gets no browser
     * fallback.
     */
    public static void openWhatsapp(AppCompatActivity activity, String id) {
        try {
            Intent sendIntent = new Intent("android.intent.action.VIEW");
            sendIntent.setData(Uri.parse(id + "?body="));
            sendIntent.setPackage("com.whatsapp");
            if (sendIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(sendIntent);
            } else {
                openLinkInBrowser(activity, "http://www.whatsapp.com", "", "");
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * The resolve check runs on the bare view intent before it is wrapped in a chooser with an
     * empty title, so the user picks among the apps that can show the url.
     */
    public static void openMaps(AppCompatActivity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(Intent.createChooser(intent, ""));
            } else {
                openLinkInBrowser(activity, url, " ", " ");
            }
        } catch (Exception e) {
            openLinkInBrowser(activity, url, " ", " ");
        }
    }

    /**
     * The picked phone entry comes back to the activity's onActivityResult under requestCode.
     * Nothing checks that a contacts app exists, so a missing one makes startActivityForResult
     * throw to the caller.
     */
    public static void openContactPicker(AppCompatActivity activity, int requestCode) {
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        activity.startActivityForResult(contactPickerIntent, requestCode);
    }

    /**
     * Opens this app's system details screen. It starts from the application context rather than
     * from an activity, which is why FLAG_ACTIVITY_NEW_TASK is set. The other two flags keep the
     * settings screen out of history and the recents list.
     */
    public static void openCurrentPackgeSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + SepApp.getContext().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        SepApp.getContext().startActivity(intent);
    }

    /**
     * Shows url in a Custom Tab with the grey_bg toolbar colour, the page title and the clear icon
     * as the close button. When CustomTabsHelper falls back, the uri goes to openUriWithChooser
     * with chooserTitle and error. The fallback ignores the Context it receives and uses the
     * captured activity instead. Any exception while building or opening the tab is only reported
     * to Crashlytics.
     */
    public static void openLinkInBrowser(final AppCompatActivity activity, String url, final String chooserTitle, final String error) {
        try {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                    .setToolbarColor(activity.getResources().getColor(R.color.grey_bg))
                    .setShowTitle(true).setCloseButtonIcon(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_clear_phonenumber))
                    .build();
            CustomTabsHelper.addKeepAliveExtra(activity, customTabsIntent.intent);
            CustomTabsHelper.openCustomTab(activity, customTabsIntent,
                    Uri.parse(url),
                    new CustomTabsHelper.CustomTabFallback() {
                        @Override
                        public void openUri(Context context, Uri uri) {
                            openUriWithChooser(activity, uri, chooserTitle, error);
                        }
                    });
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Unlike openLinkInBrowser, this sends a plain view intent to whatever app handles the url,
     * with no resolve check. A missing handler makes startActivity throw, and that is only
     * reported to Crashlytics.
     */
    public static void openLinkInDeviceBrowser(final AppCompatActivity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Last step of the browser fallback. It offers the uri through a chooser titled chooserTitle,
     * or shows error through DisplayUtils when nothing can view it. Callers in this class pass " "
     * or "" for both texts.
     */
    private static void openUriWithChooser(final AppCompatActivity activity, Uri uri, String chooserTitle, String error) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(Intent.createChooser(intent, chooserTitle));
            } else {
                DisplayUtils.showErrorMessage(activity, error);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public static void openDialPhone(String number) {
        try {
            Intent intent;
            intent = new Intent(Intent.ACTION_DIAL);
            // A number that already carries the scheme is kept as is, and others get it added:
            // "12345" becomes "tel:12345". ACTION_DIAL only fills in the dialer and places no
            // call. A null number or any other failure is swallowed without a trace.
            intent.setData(Uri.parse((number.startsWith("tel:")) ? (number) : ("tel:" + number)));
            // The activity is started from the application context, which needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SepApp.getContext().startActivity(intent);
        } catch (Exception e) {

        }
    }

    public static void copyToClipBoard(String key, String value) {
        ClipboardManager clipboard = (ClipboardManager) SepApp.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // key becomes the clip's label and value the text that is stored.
        ClipData clip = ClipData.newPlainText(key, value);
        assert clipboard != null;
        clipboard.setPrimaryClip(clip);
    }

    public static String readFromClipboard() {
        try {
            ClipboardManager clipboard = (ClipboardManager) SepApp.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the first item of the primary clip is read. An empty clipboard, a clip without
            // text or any other failure throws inside this chain and turns into an empty string.
            return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static void shareText(AppCompatActivity activity, String title, String text) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
            activity.startActivity(Intent.createChooser(sendIntent, title));
        } catch (Exception e) {
            // LogUtils.log has an empty body, so a failed share leaves no trace.
            LogUtils.log(e.getLocalizedMessage());
        }
    }

    public static void openMarketForAppRate(final AppCompatActivity activity) {
        try {
            // market this build is published on
            switch ("cafebazaar") {
                // The switch value is a literal, so only the case that matches it runs. Targeting
                // another market means changing the literal to one of the other case labels.
                case "cafebazaar":
                    rateInCafeBazaar(activity);
                    break;
                case "playstore":
                    rateInPlayStore(activity);
                    break;
                case "iranapps":
                    rateInIranapps(activity);
                    break;
                case "myket":
                    rateInMyket(activity);
                    break;
                case "parshub":
                    rateInParshub(activity);
                    break;
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }

    /**
     * Uses the same uri and package as openInCafeBazaar but sends ACTION_EDIT instead of
     * ACTION_VIEW. Without the store app, the web page opens in a Custom Tab.
     */
    private static void rateInCafeBazaar(AppCompatActivity activity) {
        try {
            if (isPackageInstalled("com.farsitel.bazaar")) {
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setData(Uri.parse("bazaar://details?id=ir.dorrora.sesoot"));
                intent.setPackage("com.farsitel.bazaar");
                activity.startActivity(intent);
            } else {
                openLinkInBrowser(activity, "http://cafebazaar.ir/app/ir.dorrora.sesoot", " ", " ");
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }

    private static void rateInIranapps(AppCompatActivity activity) {
        try {
            if (isPackageInstalled("ir.tgbs.android.iranapp")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("ir.tgbs.android.iranapp");
                // The in-app uri carries the query a=comment&r=5, which the web fallback below
                // leaves out.
                intent.setData(Uri.parse("http://iranapps.ir/app/ir.dorrora.sesoot?a=comment&r=5"));
                activity.startActivity(intent);
            } else {
                openLinkInBrowser(activity, "http://iranapps.ir/app/ir.dorrora.sesoot", " ", " ");
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }

    /**
     * The intent names no package, so any app registered for the myket scheme may take it. If none
     * does, startActivity throws and the error is only logged, with no web fallback.
     */
    private static void rateInMyket(AppCompatActivity activity) {
        try {
            if (isPackageInstalled("ir.mservices.market")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("myket://comment?id=ir.dorrora.sesoot"));
                activity.startActivity(intent);
            } else {
                openLinkInBrowser(activity, "http://myket.ir/app/ir.dorrora.sesoot", " ", " ");
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }

    /**
     * Takes the same steps as rateInMyket: the same package check, the same comment uri and the
     * same web fallback.
     */
    private static void rateInParshub(AppCompatActivity activity) {
        try {
            if (isPackageInstalled("ir.mservices.market")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("myket://comment?id=ir.dorrora.sesoot"));
                activity.startActivity(intent);
            } else {
                openLinkInBrowser(activity, "http://myket.ir/app/ir.dorrora.sesoot", " ", " ");
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }

    /**
     * The store check only chooses between starting the http store link directly and opening it in
     * a Custom Tab. The direct intent names no package, so the system decides which app shows it.
     */
    private static void rateInPlayStore(AppCompatActivity activity) {
        try {
            if (isPackageInstalled("com.android.vending")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=ir.dorrora.sesoot"));
                activity.startActivity(intent);
            } else {
                openLinkInBrowser(activity, "http://play.google.com/store/apps/details?id=ir.dorrora.sesoot", " ", " ");
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }

    /**
     * Scans every installed application linearly for an exact package-name match. Any exception
     * counts as not installed.
     */
    public static boolean isPackageInstalled(String packageName) {
        try {
            List<ApplicationInfo> listOfInstalledApps = SepApp.getContext().getPackageManager()
                    .getInstalledApplications(0);
            for (ApplicationInfo applicationInfo : listOfInstalledApps) {
                if (applicationInfo.packageName.equals(packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static void shareApk(AppCompatActivity activity) {
        // Passes ShareUtils' title and description text to shareText, which shows them in a
        // chooser.
        shareText(activity, ShareUtils.getShareApkTitle(), ShareUtils.getShareApkDesc());
    }

    /**
     * The image must sit at cacheDir/directoryName/fileName. getUriForFile throws for a file
     * outside the paths configured for that authority, and nothing here catches it.
     */
    public static void shareImageWithFileProvider(AppCompatActivity activity, String directoryName, String fileName, String chooserTitle) {
        File imagePath = new File(SepApp.getContext().getCacheDir(), directoryName);
        File currentFile = new File(imagePath, fileName);

        Uri uri = FileProvider.getUriForFile(SepApp.getContext(), "ir.dorrora.sesoot.fileprovider", currentFile);
        if (uri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The read grant lets the app the user picks open the content uri.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setDataAndType(uri, "image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            activity.startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }
    }

    /**
     * Offers the image at uri, with text beside it, to the apps that take a picture. A failure to
     * start the chooser is left to the caller.
     */
    public static void shareImage(AppCompatActivity activity, Uri uri, String chooserTitle, String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The type is always image/jpeg, whatever the uri points to.
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(shareIntent, chooserTitle));
    }

    /**
     * Asks the launcher to pin a home-screen icon that opens this activity with extras under
     * extraKey. The title is also the shortcut's id, so asking twice for one title gives one icon.
     * An icon's intent carries only plain values, so the map's entries go in a Bundle: numbers and
     * flags as they are, anything else as text.
     */
    public static void addHomeScreenShortcut(AppCompatActivity activity, String title, @DrawableRes int iconResId,
                                             String extraKey, HashMap<String, Object> extras) {
        Bundle extrasBundle = new Bundle();
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            Object value = entry.getValue();
            // Example: {"id"=5, "pinned"=true, "name"="a", "rate"=2.5} gives putInt id 5,
            // putBoolean pinned true, putString name "a" and putString rate "2.5". A null value is
            // stored as the text "null" through String.valueOf.
            if (value instanceof Integer) {
                extrasBundle.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                extrasBundle.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Boolean) {
                extrasBundle.putBoolean(entry.getKey(), (Boolean) value);
            } else {
                extrasBundle.putString(entry.getKey(), String.valueOf(value));
            }
        }
        // The shortcut reopens this activity's own class, with the whole Bundle under the single
        // key extraKey. ShortcutInfo requires its intent to carry an action, hence ACTION_MAIN.
        Intent launchIntent = new Intent(activity, activity.getClass());
        launchIntent.setAction(Intent.ACTION_MAIN);
        launchIntent.putExtra(extraKey, extrasBundle);

        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, title)
                .setShortLabel(title)
                .setIcon(IconCompat.createWithResource(activity, iconResId))
                .setIntent(launchIntent)
                .build();
        // Neither the boolean result nor a success callback is used, so this method cannot tell
        // whether the launcher supports pinning or whether the user accepted.
        ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null);
    }

    /**
     * Compares the canonical class name, ignoring case, with the root activity of each returned
     * task. An activity that is open but not at the bottom of its task is therefore not found. Any
     * exception, such as a null task base, returns false.
     */
    public static Boolean isActivityRunning(Class activityClass) {
        try {
            ActivityManager activityManager = (ActivityManager) SepApp.getContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
            for (ActivityManager.RunningTaskInfo task : tasks) {
                if (activityClass.getCanonicalName().equalsIgnoreCase(task.baseActivity.getClassName()))
                    return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static void openAppProfileInMarket(AppCompatActivity activity) {
        try {
            // market this build is published on
            switch ("cafebazaar") {
                case "cafebazaar":
                    openInCafeBazaar(activity);
                    break;
                case "playstore":
                    openInPlayStore(activity);
                    break;
                case "iranapps":
                    openInIranapps(activity);
                    break;
                case "myket":
                    openInMyket(activity);
                    break;
                case "parshub":
                    openInPlayStore(activity);
                    break;
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }

    public static void subscribeToFirebaseOperatorTopic() {
        // Needs a stored MSISDN. TelecomUtils' operator code picks one of three topics, 1 to
        // mci_users, 2 to mtn_users and 3 to rightel_users, and any other code subscribes to none.
        if (!TextUtils.isEmpty(AppDataManager.getInstance().getUserMsisdn())) {
            switch (TelecomUtils.getOperatorType(AppDataManager.getInstance().getUserMsisdn())) {
                case 1:
                    IntentUtils.subscribeToFirebaseTopic("mci_users");
                    break;
                case 2:
                    IntentUtils.subscribeToFirebaseTopic("mtn_users");
                    break;
                case 3:
                    IntentUtils.subscribeToFirebaseTopic("rightel_users");
                    break;
            }
        }
    }

    /**
     * FirebaseTopicSubService does the subscribing, started from the application context with the
     * topic name as an extra. This call returns as soon as the service is started.
     */
    public static void subscribeToFirebaseTopic(String topicName) {
        Intent intent = new Intent(SepApp.getContext(), FirebaseTopicSubService.class);
        intent.putExtra(FirebaseTopicSubService.KEY_TOPIC_NAME, topicName);
        SepApp.getContext().startService(intent);
    }

    /**
     * Sets a daily alarm for each sync task that opening the app starts (dynamic menu, FCM token,
     * app version, latest release; chance and wallet for an activated user), so they also run
     * while the app stays closed. Nothing is set unless the environment check passes.
     */
    public static void registerAlarmManagerForSync(Context context) {
        if (!AppDataManager.getInstance().checkEnvironment()) {
            return;
        }
        registerDailySyncAlarm(context, SyncService.SYNC_DYNAMIC_ITEMS);
        registerDailySyncAlarm(context, SyncService.SYNC_FIREBASE_TOKEN);
        registerDailySyncAlarm(context, SyncService.SYNC_USING_VERSION);
        registerDailySyncAlarm(context, SyncService.CHECK_UPDATE);
        // Chance and wallet alarms are only added for an activated user. Nothing here cancels ones
        // set earlier once the user is no longer activated.
        if (AppDataManager.getInstance().isUserActivated()) {
            registerDailySyncAlarm(context, SyncService.SYNC_CHANCE);
            registerDailySyncAlarm(context, SyncService.SYNC_WALLET_BALANCE);
        }
    }

    /**
     * Sets a daily alarm for the release check that posts an "update available" notification
     * when a newer version is out (SyncService.NOTIFY_UPDATE). Nothing is set unless the
     * environment check passes.
     */
    public static void registerAlarmForCheckUpdate(Context context) {
        if (!AppDataManager.getInstance().checkEnvironment()) {
            return;
        }
        registerDailySyncAlarm(context, SyncService.NOTIFY_UPDATE);
    }

    /**
     * One inexact daily alarm per task id, first due a day from now. The task id is the request
     * code, so registering again replaces the earlier alarm instead of adding one.
     */
    private static void registerDailySyncAlarm(Context context, int taskId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Without an alarm service, no alarm is set and nothing is reported.
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent(context, SyncService.class);
        intent.putExtra(SyncService.KEY_TASK_ID, taskId);
        // FLAG_UPDATE_CURRENT keeps a single pending intent per request code and refreshes its
        // task-id extra instead of creating another.
        PendingIntent pendingIntent = PendingIntent.getService(context, taskId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // ELAPSED_REALTIME counts from boot and does not wake the device. Registered at 5,000 ms
        // after boot, the first run falls near 5,000 + 86,400,000 ms and later runs come roughly
        // every 86,400,000 ms, shifted as the system batches inexact alarms. Alarms do not survive
        // a reboot unless they are registered again.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Opens this app's details page in the store app through the bazaar scheme, bound to that
     * package. Without the store app, the web page opens in a Custom Tab.
     */
    public static void openInCafeBazaar(AppCompatActivity activity) {
        try {
            if (isPackageInstalled("com.farsitel.bazaar")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("bazaar://details?id=ir.dorrora.sesoot"));
                intent.setPackage("com.farsitel.bazaar");
                activity.startActivity(intent);
            } else {
                openLinkInBrowser(activity, "http://cafebazaar.ir/app/ir.dorrora.sesoot", " ", " ");
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }

    /**
     * Uses the iranapps scheme, bound to the store's package, and falls back to the web page.
     */
    public static void openInIranapps(AppCompatActivity activity) {
        try {
            if (isPackageInstalled("ir.tgbs.android.iranapp")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("ir.tgbs.android.iranapp");
                intent.setData(Uri.parse("iranapps://app/ir.dorrora.sesoot"));
                activity.startActivity(intent);
            } else {
                openLinkInBrowser(activity, "http://iranapps.ir/app/ir.dorrora.sesoot", " ", " ");
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }

    /**
     * Even with the store installed, the intent is an http link with no package, so the system
     * chooses which app opens it.
     */
    public static void openInMyket(AppCompatActivity activity) {
        try {
            if (isPackageInstalled("ir.mservices.market")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://myket.ir/app/ir.dorrora.sesoot"));
                activity.startActivity(intent);
            } else {
                openLinkInBrowser(activity, "http://myket.ir/app/ir.dorrora.sesoot", " ", " ");
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }

    /**
     * Takes the same steps as rateInPlayStore.
     */
    public static void openInPlayStore(AppCompatActivity activity) {
        try {
            if (isPackageInstalled("com.android.vending")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=ir.dorrora.sesoot"));
                activity.startActivity(intent);
            } else {
                openLinkInBrowser(activity, "http://play.google.com/store/apps/details?id=ir.dorrora.sesoot", " ", " ");
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }
}
