/*
 * Fills one transaction row's four view fields in a ViewHolderSepcardReports and clears them
 * again. The constructor looks up each id in the row view and stores the result in the matching
 * holder field, and unbind sets the same fields to null. Every lookup is required, so a row layout
 * that lacks one of the ids fails at construction, and the quoted field name appears in the error.
 */
package ir.dorrora.sesoot.ui.sepcard.balance;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiAutoFitTextView;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentSepcardBalance$AdapterSepcardReports$ViewHolderSepcardReports_ViewBinding implements Unbinder {
    private FragmentSepcardBalance.AdapterSepcardReports.ViewHolderSepcardReports target;

    @UiThread
    public FragmentSepcardBalance$AdapterSepcardReports$ViewHolderSepcardReports_ViewBinding(FragmentSepcardBalance.AdapterSepcardReports.ViewHolderSepcardReports target, View source) {
        this.target = target;

        target.tvTrxDateTime = Utils.findRequiredViewAsType(source, R.id.tvTrxDateTime, "field 'tvTrxDateTime'", ParsiAutoFitTextView.class);
        target.tvTrxAmount = Utils.findRequiredViewAsType(source, R.id.tvTrxAmount, "field 'tvTrxAmount'", ParsiAutoFitTextView.class);
        target.imgTrxtype = Utils.findRequiredViewAsType(source, R.id.imgTrxType, "field 'imgTrxtype'", AppCompatImageView.class);
        target.tvTransactionType = Utils.findRequiredViewAsType(source, R.id.tvTrxType, "field 'tvTransactionType'", ParsiTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentSepcardBalance.AdapterSepcardReports.ViewHolderSepcardReports target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind finds null at the check above
        // and throws instead of running twice.
        this.target = null;

        target.tvTrxDateTime = null;
        target.tvTrxAmount = null;
        target.imgTrxtype = null;
        target.tvTransactionType = null;
    }
}
