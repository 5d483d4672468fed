/*
 * Shows the report menu as a three-column grid. onResume creates the presenter when none exists;
 * when attached, the presenter pushes the menu items into showReportMenuItems, which builds the
 * adapter. A tapped cell goes through the adapter's listener back to the presenter with the
 * matching item. onDestroyView detaches and drops the presenter, so the next onResume creates a
 * fresh one and rebuilds the grid.
 */
package ir.dorrora.sesoot.ui.report.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.widgets.GridItemDecoration;

import java.util.ArrayList;

public class FragmentReportMenu extends BaseFragment implements ReportMenuContract.ViewContract {

    @BindView(R.id.coordinatorReports)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.linearReportMenu)
    LinearLayout linearLayout;
    @BindView(R.id.recyclerReportItems)
    RecyclerView recyclerReportItems;

    /**
     * Replaced with a new adapter each time showReportMenuItems runs.
     */
    private AdapterReportMenu adapter;

    private ReportMenuContract.PresenterContract presenter;

    public static FragmentReportMenu newInstance() {
        return new FragmentReportMenu();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the container supplies only layout parameters, and rootView
        // is kept in the base fragment's field.
        rootView = inflater.inflate(R.layout.frg_report_menu, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The null check keeps a single presenter across pause and resume. A new one, with the
        // page title set again, is made only after onDestroyView has cleared it.
        if (presenter == null) {
            setPageTitle();
            presenter = new ReportMenuPresenter();
            presenter.attachView(this);
        }
    }

    private void setPageTitle() {
        PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.report_title));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showReportMenuItems(final ArrayList<OptionItem> items) {

        adapter = new AdapterReportMenu(items, new AdapterReportMenu.OnItemListener() {
            @Override
            public void onMenuItemClick(int position) {
                // items is the same list the adapter binds, so the tapped position indexes it
                // directly.
                presenter.onReportMenuItemClick(items.get(position));
            }
        });
        // Three columns, scrolling vertically, laid out in normal order.
        recyclerReportItems.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));
        recyclerReportItems.setNestedScrollingEnabled(false);
        recyclerReportItems.addItemDecoration(new GridItemDecoration(10));
        recyclerReportItems.setAdapter(adapter);
        // The layout animation runs on the next layout pass, after the adapter is set.
        recyclerReportItems.scheduleLayoutAnimation();
    }

    @Override
    public void navigateToReportListPage(String reportType) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // A view destroyed before its first onResume has no presenter to detach.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * Holds the menu list and a click listener; each cell reports its bound position back through
     * the listener.
     */
    static class AdapterReportMenu extends RecyclerView.Adapter<AdapterReportMenu.ViewHolderMenuItem> {

        private ArrayList<OptionItem> items;

        private OnItemListener listener;

        public AdapterReportMenu(ArrayList<OptionItem> items, OnItemListener onItemListener) {
            this.items = items;
            this.listener = onItemListener;
        }

        @Override
        public AdapterReportMenu.ViewHolderMenuItem onCreateViewHolder(ViewGroup viewGroup, int i) {
            return inflateViewHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(AdapterReportMenu.ViewHolderMenuItem viewHolderMenuItem, int i) {

            bindMenuItem(viewHolderMenuItem, i);
        }

        public ViewHolderMenuItem inflateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_report_menu_item, null);
            return new ViewHolderMenuItem(view);
        }

        /**
         * Named apart from RecyclerView.Adapter's final bindViewHolder, which it can't override.
         */
        public void bindMenuItem(ViewHolderMenuItem holder, final int position) {
            holder.tvMenuItem.setText(items.get(position).getTitle());
            holder.imgMenuItem.setImageResource(items.get(position).getIconResId());
            // Set again on every bind, so a recycled holder reports the position it was last bound
            // to.
            holder.frameMenuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a null listener, taps on a cell do nothing.
                    if (listener != null) {
                        listener.onMenuItemClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ViewHolderMenuItem extends RecyclerView.ViewHolder {

            @BindView(R.id.frameReportMenu)
            LinearLayout frameMenuItem;
            @BindView(R.id.imgReportMenuItem)
            AppCompatImageView imgMenuItem;
            @BindView(R.id.tvReportMenuItem)
            ParsiTextView tvMenuItem;

            public ViewHolderMenuItem(View view) {
                super(view);

                // Fills the @BindView fields from this item view.
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Receives the adapter position of a tapped cell.
         */
        public interface OnItemListener {
            void onMenuItemClick(int position);
        }
    }
}
