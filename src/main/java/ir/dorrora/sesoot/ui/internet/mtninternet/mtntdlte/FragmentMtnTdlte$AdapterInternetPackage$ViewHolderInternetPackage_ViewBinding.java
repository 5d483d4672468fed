/*
 * Holds the view lookups for one internet package row of FragmentMtnTdlte's package list. The
 * constructor fills the holder's four text views and purchase button from the row's layout, and
 * unbind clears them again.
 */
package ir.dorrora.sesoot.ui.internet.mtninternet.mtntdlte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentMtnTdlte$AdapterInternetPackage$ViewHolderInternetPackage_ViewBinding implements Unbinder
{
    /**
     * Non-null from construction until unbind runs; the null value marks the bindings as already
     * cleared.
     */
    private FragmentMtnTdlte.AdapterInternetPackage.ViewHolderInternetPackage target;

    @UiThread
    public FragmentMtnTdlte$AdapterInternetPackage$ViewHolderInternetPackage_ViewBinding(FragmentMtnTdlte.AdapterInternetPackage.ViewHolderInternetPackage target, View source)
    {
        this.target = target;

        // The layout id tvDuration feeds the holder field tvDurationTitle, so the id and the field
        // name differ here.
        target.tvDurationTitle = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDurationTitle'", ParsiTextView.class);
        target.tvDescShort = Utils.findRequiredViewAsType(source, R.id.tvDescShort, "field 'tvDescShort'", ParsiTextView.class);
        target.tvDescLong = Utils.findRequiredViewAsType(source, R.id.tvDescLong, "field 'tvDescLong'", ParsiTextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", ParsiTextView.class);
        target.btnPurchase = Utils.findRequiredViewAsType(source, R.id.btnPurchase, "field 'btnPurchase'", ParsiButton.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // Reading and nulling target before clearing the fields makes a second unbind throw
        // instead of quietly doing nothing.
        FragmentMtnTdlte.AdapterInternetPackage.ViewHolderInternetPackage target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDurationTitle = null;
        target.tvDescShort = null;
        target.tvDescLong = null;
        target.tvAmount = null;
        target.btnPurchase = null;
    }
}
