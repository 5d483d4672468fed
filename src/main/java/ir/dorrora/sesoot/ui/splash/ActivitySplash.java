/*
 * Runs the splash screen as the view half of a presenter pair. On the first onResume it creates a
 * SplashPresenter and attaches itself, which makes the presenter set the version label and then
 * call showAnimatedLogo. When the SVG animation reports STATE_FINISHED, the activity hands control
 * back to the presenter, which calls one of the two navigate methods. The presenter lives from
 * that first resume until onDestroy detaches and clears it.
 */
package ir.dorrora.sesoot.ui.splash;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.jaredrummler.android.widget.AnimatedSvgView;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.base.activity.BaseActivity;
import ir.dorrora.sesoot.ui.mainscreen.ActivityMainScreen;
import ir.dorrora.sesoot.ui.onboarding.ActivityOnBoarding;

public class ActivitySplash extends BaseActivity implements SplashContract.ViewContract {

    @BindView(R.id.svgAnimator)
    AnimatedSvgView animatedSvgView;
    @BindView(R.id.tvVersionName)
    ParsiTextView tvVersionName;

    private SplashContract.PresenterContract presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check keeps later resumes from building a second presenter and restarting the
        // logo animation; attaching is what starts the whole sequence.
        if (presenter == null) {
            presenter = new SplashPresenter();
            presenter.attachView(this);
        }
    }

    @Override
    public void showAnimatedLogo() {
        animatedSvgView.setOnStateChangeListener(new AnimatedSvgView.OnStateChangeListener() {
            @Override
            public void onStateChange(int state) {
                // Only the finished state moves on; every other state change of the animation is
                // ignored.
                if (state == AnimatedSvgView.STATE_FINISHED) {
                    presenter.onCompletedLogoAnimation();
                }
            }
        });
        animatedSvgView.setVisibility(View.VISIBLE);
        animatedSvgView.start();
    }

    @Override
    public void navigateToMainScreen() {
        navigateToActivity(ActivityMainScreen.class, null);
    }

    @Override
    public void navigateToOnBoarding() {
        navigateToActivity(ActivityOnBoarding.class, null);
    }

    @Override
    public void showEnvironmentVulnerableMessage(String msg) {

    }

    @Override
    public void setVersionName(String versionName) {
        tvVersionName.setText(versionName);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter = null;
    }
}
