/*
 * Background worker that turns an incoming intent into one sync job. The intent's extras carry an
 * integer under KEY_TASK_ID, chosen from the constants below, and onHandleIntent calls run() on
 * the matching task from the service's worker thread. The notification-report tasks also read a
 * notification id under KEY_NOTIF_ID. Nothing runs when the extras lack a task id or no network is
 * available, and an id with no case is ignored.
 */
package ir.dorrora.sesoot.data.sync.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import ir.dorrora.sesoot.data.sync.tasks.CheckDynamicItems;
import ir.dorrora.sesoot.data.sync.tasks.CheckForUpdate;
import ir.dorrora.sesoot.data.sync.tasks.CheckLastReleasedVersion;
import ir.dorrora.sesoot.data.sync.tasks.SyncChance;
import ir.dorrora.sesoot.data.sync.tasks.SyncFirebaseToken;
import ir.dorrora.sesoot.data.sync.tasks.SyncNotifDelivery;
import ir.dorrora.sesoot.data.sync.tasks.SyncNotifEngage;
import ir.dorrora.sesoot.data.sync.tasks.SyncUserVersion;
import ir.dorrora.sesoot.data.sync.tasks.SyncWalletBalance;
import ir.dorrora.sesoot.utils.NetworkUtils;

public class SyncService extends IntentService {

    /**
     * Extra keys callers must use when building the intent; SYNC_NOTIF_DELIVERY and
     * SYNC_NOTIF_ENGAGEMENT also need KEY_NOTIF_ID.
     */
    public static final String KEY_TASK_ID = "task_id";
    public static final String KEY_NOTIF_ID = "notif_id";

    /**
     * Each value selects one case in onHandleIntent; a value that matches none of them does
     * nothing.
     */
    public static final int SYNC_USING_VERSION = 1;
    public static final int CHECK_UPDATE = 2;
    public static final int SYNC_FIREBASE_TOKEN = 3;
    public static final int SYNC_NOTIF_DELIVERY = 5;
    public static final int SYNC_NOTIF_ENGAGEMENT = 6;
    public static final int SYNC_WALLET_BALANCE = 7;
    public static final int SYNC_CHANCE = 8;
    public static final int SYNC_DYNAMIC_ITEMS = 9;
    /**
     * Release check that posts an "update available" notification (the update-check alarm).
     */
    public static final int NOTIFY_UPDATE = 10;

    public SyncService() {
        super("sync_service");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Without containsKey, a missing extra would read as 0 from getInt, which matches no case.
        // Because of the network check, a task requested while offline is dropped here, not queued
        // for a retry.
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey(KEY_TASK_ID) && NetworkUtils.isNetworkAvailable()){
            switch (intent.getExtras().getInt(KEY_TASK_ID)){
                case SYNC_USING_VERSION:
                    new SyncUserVersion().run();
                    break;
                case CHECK_UPDATE:
                    new CheckLastReleasedVersion(SyncService.this).run();
                    break;
                case SYNC_FIREBASE_TOKEN:
                    new SyncFirebaseToken().run();
                    break;
                case SYNC_NOTIF_DELIVERY:
                    // getString returns null when KEY_NOTIF_ID was not supplied, and that null is
                    // passed to the report task as it is.
                    new SyncNotifDelivery(intent.getExtras().getString(KEY_NOTIF_ID)).run();
                    break;
                case SYNC_NOTIF_ENGAGEMENT:
                    new SyncNotifEngage(intent.getExtras().getString(KEY_NOTIF_ID)).run();
                    break;
                case SYNC_WALLET_BALANCE:
                    new SyncWalletBalance().run();
                    break;
                case SYNC_CHANCE:
                    new SyncChance().run();
                    break;
                case SYNC_DYNAMIC_ITEMS:
                    new CheckDynamicItems().run();
                    break;
                case NOTIFY_UPDATE:
                    new CheckForUpdate(SyncService.this).run();
            }
        }
    }
}
