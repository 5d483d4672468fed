/*
 * Screen where the user types an invite code and asks to redeem it. On the first resume it sets
 * the input label font, shows or hides the later button, sets the page title, then builds a
 * RedeemInvitePresenter and attaches itself. Confirm and later clicks go to the presenter, which
 * reads the typed code back through getRedeemCode and calls the loading and message methods here.
 * The presenter lives from the first resume until onDestroyView, which detaches and drops it so
 * that the next resume builds a fresh one.
 */
package ir.dorrora.sesoot.ui.invitefriends.redeem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;

import io.github.taldenor.typeface.ParsiTypeface;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;

public class FragmentRedeemInviteCode extends BaseFragment implements RedeemInviteContract.ViewContract {
   
    @BindView(R.id.ti_redeemcode)
    TextInputLayout textInputLayout;
    
    @BindView(R.id.etRedeemCode)
    AppCompatEditText etRedeemCode;
    
    @BindView(R.id.btnRedeemLater)
    ParsiTextView btnLaterButton;
   
    private RedeemInviteContract.PresenterContract presenter;
    
    /**
     * Picks the setupUi branch: true shows the later button and clears the page title, false hides
     * the button and sets the friends title.
     */
    private boolean fromMenu = false;
    
    //empty constructor
    public FragmentRedeemInviteCode() {
    }
    
    public static FragmentRedeemInviteCode newInstance() {
        FragmentRedeemInviteCode fragment = new FragmentRedeemInviteCode();
        fragment.fromMenu = false;
        return fragment;
    }
    
    /**
     * Sets fromMenu as given, and unlike the no-argument factory it also clears the page title at
     * once, before the fragment is shown.
     */
    public static Fragment newInstance(boolean AccessedFromMenu) {
        FragmentRedeemInviteCode fragment = new FragmentRedeemInviteCode();
        fragment.fromMenu = AccessedFromMenu;
        PresenterAtlantis.getInstance().removePageTitle();
        return fragment;
    }
    
    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_invite_redeem, container, false);
        return rootView;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The null check keeps later resumes from redoing setup and replacing the presenter, and
        // setupUi runs before the presenter is attached.
        if (presenter == null) {
            PresenterAtlantis.getInstance().hideBottomNavigation();
            setupUi();
            presenter = new RedeemInvitePresenter();
            presenter.attachView(this);
        }
        
    }
    
    
    /**
     * initialize views
     */
    private void setupUi() {
        textInputLayout.setTypeface(ParsiTypeface.getInstance().getRegular());
        if (fromMenu) {
            btnLaterButton.setVisibility(View.VISIBLE);
            PresenterAtlantis.getInstance().removePageTitle();
        } else {
            btnLaterButton.setVisibility(View.GONE);
            PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.etcdrawer_friends));
        }
    }
    
    
    @OnClick(R.id.btnConfirm)
    public void onButtonConfirmClick() {
        presenter.onConfirmRedeemCodeClick();
    }
    
    /*
     * When the user chooses later
     * */
    @OnClick(R.id.btnRedeemLater)
    public void onLaterClick() {
        presenter.onRedeemLaterClick();
    }
    
    
    @Override
    public void showMessageRedeemCodeAccepted() {
        showSuccessMessage(getString(R.string.invite_redeem_ok_message));
    }
    
    /**
     * Returns the raw text with no trimming, so a code made only of spaces reaches the presenter
     * as non-empty.
     */
    @Override
    public String getRedeemCode() {
        return etRedeemCode.getText().toString();
    }
    
    @Override
    public void showLoadingValidatingCode() {
        showLoading(getString(R.string.progress_redeem_invite));
    }
    
    @Override
    public void showMessageRedeemCodeFailed() {
        showErrorMessage(getString(R.string.invite_redeem_err_failed));
    }
    
    @Override
    public void showMessageRedeemCodeNotAccepted(String message) {
        showErrorMessage(message);
    }
    
    /**
     * Shows the same success text as showMessageRedeemCodeAccepted.
     */
    @Override
    public void navigateToMainMenuWithInviteMessage() {
        showSuccessMessage(getString(R.string.invite_redeem_ok_message));
    }
    
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching makes isCallCanceled in a pending request report true. Clearing the field lets
        // onResume build a new presenter for the next view.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
    
    
}
