/*
 * Links a package row's holder to its views: the constructor finds each required view by id with
 * the expected type and assigns it to the holder's field, and unbind reverses this. Construction
 * must come before unbind, and unbind works only once.
 */
package ir.dorrora.sesoot.ui.internet.menu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class AdapterInternetPackage$ViewHolderInternetPackage_ViewBinding implements Unbinder {

    private AdapterInternetPackage.ViewHolderInternetPackage holder;

    @UiThread
    public AdapterInternetPackage$ViewHolderInternetPackage_ViewBinding(AdapterInternetPackage.ViewHolderInternetPackage holder, View source) {

        this.holder = holder;

        // Each lookup fails if the id is missing or the view has another type; the quoted field
        // name is used in that error.
        holder.tvDurationTitle = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDurationTitle'", ParsiTextView.class);
        holder.tvDescShort = Utils.findRequiredViewAsType(source, R.id.tvDescShort, "field 'tvDescShort'", ParsiTextView.class);
        holder.btnPurchase = Utils.findRequiredViewAsType(source, R.id.btnPurchase, "field 'btnPurchase'", ParsiButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        AdapterInternetPackage.ViewHolderInternetPackage holder = this.holder;
        // A second call finds the holder already cleared and throws.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");

        // The binding drops its own reference first, so any later unbind call hits the check
        // above.
        this.holder = null;

        holder.tvDurationTitle = null;
        holder.tvDescShort = null;
        holder.btnPurchase = null;
    }
}
