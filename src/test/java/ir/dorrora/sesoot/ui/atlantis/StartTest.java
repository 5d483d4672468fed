/*
 * Launches the app through PhoneLauncher and checks which first screen is visible. With no prior
 * state it is the onboarding menu; after SignedIn.knownUser has seeded a known user, it is the
 * home page. Each run also writes a screenshot of that screen.
 */
package ir.dorrora.sesoot.ui.atlantis;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import ir.dorrora.sesoot.data.remote.SignedIn;
import ir.dorrora.sesoot.data.remote.WithStandInServer;
import ir.dorrora.sesoot.host.PhoneLauncher;
import ir.dorrora.sesoot.host.PhoneTestRunner;
import ir.dorrora.sesoot.ui.homepage.FragmentHomePage;
import ir.dorrora.sesoot.ui.onboarding.FragmentOnboardingMenu;

/**
 * Job 1: the app starts from its launcher icon; a first run shows the onboarding. Also the README's
 * start command: it leaves a picture of the screen in target/screenshots.
 */
@RunWith(PhoneTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends WithStandInServer {

    @Test
    public void firstRunShowsTheOnboarding() throws Exception {
        ActivityAtlantis activity = PhoneLauncher.launch();
        boolean onboarding = false;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // True once any fragment in the manager is a visible onboarding menu; hidden fragments
            // and other fragments do not count.
            onboarding |= fragment instanceof FragmentOnboardingMenu && fragment.isVisible();
        }
        assertTrue(onboarding);
        // The screenshot call's result must be non-empty.
        assertTrue(PhoneLauncher.screenshot(activity, "first-run-onboarding").length() > 0);
    }

    @Test
    public void aSignedInUserStartsAtHome() throws Exception {
        // Called before launch, so the activity starts with a user already signed in.
        SignedIn.knownUser();
        ActivityAtlantis activity = PhoneLauncher.launch();
        boolean home = false;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            home |= fragment instanceof FragmentHomePage && fragment.isVisible();
        }
        assertTrue(home);
        PhoneLauncher.screenshot(activity, "home");
    }
}
