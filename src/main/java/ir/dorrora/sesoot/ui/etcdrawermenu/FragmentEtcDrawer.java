/*
 * Shows the etc menu as a bottom sheet. The presenter made in onResume pushes the item list into
 * showEtcDrawerItems, which fills the RecyclerView. Row taps go back through the adapter's
 * listener to the presenter, which answers by calling exit or openAppPageInMarket. The static flag
 * blocks a second show until dismissal, and onDestroyView detaches and drops the presenter so that
 * the next onResume builds a new one.
 */
package ir.dorrora.sesoot.ui.etcdrawermenu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.ui.base.fragment.BaseBottomSheetDialogFragment;
import ir.dorrora.sesoot.utils.IntentUtils;

import java.util.ArrayList;

/**
 * Bottom sheet of the bottom bar's "etc" item: inbox, cards, reports, invite friends, profile,
 * FAQ, update and about us. Only one sheet is shown at a time.
 */
public class FragmentEtcDrawer extends BaseBottomSheetDialogFragment implements EtcDrawerContract.ViewContract {
    /**
     * Shared by every instance: show() sets it and onDismiss() clears it.
     */
    public static boolean isAlreadyShowing;
    /**
     * Filled by FragmentEtcDrawer_ViewBinding from the root view, and null again after unbind.
     */
    @BindView(R.id.recyclerviewEtcDrawer)
    RecyclerView recyclerViewEtcDrawer;
    private EtcDrawerContract.PresenterContract presenter;

    public static FragmentEtcDrawer newInstance() {
        return new FragmentEtcDrawer();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the view is returned rather than added to
        // container.
        rootView = inflater.inflate(R.layout.frg_etc_drawer, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once per view; attaching shows the items at once.
        if (presenter == null) {
            presenter = new PresenterEtcDrawer();
            presenter.attachView(this);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Because the flag is static, two quick taps on etc that each create a new instance still
        // show only one sheet; the second call returns here.
        if (isAlreadyShowing) {
            return;
        }
        isAlreadyShowing = true;
        super.show(manager, tag);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // exit() calls dismiss(), which also ends up here, so the flag is cleared on every way the
        // sheet closes.
        isAlreadyShowing = false;
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching drops the presenter's hold on this view, and nulling it lets the next onResume
        // create and attach a fresh presenter.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void showEtcDrawerItems(ArrayList<OptionItem> items) {
        // The layout manager is replaced each time items are shown: vertical, not reversed.
        recyclerViewEtcDrawer.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerViewEtcDrawer.setAdapter(new EtcDrawerAdapter(items, new OnItemClickListener() {
            @Override
            public void onClick(OptionItem item) {
                // presenter is read at tap time, so a tap that arrives after onDestroyView cleared
                // it does nothing.
                if (presenter != null) {
                    presenter.onEtcDrawerItemClick(item);
                }
            }
        }));
    }

    @Override
    public void openAppPageInMarket() {
        // activity is a field inherited from the base fragment.
        IntentUtils.openAppProfileInMarket(activity);
    }

    @Override
    public void exit() {
        dismiss();
    }

    public interface OnItemClickListener {
        void onClick(OptionItem item);
    }

    class EtcDrawerAdapter extends RecyclerView.Adapter<EtcDrawerAdapter.ViewHolderEtcItem> {

        private final ArrayList<OptionItem> items;
        private final OnItemClickListener listener;

        EtcDrawerAdapter(ArrayList<OptionItem> items, OnItemClickListener listener) {
            // The list is kept by reference, so the rows show whatever the presenter's list holds.
            this.items = items;
            this.listener = listener;
        }

        @NonNull
        @Override
        public ViewHolderEtcItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_etc_drawer, parent, false);
            return new ViewHolderEtcItem(row);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolderEtcItem holder, int position) {
            // item is read fresh on every bind and captured by the new click listener, so a
            // recycled row reports the item it now shows, not the item it showed before.
            final OptionItem item = items.get(position);
            holder.imgEtcItem.setImageResource(item.getIconResId());
            holder.tvEtcItem.setText(item.getTitle());
            holder.linearEtcItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ViewHolderEtcItem extends RecyclerView.ViewHolder {

            @BindView(R.id.linearEtcItem)
            LinearLayout linearEtcItem;
            @BindView(R.id.imgEtcItem)
            AppCompatImageView imgEtcItem;
            @BindView(R.id.tvEtcItem)
            ParsiTextView tvEtcItem;

            ViewHolderEtcItem(@NonNull View itemView) {
                super(itemView);
                // Fills the three bound fields through the row binding class; the returned
                // Unbinder is not kept.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
