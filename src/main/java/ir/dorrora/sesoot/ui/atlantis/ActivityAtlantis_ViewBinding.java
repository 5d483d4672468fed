/*
 * Assigns ActivityAtlantis's six annotated view fields by looking up each id under a root view and
 * casting the view to the field's type, then clears them again on unbind. A binding is used once:
 * the constructor fills the fields, and unbind nulls both them and the target, so a second unbind
 * throws.
 */
package ir.dorrora.sesoot.ui.atlantis;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

@SuppressWarnings("unchecked")
public class ActivityAtlantis_ViewBinding implements Unbinder {
    private ActivityAtlantis target;

    @UiThread
    public ActivityAtlantis_ViewBinding(ActivityAtlantis target) {
        // Without an explicit root, the lookup starts at the window's decor view, so it covers the
        // whole content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityAtlantis_ViewBinding(ActivityAtlantis target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // its view has another type, so a layout lacking one of these ids fails here rather than
        // later.
        target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_at, "field 'bottomNavigationView'", BottomNavigationView.class);
        target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", ParsiTextView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.atlantis_frame_fragmentcontainer, "field 'frameLayout'", FrameLayout.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorAtlantis, "field 'coordinatorLayout'", CoordinatorLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityAtlantis target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated call hits the check above.
        this.target = null;

        target.bottomNavigationView = null;
        target.tvPageTitle = null;
        target.appBarLayout = null;
        target.toolbar = null;
        target.frameLayout = null;
        target.coordinatorLayout = null;

    }
}
