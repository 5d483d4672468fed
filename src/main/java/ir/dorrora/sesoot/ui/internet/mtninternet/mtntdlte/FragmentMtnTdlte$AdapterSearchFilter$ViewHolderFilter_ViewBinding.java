/*
 * Links the filter row's card and label views to a
 * FragmentMtnTdlte.AdapterSearchFilter.ViewHolderFilter when the holder is built. unbind drops
 * those references and refuses to run twice.
 */
package ir.dorrora.sesoot.ui.internet.mtninternet.mtntdlte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentMtnTdlte$AdapterSearchFilter$ViewHolderFilter_ViewBinding implements Unbinder
{
    private FragmentMtnTdlte.AdapterSearchFilter.ViewHolderFilter target;

    @UiThread
    public FragmentMtnTdlte$AdapterSearchFilter$ViewHolderFilter_ViewBinding(FragmentMtnTdlte.AdapterSearchFilter.ViewHolderFilter target, View source)
    {
        this.target = target;

        // The card with id cardViewFilter becomes the holder's frameFilter, the view whose
        // background and click handling the adapter sets.
        target.frameFilter = Utils.findRequiredViewAsType(source, R.id.cardViewFilter, "field 'frameFilter'", CardView.class);
        target.tvFilterName = Utils.findRequiredViewAsType(source, R.id.tvFilterName, "field 'tvFilterName'", ParsiTextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        FragmentMtnTdlte.AdapterSearchFilter.ViewHolderFilter target = this.target;
        // A null target means unbind already ran, so a repeated call fails loudly here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameFilter = null;
        target.tvFilterName = null;
    }
}
