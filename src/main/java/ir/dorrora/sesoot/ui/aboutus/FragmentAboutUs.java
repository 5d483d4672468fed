/*
 * Shows the about-us page. On every resume it sets the shared page title and fills the version
 * caption. Taps on the Telegram, Instagram, site, phone and share views all go to one handler that
 * switches on the view id. Long presses on the logo and on the version text copy stored
 * identifiers to the clipboard. FragmentAboutUs_ViewBinding assigns tvVersionName and attaches
 * these handlers, so the view fields here stay empty until that binding runs.
 */
package ir.dorrora.sesoot.ui.aboutus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.utils.IntentUtils;
import ir.dorrora.sesoot.utils.PackageUtils;

public class FragmentAboutUs extends BaseFragment {

    @BindView(R.id.tvVersionName)
    AppCompatTextView tvVersionName;

    public static FragmentAboutUs newInstance() {
        return new FragmentAboutUs();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_about_us, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not once. When the user comes back from another page, the
        // shared title owned by PresenterAtlantis is set back to this page's title.
        updatePageTitleAndVersion();
    }

    /**
     * A long press copies the last stored Firebase token, labelled "telegram". Returning true
     * consumes the long press, so no ordinary click follows it.
     */
    @OnLongClick(R.id.imgSepLogo)
    public boolean onAppLogoClick() {
        IntentUtils.copyToClipBoard("telegram", AppDataManager
                .getInstance().getLastFirebaseToken());
        return true;
    }

    /**
     * Same pattern as the logo, but this copies the stored GUID instead of the token.
     */
    @OnLongClick(R.id.tvVersionName)
    public boolean onVersionNameLongClick() {
        IntentUtils.copyToClipBoard("telegram",
                AppDataManager.getInstance().getGuid());
        return true;
    }

    private void updatePageTitleAndVersion() {
        PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.drawer_about_us));
        // The version text is the localized caption, then a single space, then the package version
        // name.
        tvVersionName.setText(getString(R.string.about_us_version_caption)+" "+PackageUtils
                .getVersionName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.btnTelegram, R.id.tvAddresSite, R.id.btnInstagram, R.id.tvPhoneNumber,
            R.id.btnSendApp})
    public void onViewClicked(View view) {
        // All five bound ids from the @OnClick list land here. The default branch ignores any
        // other view passed in.
        switch (view.getId()) {
            case R.id.btnTelegram:
                IntentUtils.openTelegram(activity, "example_channel");
                break;
            case R.id.btnInstagram:
                IntentUtils.openInstagram(activity, "example_profile");
                break;
            case R.id.tvAddresSite:
                // The site link is built by appending a fixed host to the about_us_url string
                // resource.
                IntentUtils.openLinkInBrowser(activity, getString(R.string.about_us_url) + "sample.example", " ", " ");
                break;
            case R.id.tvPhoneNumber:
                IntentUtils.openDialPhone("02100000000");
                break;
            case R.id.btnSendApp:
                IntentUtils.shareApk(activity);
                break;
            default:break;
        }
    }
}
