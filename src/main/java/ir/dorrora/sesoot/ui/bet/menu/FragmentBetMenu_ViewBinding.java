/*
 * Fills the menu fragment's three bound view fields from its root view and nulls them on unbind,
 * when ButterKnife binds the fragment to its layout.
 */
package ir.dorrora.sesoot.ui.bet.menu;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;

/**
 * Binds the menu fragment's coordinator, child container and section menu list by id.
 */
public class FragmentBetMenu_ViewBinding implements Unbinder {
    private FragmentBetMenu target;

    @UiThread
    public FragmentBetMenu_ViewBinding(FragmentBetMenu target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing or of another type, naming the field, so a
        // layout edit fails at bind time.
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_container_bet, "field 'frameLayout'", FrameLayout.class);
        target.recyclerViewMenu = Utils.findRequiredViewAsType(source, R.id.recyclerViewBetMenu, "field 'recyclerViewMenu'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentBetMenu target = this.target;
        // A second unbind fails here, since the first clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the fragment holding no views once unbound.
        target.coordinatorLayout = null;
        target.frameLayout = null;
        target.recyclerViewMenu = null;
    }
}
