/*
 * Connects FragmentSepcardBalance to its inflated layout. The constructor fills the three required
 * view fields and routes clicks on frameIncreaseBalance to onIncreaseBalanceClick, and unbind
 * undoes both. The click view is kept in viewIncreaseBalance so that unbind can remove its
 * listener.
 */
package ir.dorrora.sesoot.ui.sepcard.balance;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentSepcardBalance_ViewBinding implements Unbinder {
    private FragmentSepcardBalance target;

    private View viewIncreaseBalance;

    @UiThread
    public FragmentSepcardBalance_ViewBinding(final FragmentSepcardBalance target, View source) {
        this.target = target;

        View view;
        target.tvWalletBalance = Utils.findRequiredViewAsType(source, R.id.tvWalletBalance, "field 'tvWalletBalance'", ParsiTextView.class);
        target.recyclerviewReports = Utils.findRequiredViewAsType(source, R.id.recyclerviewReports, "field 'recyclerviewReports'", RecyclerView.class);
        target.linearSepcard = Utils.findRequiredViewAsType(source, R.id.linearSepcard, "field 'linearSepcard'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.frameIncreaseBalance, "method 'onIncreaseBalanceClick'");
        viewIncreaseBalance = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the next
        // frame after another click, so a quick double tap reaches the fragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onIncreaseBalanceClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentSepcardBalance target = this.target;
        // A second unbind throws here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWalletBalance = null;
        target.recyclerviewReports = null;
        target.linearSepcard = null;

        // Removing the listener drops the anonymous click handler that refers to the fragment.
        viewIncreaseBalance.setOnClickListener(null);
        viewIncreaseBalance = null;
    }
}
