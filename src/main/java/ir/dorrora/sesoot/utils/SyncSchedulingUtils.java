/*
 * Starts background syncing in three ways. The first method launches SyncService once per task id,
 * each through its own intent, and subscribes to two messaging topics, but only when
 * AppDataManager's environment check passes. The second method starts just the two activated-user
 * tasks without that check. The third chains three WorkManager jobs.
 */
package ir.dorrora.sesoot.utils;

import android.app.Application;
import android.content.Intent;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.sync.service.SyncService;
import ir.dorrora.sesoot.data.sync.workers.CheckLastReleasedVersion;
import ir.dorrora.sesoot.data.sync.workers.SyncFirebaseToken;
import ir.dorrora.sesoot.data.sync.workers.SyncUserVersion;

public class SyncSchedulingUtils {

    /**
     * Hold the most recent requests; each syncWorks call replaces all three with new ones.
     */
    private static OneTimeWorkRequest firebaseTokenWork;
    private static OneTimeWorkRequest userVersionWork;
    private static OneTimeWorkRequest releaseVersionWork;

    /**
     * Start all service tasks
     */
    public static void startSyncingTasksAfterOpeningApp(Application application) {

        // Check environment and start the sync service tasks
        if (AppDataManager.getInstance().checkEnvironment()) {

            // Each task id gets its own intent and startService call, and all the calls target the
            // same service in this order.
            Intent intent1 = new Intent(application, SyncService.class);
            intent1.putExtra("task_id", 9);
            application.startService(intent1);

            Intent intent2 = new Intent(application, SyncService.class);
            intent2.putExtra("task_id", 3);
            application.startService(intent2);

            Intent intent3 = new Intent(application, SyncService.class);
            intent3.putExtra("task_id", 1);
            application.startService(intent3);

            Intent intent4 = new Intent(application, SyncService.class);
            intent4.putExtra("task_id", 2);
            application.startService(intent4);

            // Tasks for an activated user only
            if (AppDataManager.getInstance().isUserActivated()) {
                // These two tasks run only for an activated user. syncLastChanceAndWallet repeats
                // them on its own.
                Intent intent5 = new Intent(application, SyncService.class);
                intent5.putExtra("task_id", 8);
                application.startService(intent5);

                Intent intent6 = new Intent(application, SyncService.class);
                intent6.putExtra("task_id", 7);
                application.startService(intent6);
            }

            // Topics are subscribed only after all service tasks are requested and only when the
            // environment check passed.
            IntentUtils.subscribeToFirebaseTopic("all_android_users");
            IntentUtils.subscribeToFirebaseTopic("cafebazaar");
        }
    }

    /**
     * Starts the last chance and wallet sync tasks for an activated user
     */
    public static void syncLastChanceAndWallet(Application application) {

        // Starts the same two task ids as the activated-user branch above, but skips the
        // environment check.
        if (AppDataManager.getInstance().isUserActivated()) {

            Intent intent5 = new Intent(application, SyncService.class);
            intent5.putExtra("task_id", 8);
            application.startService(intent5);

            Intent intent6 = new Intent(application, SyncService.class);
            intent6.putExtra("task_id", 7);
            application.startService(intent6);

        }
    }

    /**
     * Chains the firebase token, user version and released version works
     */
    public static void syncWorks() {
        // Work Manager
        firebaseTokenWork = new OneTimeWorkRequest.Builder(SyncFirebaseToken.class).build();
        userVersionWork = new OneTimeWorkRequest.Builder(SyncUserVersion.class).build();
        releaseVersionWork = new OneTimeWorkRequest.Builder(CheckLastReleasedVersion.class).build();

        // Each job starts only after the one before it succeeds, and a failure stops the jobs
        // after it. The no-argument getInstance needs WorkManager to be initialized already.
        WorkManager
                .getInstance()
                .beginWith(firebaseTokenWork)
                .then(userVersionWork)
                .then(releaseVersionWork)
                .enqueue();
    }
}
