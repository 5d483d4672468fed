/*
 * Wires the four views of one week list item into a ViewHolderWeek and clears them again on
 * unbind. The constructor looks up each view by id in the item root and casts it to the field's
 * type, and unbind drops the target reference and those fields.
 */
package ir.dorrora.sesoot.ui.bet.contest.week;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiAutoFitTextView;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentWeeks$AdapterWeeks$ViewHolderWeek_ViewBinding implements Unbinder {
    private FragmentWeeks.AdapterWeeks.ViewHolderWeek target;

    @UiThread
    public FragmentWeeks$AdapterWeeks$ViewHolderWeek_ViewBinding(FragmentWeeks.AdapterWeeks.ViewHolderWeek target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type, and
        // the quoted field name appears in that error message.
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearWeek, "field 'linearLayout'", LinearLayout.class);
        target.imgWeek = Utils.findRequiredViewAsType(source, R.id.imgWeek, "field 'imgWeek'", AppCompatImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvWeekTitle, "field 'tvTitle'", ParsiTextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvWeekDesc, "field 'tvDesc'", ParsiAutoFitTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentWeeks.AdapterWeeks.ViewHolderWeek target = this.target;
        // Nulling target before clearing the fields makes a second unbind throw here instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayout = null;
        target.imgWeek = null;
        target.tvTitle = null;
        target.tvDesc = null;
    }
}
