/*
 * Connects FragmentGameDetails to its layout. The constructor finds each required view by id in
 * the inflated source view, casts it to the declared type, stores it in the fragment's fields and
 * hooks the bet button to onBetButtonClick. unbind reverses this by nulling every field and
 * removing the button's listener. It may run at most once per binding, and after it the fragment's
 * view fields are null.
 */
package ir.dorrora.sesoot.ui.bet.contest.gamedetails;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiAutoFitTextView;
import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.ParsiNumberPicker;

import rm.com.clocks.ClockImageView;

public class FragmentGameDetails_ViewBinding implements Unbinder {
    private FragmentGameDetails target;

    /**
     * Kept separately so that unbind can still remove the click listener after target.btnBet has
     * been cleared.
     */
    private View btnBetView;

    @UiThread
    public FragmentGameDetails_ViewBinding(final FragmentGameDetails target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has a different type; the quoted
        // text names the field in that error.
        target.imgGameBanner = Utils.findRequiredViewAsType(source, R.id.imgGameBanner, "field 'imgGameBanner'", AppCompatImageView.class);
        target.tvGameDateAndTime = Utils.findRequiredViewAsType(source, R.id.tvGameDateAndTime, "field 'tvGameDateAndTime'", ParsiTextView.class);
        target.gameStartClock = Utils.findRequiredViewAsType(source, R.id.gameStartClock, "field 'gameStartClock'", ClockImageView.class);
        target.imgHomeTeam = Utils.findRequiredViewAsType(source, R.id.imgHomeTeam, "field 'imgHomeTeam'", AppCompatImageView.class);
        target.tvHomeTeamTitle = Utils.findRequiredViewAsType(source, R.id.tvHomeTeamTitle, "field 'tvHomeTeamTitle'", ParsiAutoFitTextView.class);
        target.linearHomeTeam = Utils.findRequiredViewAsType(source, R.id.linearHomeTeam, "field 'linearHomeTeam'", LinearLayout.class);
        target.numberPickerHome = Utils.findRequiredViewAsType(source, R.id.numberPickerHome, "field 'numberPickerHome'", ParsiNumberPicker.class);
        target.numberPickerAway = Utils.findRequiredViewAsType(source, R.id.numberPickerAway, "field 'numberPickerAway'", ParsiNumberPicker.class);
        target.linearNumberPickers = Utils.findRequiredViewAsType(source, R.id.linearNumberPickers, "field 'linearNumberPickers'", LinearLayout.class);
        target.imgAwayTeam = Utils.findRequiredViewAsType(source, R.id.imgAwayTeam, "field 'imgAwayTeam'", AppCompatImageView.class);
        target.tvAwayTeamTitle = Utils.findRequiredViewAsType(source, R.id.tvAwayTeamTitle, "field 'tvAwayTeamTitle'", ParsiAutoFitTextView.class);
        target.linearAwayTeam = Utils.findRequiredViewAsType(source, R.id.linearAwayTeam, "field 'linearAwayTeam'", LinearLayout.class);
        // The button is found once and then cast, because the same view is needed both for the
        // field and for the listener.
        view = Utils.findRequiredView(source, R.id.btnBet, "field 'btnBet' and method 'onBetButtonClick'");
        target.btnBet = Utils.castView(view, R.id.btnBet, "field 'btnBet'", ParsiButton.class);
        btnBetView = view;
        // The debouncing listener ignores clicks that follow too closely on the one just handled,
        // so a rapid double tap calls onBetButtonClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBetButtonClick();
            }
        });
        target.linearGameDetails = Utils.findRequiredViewAsType(source, R.id.linearGameDetails, "field 'linearGameDetails'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentGameDetails target = this.target;
        // A second unbind throws, because the first call clears target just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgGameBanner = null;
        target.tvGameDateAndTime = null;
        target.gameStartClock = null;
        target.imgHomeTeam = null;
        target.tvHomeTeamTitle = null;
        target.linearHomeTeam = null;
        target.numberPickerHome = null;
        target.numberPickerAway = null;
        target.linearNumberPickers = null;
        target.imgAwayTeam = null;
        target.tvAwayTeamTitle = null;
        target.linearAwayTeam = null;
        target.btnBet = null;
        target.linearGameDetails = null;

        // Removing the listener drops the reference to the fragment that the button would
        // otherwise keep.
        btnBetView.setOnClickListener(null);
        btnBetView = null;
    }
}
