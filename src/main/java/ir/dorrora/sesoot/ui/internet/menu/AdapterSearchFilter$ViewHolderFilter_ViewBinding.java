/*
 * Links a filter row's holder to its card and name views by id, and unbind clears those fields;
 * unbind may run only once.
 */
package ir.dorrora.sesoot.ui.internet.menu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class AdapterSearchFilter$ViewHolderFilter_ViewBinding implements Unbinder {

    private AdapterSearchFilter.ViewHolderFilter holder;

    @UiThread
    public AdapterSearchFilter$ViewHolderFilter_ViewBinding(AdapterSearchFilter.ViewHolderFilter holder, View source) {

        this.holder = holder;

        // A missing id or a wrong view type makes the lookup fail, naming the field in the error.
        holder.frameFilter = Utils.findRequiredViewAsType(source, R.id.cardViewFilter, "field 'frameFilter'", CardView.class);
        holder.tvFilterName = Utils.findRequiredViewAsType(source, R.id.tvFilterName, "field 'tvFilterName'", ParsiTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        AdapterSearchFilter.ViewHolderFilter holder = this.holder;
        // Calling unbind again throws because the holder reference is already null.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");

        this.holder = null;

        holder.frameFilter = null;
        holder.tvFilterName = null;
    }
}
