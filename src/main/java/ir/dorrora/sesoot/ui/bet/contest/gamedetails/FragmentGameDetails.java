/*
 * Shows one game in a dialog and lets the user pick a home and an away score to bet on. On first
 * resume it creates a PresenterGameDetails, attaches itself and passes the params map from its
 * arguments. The presenter then calls the show methods to fill in the banner, date, clock and
 * teams, seeds the pickers with any earlier bet and reports the bet outcome. Tapping the bet
 * button sends the picker values to the presenter, and the presenter is detached and dropped when
 * the view is destroyed.
 */
package ir.dorrora.sesoot.ui.bet.contest.gamedetails;

import android.animation.Animator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import io.github.taldenor.widget.ParsiAutoFitTextView;
import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.image.ImageLoader;
import ir.dorrora.sesoot.data.remote.model.bet.entity.Team;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.widgets.ParsiNumberPicker;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.ImageUtils;

import java.io.Serializable;
import java.util.HashMap;

import rm.com.clocks.ClockImageView;

public class FragmentGameDetails extends BaseDialogFragment implements GameDetailsContract.ViewContract {
    @BindView(R.id.imgGameBanner)
    AppCompatImageView imgGameBanner;
    @BindView(R.id.tvGameDateAndTime)
    ParsiTextView tvGameDateAndTime;
    @BindView(R.id.gameStartClock)
    ClockImageView gameStartClock;
    @BindView(R.id.imgHomeTeam)
    AppCompatImageView imgHomeTeam;
    @BindView(R.id.tvHomeTeamTitle)
    ParsiAutoFitTextView tvHomeTeamTitle;
    @BindView(R.id.linearHomeTeam)
    LinearLayout linearHomeTeam;
    @BindView(R.id.numberPickerHome)
    ParsiNumberPicker numberPickerHome;
    @BindView(R.id.numberPickerAway)
    ParsiNumberPicker numberPickerAway;
    @BindView(R.id.linearNumberPickers)
    LinearLayout linearNumberPickers;
    @BindView(R.id.imgAwayTeam)
    AppCompatImageView imgAwayTeam;
    @BindView(R.id.tvAwayTeamTitle)
    ParsiAutoFitTextView tvAwayTeamTitle;
    @BindView(R.id.linearAwayTeam)
    LinearLayout linearAwayTeam;
    @BindView(R.id.btnBet)
    ParsiButton btnBet;
    @BindView(R.id.linearGameDetails)
    LinearLayout linearGameDetails;

    private GameDetailsContract.PresenterContract presenter;

    public static FragmentGameDetails newInstance() {
        return new FragmentGameDetails();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the dialog's title bar; this has to happen before the dialog's content is set
        // up.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // rootView is a field of the base fragment; the clock animation checks it later to see
        // whether the view still exists.
        rootView = inflater.inflate(R.layout.frg_bet_game_details, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check makes the details load once per view, so coming back from the background
        // does not reload; onDestroyView resets presenter, so a new view loads again.
        if (presenter == null) {
            presenter = new PresenterGameDetails();
            presenter.attachView(this);

            loadGameDetails();
        }
    }

    private void loadGameDetails() {
        // Expects the arguments Bundle to hold a HashMap under key_params; anything else stored
        // there makes this cast fail.
        presenter.onGameDetailsRequested((HashMap<Serializable, Serializable>) getArguments().get("key_params"));

        // set up animations
        AnimUtils.setFallDownMotion(activity, linearNumberPickers);
        AnimUtils.setSlideRightEnterMotion(activity, linearHomeTeam);
        AnimUtils.setSlideLeftEnterMotion(activity, linearAwayTeam);
    }

    private void resetNumberPickers() {
        // Labels "0" to "19", one for each picker value from min 0 to max 19, so a score of 7
        // shows as "7".
        String[] displayedValues = new String[20];
        for (int i = 0; i < displayedValues.length; i++) {
            displayedValues[i] = Integer.toString(i);
        }

        numberPickerHome.setDisplayedValues(displayedValues);
        numberPickerAway.setDisplayedValues(displayedValues);
        // No wrapping, so scrolling stops at 0 and at 19 instead of jumping from one end to the
        // other.
        numberPickerHome.setWrapSelectorWheel(false);
        numberPickerAway.setWrapSelectorWheel(false);
        numberPickerHome.setMinValue(0);
        numberPickerHome.setMaxValue(19);
        numberPickerHome.setValue(0);
        numberPickerAway.setMinValue(0);
        numberPickerAway.setMaxValue(19);
        numberPickerAway.setValue(0);
    }

    @OnClick(R.id.btnBet)
    public void onBetButtonClick() {
        // Sends the two selected scores, each within 0 to 19.
        presenter.onRegisterMyBetClick(numberPickerHome.getValue(), numberPickerAway.getValue());
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showGameBanner(String url) {
        // An empty or null url leaves the banner image as it is.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().loadRemoteImage(url, imgGameBanner,
                    ContextCompat.getDrawable(activity, R.drawable.banner_default_bet_game), null);
        }
    }

    @Override
    public void showGameDesc(String desc) {
        // game desc is not shown in this screen
    }

    @Override
    public void showGameDateAndTime(String formattedDateTime, int hours, int minutes) {
        tvGameDateAndTime.setText(formattedDateTime);

        // game time
        showClockTime(hours, minutes);
    }

    private void showClockTime(final int hours, final int minutes) {
        // Runs 500 ms after the date is shown: the clock first scales into view over 250 ms, then
        // its hands are set to 12:00 and moved to the game time over 500 ms.
        MainThreadImpl.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimUtils.revealWithScaleAnimation(gameStartClock, 250L, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The delayed work can finish after the dialog has closed; unbind sets
                        // gameStartClock to null, and this check then skips the clock update.
                        if (rootView != null && gameStartClock != null) {
                            // animate the clock from 12:00 to the game start time
                            gameStartClock.setHours(12);

                            gameStartClock.setMinutes(0);

                            gameStartClock.setTimeSetDuration(500L);

                            gameStartClock.animateToTime(hours, minutes);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
            }
        }, 500L);
    }

    @Override
    public void showHomeTeam(Team team) {
        if (team != null) {
            // A missing name shows "-", and a missing logo shows the default team drawable, which
            // is also handed to the loader along with a remote logo url.
            if (!TextUtils.isEmpty(team.getName())) {
                tvHomeTeamTitle.setText(team.getName());
            } else {
                tvHomeTeamTitle.setText("-");
            }

            if (!TextUtils.isEmpty(team.getLogoUrl())) {
                ImageLoader.getInstance().loadRemoteImage(team.getLogoUrl(), imgHomeTeam,
                        ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_team_default), null);
            } else {
                // manual image loading from drawable
                imgHomeTeam.setImageDrawable(ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_team_default));
            }
        } else {
            // INVISIBLE rather than GONE keeps the empty space, so the pickers and the away team
            // stay where they are.
            linearHomeTeam.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showAwayTeam(Team team) {
        if (team != null) {
            if (!TextUtils.isEmpty(team.getName())) {
                tvAwayTeamTitle.setText(team.getName());
            } else {
                tvAwayTeamTitle.setText("-");
            }

            if (!TextUtils.isEmpty(team.getLogoUrl())) {
                ImageLoader.getInstance().loadRemoteImage(team.getLogoUrl(), imgAwayTeam,
                        ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_team_default), null);
            } else {
                // manual image loading from drawable
                imgAwayTeam.setImageDrawable(ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_team_default));
            }
        } else {
            // Same handling as the home team: a null away team hides its block but keeps its
            // space.
            linearAwayTeam.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setCurrentUserBet(int homeScore, int awayScore) {
        // reset the pickers before applying the previous bet
        resetNumberPickers();

        // previous bet? -1 = not bet yet
        if (homeScore != -1) {
            // Example: a call with (2, -1) leaves home at 2 and away at 0.
            numberPickerHome.setValue(homeScore);
        } else {
            numberPickerHome.setValue(0);
        }

        if (awayScore != -1) {
            numberPickerAway.setValue(awayScore);
        } else {
            numberPickerAway.setValue(0);
        }
    }

    @Override
    public void showMessageRegisterBetSuccessful() {
        showSuccessMessage(getString(R.string.motto_bet_successful));
    }

    @Override
    public void showMessageRegisterBetFailed() {
        showErrorMessage(getString(R.string.bet_err_betregister_failed));
    }

    @Override
    public void showMessageBetNoAcceptable() {
        showErrorMessage(getString(R.string.motto_bet_failed));
    }

    @Override
    public void closeGameDetailsScreen() {
        // Dismisses even when the fragment's state has already been saved, a case where plain
        // dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void showLoadingRegisteringBet() {
        // Uses the bet registration text; the no-argument showLoading below does nothing.
        showLoading(getString(R.string.progress_bet_register));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (presenter != null) {
            // The presenter is told to drop this view, and clearing the field makes the next
            // onResume build a new presenter and reload.
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void showEnvironmentVulnerableMessage(String message) {
    }

    @Override
    public void showLoading() {
    }
}
