/*
 * Whenever this receiver gets a broadcast, it re-registers the periodic sync alarm and the
 * update-check alarm, without looking at the intent's action.
 */
package ir.dorrora.sesoot.data.sync.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ir.dorrora.sesoot.utils.IntentUtils;

public class BootCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        IntentUtils.registerAlarmManagerForSync(context);
        IntentUtils.registerAlarmForCheckUpdate(context);
    }
}
