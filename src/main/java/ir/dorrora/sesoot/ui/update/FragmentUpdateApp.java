/*
 * Offers the user two choices: open the app's market page, or be reminded later. Both buttons
 * store the current time through setLastDontRemindMeForUpdate and then dismiss the dialog. Only
 * the market button goes on to open the store page.
 */
package ir.dorrora.sesoot.ui.update;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.OnClick;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;
import ir.dorrora.sesoot.utils.IntentUtils;

public class FragmentUpdateApp extends BaseDialogFragment {

    public static FragmentUpdateApp newInstance() {
        FragmentUpdateApp frgCheckUpdates = new FragmentUpdateApp();
        return frgCheckUpdates;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.frg_check_update, container, false);
        return rootView;
    }


    @OnClick(R.id.btnGoToMarket)
    void onGoToMarketClick() {
        // The same timestamp is stored as in the remind-later path, so either choice records when
        // the user last answered.
        AppDataManager.getInstance().setLastDontRemindMeForUpdate(System.currentTimeMillis());
        dismiss();
        // Runs after dismiss and uses the activity field from the base dialog class.
        IntentUtils.openAppProfileInMarket(activity);
    }

    @OnClick(R.id.btnRemindLater)
    void onRemindMeLaterClick() {
        AppDataManager.getInstance().setLastDontRemindMeForUpdate(System.currentTimeMillis());
        dismiss();
    }
}
