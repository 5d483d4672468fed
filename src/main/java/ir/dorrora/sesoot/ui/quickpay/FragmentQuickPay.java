/*
 * Shows a bottom-sheet dialog listing quick-pay options and passes a tapped option to a presenter.
 * On the first resume the fragment creates a PresenterQuickPay and attaches itself to it.
 * Attaching makes the presenter call back showQuickPayItems, which builds the adapter and fills
 * the RecyclerView. A row click goes through the adapter's listener to
 * presenter.onQuickPayItemClick, and the presenter may call exit to dismiss the sheet. A static
 * flag blocks a second show until the sheet on screen is dismissed, and onDestroyView detaches and
 * drops the presenter.
 */
package ir.dorrora.sesoot.ui.quickpay;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.ui.base.fragment.BaseBottomSheetDialogFragment;

import java.util.ArrayList;

public class FragmentQuickPay extends BaseBottomSheetDialogFragment implements QuickPayContract.ViewContract {
    public static final String ACTION_QUICK = "quick_frg";
    /**
     * Static, so every instance shares it; show sets it and onDismiss clears it.
     */
    public static boolean isAlreadyShowing;
    @BindView(R.id.recyclerviewQuickpay)
    RecyclerView recyclerViewQuickPay;
    private QuickPayContract.PresenterContract presenter;
    private QuickPayAdapter adapter;

    public static FragmentQuickPay newInstance() {
        return new FragmentQuickPay();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView comes from the base class, not from this fragment; setupBottomSheet later
        // searches it for the coordinator and the list.
        rootView = inflater.inflate(R.layout.frg_quickpay_bottomsheet, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check means the presenter is created and attached, and the sheet set up, once
        // per view lifetime instead of on every resume. onDestroyView resets it to null, so a
        // recreated view repeats these steps.
        if (presenter == null) {
            presenter = new PresenterQuickPay();
            presenter.attachView(this);
            setupBottomSheet();
        }
    }

    private void setupBottomSheet() {
        BottomSheetBehavior bottomSheetBehavior;
        // The RecyclerView is found through the coordinator. BottomSheetBehavior.from throws
        // IllegalArgumentException if the view's layout params are not CoordinatorLayout params or
        // carry no BottomSheetBehavior.
        View bottomSheet = ((CoordinatorLayout) rootView.findViewById(R.id.quickpay_coordinator))
                .findViewById(R.id.recyclerviewQuickpay);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {

            }

            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });
    }

    // Only one quick pay sheet may be shown at a time
    @Override
    public void show(FragmentManager manager, String tag) {
        // A repeated call while the flag is set returns without showing anything and without an
        // error.
        if (isAlreadyShowing) {
            return;
        }
        isAlreadyShowing = true;
        super.show(manager, tag);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing the flag here lets the next show call go through.
        isAlreadyShowing = false;
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void showQuickPayItems(ArrayList<OptionItem> items) {
        // Builds a fresh adapter on each call. The click listener reads the presenter field at
        // click time instead of capturing its value.
        adapter = new QuickPayAdapter(items, new OnItemClickListener() {
            @Override
            public void onClick(OptionItem item) {
                presenter.onQuickPayItemClick(item);
            }
        });
        // activity is inherited from the base class.
        recyclerViewQuickPay.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerViewQuickPay.setAdapter(adapter);
    }

    @Override
    public void exit() {
        dismiss();
    }

    public interface OnItemClickListener {
        void onClick(OptionItem item);
    }

    /**
     * Keeps the list as given, plus an optional listener; rows are inflated from the item layout
     * and bound by adapter position.
     */
    class QuickPayAdapter extends RecyclerView.Adapter<QuickPayAdapter.ViewHolderQuickPay> {

        private ArrayList<OptionItem> items;
        private OnItemClickListener listener;

        public QuickPayAdapter(ArrayList<OptionItem> items, OnItemClickListener listener) {
            this.items = items;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public ViewHolderQuickPay onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolderQuickPay holder, int position) {
            bindItem(holder, position);
        }

        @NonNull
        public ViewHolderQuickPay createItemViewHolder(@NonNull ViewGroup parent, final int viewType) {
            View rv = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_quickpay_bottomsheet, parent, false);
            return new ViewHolderQuickPay(rv);
        }

        public void bindItem(@NonNull final ViewHolderQuickPay holder, final int position) {
            // Each bind sets the icon, the title and a fixed primary text color, then replaces the
            // row's click listener. That listener reads items.get(position) using the position
            // captured at bind time.
            holder.bsItemIcon.setImageResource(items.get(position).getIconResId());
            holder.bsItemText.setText(items.get(position).getTitle());
            holder.bsItemText.setTextColor(ContextCompat.getColor(SepApp.getContext(), R.color.colorTextPrimary));
            holder.bsLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener, taps do nothing.
                    if (listener != null)
                        listener.onClick(items.get(position));
                }
            });
        }

        class ViewHolderQuickPay extends RecyclerView.ViewHolder {

            @BindView(R.id.bsItemIcon)
            AppCompatImageView bsItemIcon;
            @BindView(R.id.bsItemText)
            ParsiTextView bsItemText;
            @BindView(R.id.bsLinear)
            LinearLayout bsLinear;

            public ViewHolderQuickPay(@NonNull View itemView) {
                super(itemView);
                // Fills the three annotated fields through the row binding class, so they are
                // non-null once the constructor returns.
                ButterKnife.bind(this, itemView);
            }
        }
    }


}
