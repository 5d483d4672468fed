/*
 * Fills the view fields of FragmentWeeks from its root layout, connects the reload button to
 * onGetWeeksClick, and undoes both in unbind. Each field is looked up by id and cast to its
 * declared type, and a missing or mismatched view makes the lookup fail. The button view is also
 * kept here so that unbind can remove the listener it set. unbind may run only once: it clears the
 * fields and the listener, and a second call throws.
 */
package ir.dorrora.sesoot.ui.bet.contest.week;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentWeeks_ViewBinding implements Unbinder {
    private FragmentWeeks target;

    /**
     * Kept only so that unbind can remove the click listener set on the button.
     */
    private View btnGetWeeksView;

    @UiThread
    public FragmentWeeks_ViewBinding(final FragmentWeeks target, View source) {
        this.target = target;

        target.recyclerViewWeek = Utils.findRequiredViewAsType(source, R.id.recyclerViewWeek, "field 'recyclerViewWeek'", GridRecyclerView.class);
        // The button is looked up once and used both as the field and as the click source. The
        // description names both the field and the method, so a failed lookup points to each of
        // them.
        View view = Utils.findRequiredView(source, R.id.btnGetWeeks, "field 'btnGetWeeks' and method 'onGetWeeksClick'");
        target.btnGetWeeks = Utils.castView(view, R.id.btnGetWeeks, "field 'btnGetWeeks'", ParsiButton.class);
        btnGetWeeksView = view;
        // The debouncing listener drops taps that arrive before it re-enables, so a quick burst of
        // taps starts one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGetWeeksClick();
            }
        });
        target.linearNoWeek = Utils.findRequiredViewAsType(source, R.id.linearNoWeek, "field 'linearNoWeek'", LinearLayout.class);
        target.swipeRefreshLayoutWeek = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayoutWeek, "field 'swipeRefreshLayoutWeek'", SwipeRefreshLayout.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.linearCurrentWeekItem = Utils.findRequiredViewAsType(source, R.id.linearCurrentWeekItem, "field 'linearCurrentWeekItem'", LinearLayout.class);
        target.linearWeekData = Utils.findRequiredViewAsType(source, R.id.linearWeekData, "field 'linearWeekData'", LinearLayout.class);
        target.tvCurrentWeekTitle = Utils.findRequiredViewAsType(source, R.id.tvCurrentWeekTitle, "field 'tvCurrentWeekTitle'", ParsiTextView.class);
        target.tvOtherWeeksData = Utils.findRequiredViewAsType(source, R.id.tvOtherWeeksData, "field 'tvOtherWeeksData'", ParsiTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentWeeks target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewWeek = null;
        target.btnGetWeeks = null;
        target.linearNoWeek = null;
        target.swipeRefreshLayoutWeek = null;
        target.coordinatorLayout = null;
        target.linearCurrentWeekItem = null;
        target.linearWeekData = null;
        target.tvCurrentWeekTitle = null;
        target.tvOtherWeeksData = null;

        // Removing the listener releases the reference to the fragment that the anonymous listener
        // holds.
        btnGetWeeksView.setOnClickListener(null);
        btnGetWeeksView = null;
    }
}
