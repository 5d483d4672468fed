/*
 * Turns a notification's action type and target string into a PendingIntent that opens the
 * matching in-app screen, another app, the dialer or a web page when the notification is tapped.
 * createIntentForTarget dispatches on the action type. Page and home requests put a map of
 * navigation target and notification id into an extras bundle for ActivityAtlantis. The other
 * requests build ACTION_VIEW or ACTION_DIAL intents. Most helpers that target another app first
 * check that it can handle the request and otherwise fall back to createOpenLinkIntent with a web
 * address. Several catch exceptions, log them and return a browser or home intent instead. Every
 * PendingIntent gets a request code from one shared Random and uses FLAG_UPDATE_CURRENT.
 */
package ir.dorrora.sesoot.notify.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;

import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.ui.atlantis.ActivityAtlantis;
import ir.dorrora.sesoot.ui.navigation.NavigationMediator;
import ir.dorrora.sesoot.utils.LogUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Package-private holder of static factory methods only; nothing here keeps per-call state except
 * the shared Random.
 */
class NotificationIntentFactory {
    /**
     * PendingIntents that differ only in extras count as the same when their request codes match,
     * and FLAG_UPDATE_CURRENT would then overwrite an earlier notification's extras. A fresh
     * random code per call keeps each notification's intent separate, except in the rare case
     * where two codes collide.
     */
    private static final Random REQUEST_CODE_RANDOM = new Random();

    /**
     * Returns null for any unrecognised action type, so callers must handle a null result. A null
     * actionType throws NullPointerException from the string switch. For example, ("open_page",
     * "wallet") goes to createPageIntent and yields navigation target "wallet".
     */
    static PendingIntent createIntentForTarget(Context context, String notificationId, String actionType,
                                               String actionTarget) {
        PendingIntent pendingIntent;
        switch (actionType) {
            case "open_page":
                pendingIntent = createPageIntent(context, notificationId, actionTarget);
                break;
            case "open_cafe_bazaar":
                pendingIntent = createCafeBazaarIntent(context, notificationId, actionTarget);
                break;
            case "open_myket":
                pendingIntent = createMyketIntent(context, notificationId, actionTarget);
                break;
            case "open_iranapps":
                pendingIntent = createIranAppsIntent(context, notificationId, actionTarget);
                break;
            case "open_google_play":
                pendingIntent = createGooglePlayIntent(context, notificationId, actionTarget);
                break;
            case "open_market":
                pendingIntent = createMarketIntent(context, notificationId, actionTarget);
                break;
            case "open_link":
                pendingIntent = createOpenLinkIntent(context, notificationId, actionTarget);
                break;
            case "call":
                pendingIntent = createCallIntent(context, notificationId, actionTarget);
                break;
            case "open_telegram":
                pendingIntent = createTelegramIntent(context, notificationId, actionTarget);
                break;
            case "open_instagram":
                pendingIntent = createInstagramIntent(context, notificationId, actionTarget);
                break;
            case "general_message":
                // The action target is ignored for plain messages; the tap just opens the home
                // screen.
                pendingIntent = createGeneralMessageIntent(context, notificationId);
                break;
            default:
                pendingIntent = null;
        }
        return pendingIntent;
    }

    private static PendingIntent createGeneralMessageIntent(Context context, String notificationId) {
        return createHomeIntent(context, notificationId);
    }

    /**
     * Maps the notification's page name to the navigation key passed to ActivityAtlantis. For
     * example, "social_bill" becomes "socialbill", both "internet_mtn" and "internet_mci" become
     * "internet", and any unlisted name falls back to "home". A null targetPage throws from the
     * switch.
     */
    private static PendingIntent createPageIntent(Context context, String notificationId, String targetPage) {
        Intent intent;
        String navigationTarget;

        switch (targetPage) {
            case "report":
                navigationTarget = "reports";
                break;
            case "wallet":
                navigationTarget = "wallet";
                break;
            case "charity":
                navigationTarget = "charity";
                break;
            case "charge":
                navigationTarget = "charge";
                break;
            case "bill":
                navigationTarget = "bill";
                break;
            case "social_bill":
                navigationTarget = "socialbill";
                break;
            case "internet_mtn":
            case "internet_mci":
                navigationTarget = "internet";
                break;
            case "sepcard":
                navigationTarget = "sepcard";
                break;
            case "invite_friends":
                navigationTarget = "invite";
                break;
            case "bet":
                navigationTarget = "bet";
                break;
            case "cards":
                navigationTarget = "cards";
                break;
            case "profile":
                navigationTarget = "profile";
                break;
            case "sim_balance":
                navigationTarget = "simbalance";
                break;
            case "spinner":
                navigationTarget = "spinner";
                break;
            case "news":
                navigationTarget = "news";
                break;
            case "money_transfer":
                navigationTarget = "moneytransfer";
                break;
            case "724_plus":
                navigationTarget = "724plus";
                break;
            default:
                navigationTarget = "home";
        }

        // Both values go inside one serialized HashMap stored under the single key "extras", so
        // the receiving activity must read that key rather than separate extras.
        HashMap<String, Serializable> data = new HashMap<>();
        data.put("navigation_target", navigationTarget);
        data.put("notification_id", notificationId);
        intent = new Intent(context, ActivityAtlantis.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extras", data);
        intent.putExtras(bundle);
        // setFlags replaces all existing flags. SINGLE_TOP delivers the intent to an
        // ActivityAtlantis already on top instead of stacking a new one, whereas createHomeIntent
        // uses NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, REQUEST_CODE_RANDOM.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * If ValidationUtils accepts the link as a web-to-app address, NavigationMediator supplies an
     * in-app navigation intent carrying the notification id. Otherwise the link opens externally.
     */
    private static PendingIntent createOpenLinkIntent(Context context, String notificationId, String targetLink) {
        Intent intent;
        PendingIntent alarmIntent;
        String link = targetLink;
        if (ValidationUtils.validateWebToAppUrl(link)) {
            intent = NavigationMediator.getInstance().getIntentForWebToInAppNavigation(context, link, notificationId);
            alarmIntent = PendingIntent.getActivity(context, REQUEST_CODE_RANDOM.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // open external link
            intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK starts the viewer in its own task, separate from the app's activities.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Resolvability is not checked here, so a link that no installed app can open still
            // yields a PendingIntent.
            intent.setData(Uri.parse(link));
            alarmIntent = PendingIntent.getActivity(context, REQUEST_CODE_RANDOM.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return alarmIntent;
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
     * Uri.encode escapes characters such as '+' and spaces, so "+98 21" becomes "tel:%2B98%2021".
     * Any exception falls back to the home screen.
     */
    private static PendingIntent createCallIntent(Context context, String notificationId, String phoneNumber) {
        try {
            String uri = "tel:" + Uri.encode(phoneNumber);
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(uri));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return PendingIntent.getActivity(context, REQUEST_CODE_RANDOM.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            return createHomeIntent(context, notificationId);
        }
    }

    private static PendingIntent createTelegramIntent(Context context, String notificationId, String telegramId) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://telegram.me/" + telegramId));

            // resolveActivity returns null when no installed app or browser handles the address.
            // In that case the same address goes through createOpenLinkIntent, which may route it
            // in-app or open it externally.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                return PendingIntent.getActivity(context, REQUEST_CODE_RANDOM.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                return createOpenLinkIntent(context, notificationId, "http://telegram.me/" + telegramId);
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            return createHomeIntent(context, notificationId);
        }
    }

    private static PendingIntent createInstagramIntent(Context context, String notificationId, String instagramId) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://instagram.com/_u/" + instagramId));
            // Pinning the package means resolveActivity finds a handler only if that app is
            // installed. Without it, the fallback opens the profile address without the "_u/"
            // segment via createOpenLinkIntent.
            intent.setPackage("com.instagram.android");
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                return PendingIntent.getActivity(context, REQUEST_CODE_RANDOM.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                return createOpenLinkIntent(context, notificationId, "http://instagram.com/" + instagramId);
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            return createHomeIntent(context, notificationId);
        }
    }

    /**
     * The local market value is fixed, so the switch always takes its first case. The other cases
     * run only if that assignment changes. An exception is logged through LogUtils and falls back
     * to the store's web page over https.
     */
    private static PendingIntent createMarketIntent(Context context, String notificationId, String actionTarget) {
        PendingIntent alarmIntent;
        try {
            String market = "cafebazaar";
            alarmIntent = null;
            switch (market) {
                case "cafebazaar":
                    alarmIntent = createCafeBazaarIntent(context, notificationId, actionTarget);
                    break;
                case "playstore":
                    alarmIntent = createGooglePlayIntent(context, notificationId, actionTarget);
                    break;
                case "myket":
                    alarmIntent = createMyketIntent(context, notificationId, actionTarget);
                    break;
                case "iranapps":
                    alarmIntent = createIranAppsIntent(context, notificationId, actionTarget);
                    break;
                default:
                    break;
            }

            // Covers the default branch, where no case assigned an intent.
            if (alarmIntent == null)
                alarmIntent = createCafeBazaarIntent(context, notificationId, actionTarget);
            return alarmIntent;
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
            return createOpenLinkIntent(context, notificationId, "https://cafebazaar.ir/app/" + actionTarget);
        }
    }

    /**
     * Uses the same extras layout as createPageIntent with target "home", but with NEW_TASK
     * instead of SINGLE_TOP. It is the common fallback when building another intent throws.
     */
    private static PendingIntent createHomeIntent(Context context, String notificationId) {
        HashMap<String, Serializable> data = new HashMap<>();
        data.put("navigation_target", "home");
        data.put("notification_id", notificationId);
        Intent intent = new Intent(context, ActivityAtlantis.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extras", data);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, REQUEST_CODE_RANDOM.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * When the store app is installed, opens its deep link for the package, pinned to that app.
     * Otherwise, or on any exception, opens the store's web page through createOpenLinkIntent.
     */
    private static PendingIntent createCafeBazaarIntent(Context context, String notificationId, String packageName) {
        PendingIntent alarmIntent;
        try {
            Random random = REQUEST_CODE_RANDOM;
            String packageNamePackage = "com.farsitel.bazaar";
            // isPackageInstalled reports false on any failure, so an error here leads to the web
            // fallback rather than an exception.
            if (isPackageInstalled(packageNamePackage)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("bazaar://details?id=" + packageName));
                intent.setPackage(packageNamePackage);
                alarmIntent = PendingIntent.getActivity(context, random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                alarmIntent = createOpenLinkIntent(context, notificationId, "http://cafebazaar.ir/app/" + packageName);
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            alarmIntent = createOpenLinkIntent(context, notificationId, "http://cafebazaar.ir/app/" + packageName);
        }
        return alarmIntent;
    }


    /**
     * Same shape as createCafeBazaarIntent. Calling setPackage before setData has no effect on the
     * resulting intent.
     */
    private static PendingIntent createIranAppsIntent(Context context, String notificationId, String packageName) {
        PendingIntent alarmIntent;
        try {
            Random random = REQUEST_CODE_RANDOM;
            String packageNamePackage = "ir.tgbs.android.iranapp";
            if (isPackageInstalled(packageNamePackage)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage(packageNamePackage);
                intent.setData(Uri.parse("iranapps://app/" + packageName));
                alarmIntent = PendingIntent.getActivity(context, random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                alarmIntent = createOpenLinkIntent(context, notificationId, "http://iranapps.ir/app/" + packageName);
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            alarmIntent = createOpenLinkIntent(context, notificationId, "http://iranapps.ir/app/" + packageName);
        }
        return alarmIntent;
    }

    private static PendingIntent createMyketIntent(Context context, String notificationId, String packageName) {
        PendingIntent alarmIntent = null;
        try {
            Random random = REQUEST_CODE_RANDOM;
            String packageNamePackage = "ir.mservices.market";
            // Even when the store app is installed, this builds a plain web-address view intent
            // with no package set, so the system chooses the handler. The else branch uses the
            // same address but goes through createOpenLinkIntent, which adds NEW_TASK and may
            // route in-app.
            if (isPackageInstalled(packageNamePackage)) {
                String url = "http://myket.ir/app/" + packageName;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                alarmIntent = PendingIntent.getActivity(context, random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                alarmIntent = createOpenLinkIntent(context, notificationId, "http://myket.ir/app/" + packageName);
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            alarmIntent = createOpenLinkIntent(context, notificationId, "http://myket.ir/app/" + packageName);
        }
        return alarmIntent;
    }

    private static PendingIntent createGooglePlayIntent(Context context, String notificationId, String packageName) {
        PendingIntent alarmIntent = null;
        try {
            Random random = REQUEST_CODE_RANDOM;
            String packageNamePackage = "com.android.vending";
            // Follows the same pattern as createMyketIntent: the installed check only decides
            // whether the address is wrapped directly or routed through createOpenLinkIntent.
            if (isPackageInstalled(packageNamePackage)) {
                String url = "http://play.google.com/store/apps/details?id=" + packageName;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                alarmIntent = PendingIntent.getActivity(context, random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                alarmIntent = createOpenLinkIntent(context, notificationId, "http://play.google.com/store/apps/details?id=" + packageName);
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            alarmIntent = createOpenLinkIntent(context, notificationId, "http://play.google.com/store/apps/details?id=" + packageName);
        }
        return alarmIntent;
    }

    /**
     * Scans every installed application by name using the application context from SepApp, not the
     * caller's context. Any exception reads as "not installed", so callers take their web
     * fallback.
     */
    private static boolean isPackageInstalled(String packageName) {
        try {
            PackageManager pm = SepApp.getContext().getPackageManager();
            List<ApplicationInfo> packages = pm.getInstalledApplications(0);
            for (ApplicationInfo packageInfo : packages) {
                if (packageInfo.packageName.equals(packageName)) return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
