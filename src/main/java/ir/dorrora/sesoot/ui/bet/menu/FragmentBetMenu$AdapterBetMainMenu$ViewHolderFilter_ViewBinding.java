/*
 * Copies the three views of one bet menu row into a ViewHolderFilter's fields by resource id, and
 * nulls them again on unbind; ButterKnife.bind in the holder's constructor creates it.
 */
package ir.dorrora.sesoot.ui.bet.menu;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentBetMenu$AdapterBetMainMenu$ViewHolderFilter_ViewBinding implements Unbinder {
    private FragmentBetMenu.AdapterBetMainMenu.ViewHolderFilter target;

    @UiThread
    public FragmentBetMenu$AdapterBetMainMenu$ViewHolderFilter_ViewBinding(FragmentBetMenu.AdapterBetMainMenu.ViewHolderFilter target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the row layout or the view has another type,
        // naming the field in the message, so a layout edit fails at bind time rather than later.
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearFilter, "field 'linearLayout'", LinearLayout.class);
        target.imgMenuIcon = Utils.findRequiredViewAsType(source, R.id.imgMenuIcon, "field 'imgMenuIcon'", AppCompatImageView.class);
        target.tvFilterName = Utils.findRequiredViewAsType(source, R.id.tvMenuItem, "field 'tvFilterName'", ParsiTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentBetMenu.AdapterBetMainMenu.ViewHolderFilter target = this.target;
        // Unbinding twice fails here, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayout = null;
        target.imgMenuIcon = null;
        target.tvFilterName = null;
    }
}
