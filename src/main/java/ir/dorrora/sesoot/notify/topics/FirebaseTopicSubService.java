/*
 * Runs in the background to subscribe the device to the one Firebase messaging topic named in the
 * intent extras, skipping topics already recorded as subscribed. The record is a "|"-separated
 * string kept in AppDataManager, and each new subscription appends the name followed by "|".
 * IntentService handles intents one at a time on its worker thread, so this service's own reads
 * and appends of the record do not interleave.
 */
package ir.dorrora.sesoot.notify.topics;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import ir.dorrora.sesoot.data.AppDataManager;

public class FirebaseTopicSubService extends IntentService {

    /**
     * Callers put the topic name under this extras key; intents without it are ignored.
     */
    public static String KEY_TOPIC_NAME = "topic_name";

    public FirebaseTopicSubService() {
        super("TopicsSubService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try {
            if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey(KEY_TOPIC_NAME)) {
                // get subscribed topics
                String subscribedTopics = AppDataManager.getInstance().getFirebaseSubscribedTopics();
                // get the desired topic name
                String desiredTopicName = intent.getExtras().getString(KEY_TOPIC_NAME);
                if (!TextUtils.isEmpty(desiredTopicName)) {
                    if (!TextUtils.isEmpty(subscribedTopics)) {
                        // name of topics separated by "|" e.g. top1|top2|...
                        String[] subscribedTopicArray = subscribedTopics.split("\\|");
                        boolean isTopicSubscribed = false;
                        for (String topicItem : subscribedTopicArray) {
                            // The comparison is exact and case-sensitive, so "News" and "news" are
                            // treated as different topics.
                            if (topicItem.equals(desiredTopicName)) {
                                isTopicSubscribed = true;
                                break;
                            }
                        }
                        if (!isTopicSubscribed) {
                            subscribeTopic(desiredTopicName, subscribedTopics);
                        }
                    } else {
                        // With no record yet, the topic is subscribed and the record becomes the
                        // name plus "|". If the stored value is null, the concatenation in
                        // subscribeTopic starts the record with "null".
                        subscribeTopic(desiredTopicName, subscribedTopics);
                    }
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void subscribeTopic(String desiredTopicName, String subscribedTopics) {
        if (!TextUtils.isEmpty(desiredTopicName)) {
            try {
                FirebaseMessaging.getInstance().subscribeToTopic(desiredTopicName);
                // subscribeToTopic returns a Task without waiting for it. The topic is therefore
                // recorded right away, even if the subscription later fails on the server side.
                AppDataManager.getInstance().updateFirebaseSubscribedTopics(subscribedTopics + desiredTopicName + "|");
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    }
}
