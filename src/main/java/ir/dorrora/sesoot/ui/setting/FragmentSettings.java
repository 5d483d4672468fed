/*
 * Shows the user's settings as a one-column list of labelled switches and passes each toggle to a
 * presenter, which saves it and, when the switch is turned on, asks this fragment for a
 * home-screen shortcut. The presenter is created and attached in onResume. Attaching pushes the
 * item list straight back through showUserSettingItems, which builds the adapter. Each bound row's
 * switch reports its item and new state through the adapter's listener to the presenter.
 * onDestroyView detaches and drops the presenter, so the next onResume builds a fresh one and
 * rebuilds the list.
 */
package ir.dorrora.sesoot.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.settings.UserSettingsItem;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;
import ir.dorrora.sesoot.utils.IntentUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentSettings extends BaseFragment implements SettingsContract.ViewContract {

    @BindView(R.id.recyclerviewSettingsItems)
    GridRecyclerView recyclerviewSettings;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;

    private AdapterSettingItems adapter;
    private SettingsContract.PresenterContract presenter;

    public static FragmentSettings newInstance() {
        return new FragmentSettings();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_settings, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check stops repeated resumes from attaching a second presenter; only after
        // onDestroyView clears it is a new one made.
        if (presenter == null) {
            presenter = new PresenterSettings();
            presenter.attachView(this);
        }
    }

    @Override
    public void showUserSettingItems(ArrayList<UserSettingsItem> items) {
        // Each list the presenter pushes gets a new adapter that replaces the earlier one; the
        // listener reads the presenter field at toggle time.
        adapter = new AdapterSettingItems(items, new OnUserSettingListener() {
            @Override
            public void onSettingItemClick(UserSettingsItem item, boolean checked) {
                presenter.onSettingItemClick(item, checked);
            }
        });
        // A span count of 1 with vertical orientation gives a single column of rows.
        recyclerviewSettings.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
        recyclerviewSettings.setNestedScrollingEnabled(false);
        recyclerviewSettings.setAdapter(adapter);
        // Starts the recycler's layout animation for the rows just set.
        recyclerviewSettings.scheduleLayoutAnimation();
    }

    @Override
    public void showMessageShortcutCreatedSuccessfully(UserSettingsItem item) {
        showError(item.getTitle() + " " + getString(R.string.settings_text_item_end));
    }

    @Override
    public void createMoneyTransferShortcut() {
        HashMap<String, Object> extras = new HashMap<>();
        // The shortcut helper receives this map under the name "extras", with service_index set to
        // 0 for the money transfer shortcut.
        extras.put("service_index", 0);
        IntentUtils.addHomeScreenShortcut(activity, getString(R.string.shortcut_item_money_transfer), 
                R.drawable.ic_money_transfer, "extras", extras);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void createTrafficShortcutClick() {
    }

    @Override
    public void createInternetPackageShortcut() {
    }

    @Override
    public void createChargeShortcut() {
    }

    @Override
    public void createBillShortcut() {
    }

    @Override
    public void createBetShortcut() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because the view can be destroyed before onResume has created a presenter.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * Carries a row's item and its switch's new checked state from the adapter to the fragment.
     */
    public interface OnUserSettingListener{
        void onSettingItemClick(UserSettingsItem item, boolean checked);
    }

    /**
     * Row adapter that keeps the list it is given, not a copy, so the size and items are read from
     * that list on every call.
     */
    class AdapterSettingItems extends RecyclerView.Adapter<AdapterSettingItems.ViewHolderSettingItem>{

        private OnUserSettingListener listener;
        private ArrayList<UserSettingsItem> items;

        public AdapterSettingItems(ArrayList<UserSettingsItem> items, OnUserSettingListener listener) {
            this.items = items;
            this.listener = listener;
        }

        @Override
        public ViewHolderSettingItem onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolderSettingItem holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public ViewHolderSettingItem inflateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_user_settings, parent, false);
            return new ViewHolderSettingItem(view);
        }

        /**
         * Sets the title and switch state from the item at position, then installs a listener that
         * reports later toggles for that item.
         */
        public void bindItem(ViewHolderSettingItem holder, final int position) {
            holder.tvTitle.setText(items.get(position).getTitle());
            final boolean isChecked = items.get(position).isActive();
            // The old listener is removed before setChecked. Otherwise, restoring the saved state
            // on a recycled row would fire the previous row's listener and send a toggle the user
            // never made.
            holder.switchCompat.setOnCheckedChangeListener(null);
            holder.switchCompat.setChecked(isChecked);
            holder.switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // With no listener, the toggle only changes the switch and is not reported.
                    if (listener != null)
                        listener.onSettingItemClick(items.get(position), b);
                }
            });
        }

        /**
         * Holds one row's title and switch; ButterKnife.bind fills them through the matching
         * binding class.
         */
        class ViewHolderSettingItem extends RecyclerView.ViewHolder {

            @BindView(R.id.tvSettingTitle)
            ParsiTextView tvTitle;
            @BindView(R.id.switchCompatSetting)
            SwitchCompat switchCompat;

            public ViewHolderSettingItem(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
