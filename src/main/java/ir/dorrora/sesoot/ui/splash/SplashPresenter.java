/*
 * Drives the splash screen: attaching a view sets its version label and starts its logo animation,
 * and the end of the animation picks the next screen from the first-run flag.
 */
package ir.dorrora.sesoot.ui.splash;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.utils.PackageUtils;

public class SplashPresenter implements SplashContract.PresenterContract {

    private SplashContract.ViewContract view;

    @Override
    public void attachView(AbstractContract.BaseView v) {
        // The cast means only a SplashContract.ViewContract may be attached; the label is the app
        // title and the version name joined by one space.
        view = (SplashContract.ViewContract) v;
        String versionName = PackageUtils.getAppAndVersionNameTitle() + " " + PackageUtils.getVersionName();
        view.setVersionName(versionName);
        view.showAnimatedLogo();
    }

    @Override
    public void onCompletedLogoAnimation() {
        if (AppDataManager.getInstance().isAppFirstRun()) {
            view.navigateToOnBoarding();
        } else {
            view.navigateToMainScreen();
        }
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public boolean isAllowedToProceed() {
        return false;
    }
}
