/*
 * Hosts the auth flow and acts as its view. On the first resume of each view it asks the main
 * presenter to hide the bottom navigation, styles the banner and the terms link, and attaches to
 * the shared menu presenter, which at once puts the register screen in the child container. The
 * presenter then drives loading, error messages, the browser and child screen swaps through the
 * view methods. Destroying the view detaches the presenter, so the next resume repeats the whole
 * setup.
 */
package ir.dorrora.sesoot.ui.auth.menu;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import io.github.taldenor.widget.ParsiCheckBox;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.image.ImageLoader;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.auth.register.FragmentRegister;
import ir.dorrora.sesoot.ui.auth.verify.FragmentVerify;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.utils.IntentUtils;

public class FragmentAuthMenu extends BaseFragment implements AuthMenuContract.ViewContract {
    /**
     * Null until the first onResume and set back to null in onDestroyView; the null check in
     * onResume relies on this to run setup once per view lifetime.
     */
    private AuthMenuContract.PresenterContract presenter;

    @BindView(R.id.imgBanner)
    AppCompatImageView imgBanner;
    @BindView(R.id.tvAcceptTermsOfUse)
    ParsiTextView tvAcceptTermOfUse;
    @BindView(R.id.cbAcceptTerms)
    ParsiCheckBox cbAcceptTerms;


    public static FragmentAuthMenu newInstance() {
        return new FragmentAuthMenu();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_auth_menu, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (presenter == null) {
            PresenterAtlantis.getInstance().hideBottomNavigation();
            setupViews();

            presenter = PresenterAuthMenu.getInstance();
            // Attaching makes the presenter call navigateToRegister right away, so every fresh
            // attach starts on the register screen.
            presenter.attachView(this);
        }
    }

    /**
     * Set initial values to Views
     */
    private void setupViews() {
        ImageLoader.getInstance().loadLocalImage(R.drawable.ic_login_banner, imgBanner);
        // OR-ing the flag keeps the existing paint flags and only adds an underline to the terms
        // text.
        tvAcceptTermOfUse.setPaintFlags(tvAcceptTermOfUse.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }


    @OnClick(R.id.tvAcceptTermsOfUse)
    void onClickAcceptTerms() {
        presenter.onShowTermsOfUseClick();
    }

    /**
     * When the user unchecks the box, this fires with false and the handler re-checks it, which
     * fires once more with true; that second setChecked(true) changes nothing, so no further
     * callback follows.
     */
    @OnCheckedChanged(R.id.cbAcceptTerms)
    void onAcceptTermsOfUseCheckChanged(boolean isChecked) {
        // The terms checkbox always stays checked
        cbAcceptTerms.setChecked(true);
    }


    @Override
    public void showLoadingGettingTerms() {
        showLoading(getString(R.string.progress_auth_get_terms_of_use));
    }

    @Override
    public void showMessageGetTermsFailed() {
        showErrorMessage(getString(R.string.auth_err_get_terms_of_use));
    }

    @Override
    public void showMessageSuccessfulSessionId() {

    }

    @Override
    public void showMessageGetSessionIdFailed() {
        showErrorMessage(getString(R.string.auth_err_session_id_failed));
    }

    @Override
    public void openTermsOfUsePage(String termsUrl) {
        IntentUtils.openLinkInBrowser(activity, termsUrl, " ", " ");
    }

    @Override
    public void showLoadingGetSessionId() {
        showLoading(getString(R.string.progress_getting_session_id));
    }

    @Override
    public void navigateToRegister() {
        // Replace drops whatever child is in the auth container; allowing state loss lets the
        // commit go through after the host state has been saved, where a plain commit would throw.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.framelayout_auth_container, FragmentRegister.newInstance(), "")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commitAllowingStateLoss();
    }

    @Override
    public void navigateToVerify() {
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.framelayout_auth_container, FragmentVerify.newInstance(), "")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commitAllowingStateLoss();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching also clears the presenter singleton, so its session-id flag and stored values
        // start fresh on the next attach.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}
