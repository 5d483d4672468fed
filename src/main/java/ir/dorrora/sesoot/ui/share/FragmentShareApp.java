/*
 * Screen for sharing the app and for opening its Telegram and Instagram pages, with its item
 * container animated in each time it resumes. The companion binding class wires the three buttons
 * to the click handlers, and each handler hands the activity to an intent helper.
 */
package ir.dorrora.sesoot.ui.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.IntentUtils;

public class FragmentShareApp extends BaseFragment {

    @BindView(R.id.linearItems)
    LinearLayout linearItems;

    public static FragmentShareApp newInstance() {
        return new FragmentShareApp();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_share_app, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started from onResume rather than onCreateView, so the fall-down motion runs again each
        // time the screen comes back to the front.
        animateItems();
    }

    private void animateItems() {
        AnimUtils.setFallDownMotion(activity, linearItems);
    }

    @OnClick(R.id.btnSendApp)
    public void onShareAppClick() {
        IntentUtils.shareApk(activity);
    }

    @OnClick(R.id.btnTelegram)
    public void onTelegramJoinClick() {
        IntentUtils.openTelegram(activity, "sample_channel");
    }

    @OnClick(R.id.btnInstagram)
    public void onInstagramFollowClick() {
        IntentUtils.openInstagram(activity, "sample_account");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
