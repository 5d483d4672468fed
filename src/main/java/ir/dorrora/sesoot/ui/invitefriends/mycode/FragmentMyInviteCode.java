/*
 * Shows the user's invite code with share and copy actions and an optional continue button, and
 * forwards every action to a presenter that loads the code and calls back through the view
 * contract. The presenter is created and attached on the first resume after the view exists, and
 * it is detached and dropped in onDestroyView, so each view starts one load. The continue button's
 * visibility comes from the fragment arguments when they are present, and otherwise from the field
 * set by the factory.
 */
package ir.dorrora.sesoot.ui.invitefriends.mycode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import io.github.taldenor.widget.ParsiButton;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.utils.IntentUtils;
import ir.dorrora.sesoot.utils.ShareUtils;

public class FragmentMyInviteCode extends BaseFragment implements MyInviteCodeContract.ViewContract {

    @BindView(R.id.tvMyInviteCode)
    AppCompatTextView tvMyInviteCode;
    @BindView(R.id.btnLetsgo)
    ParsiButton btnLetsGo;

    /**
     * Null before the first resume and after onDestroyView. Being non-null also marks that
     * setupViews has already run for the current view.
     */
    private MyInviteCodeContract.PresenterContract presenter;
    @BindView(R.id.swipeRefreshInviteCode)
    SwipeRefreshLayout swipeRefreshLayout;
    private boolean letsGoVisible = false;
    private static final String ARG_LETS_GO_VISIBLE = "letsGoVisible";

    /**
     * Sets no arguments, so setupViews falls back to this field and the button stays hidden.
     */
    public static FragmentMyInviteCode newInstance() {
        FragmentMyInviteCode fragment = new FragmentMyInviteCode();
        fragment.letsGoVisible = false;
        return fragment;
    }

    public static FragmentMyInviteCode newInstance(boolean letsGoVisible) {
        FragmentMyInviteCode fragment = new FragmentMyInviteCode();
        fragment.letsGoVisible = letsGoVisible;
        Bundle args = new Bundle();
        args.putBoolean(ARG_LETS_GO_VISIBLE, letsGoVisible);
        // The flag is also stored in the arguments, because the arguments are restored when the
        // system recreates the fragment, while the field starts again at false.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_invite_mycode, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter == null) {
            setupViews();
            // Hidden only when the presenter is first created, not on later resumes of the same
            // view.
            PresenterAtlantis.getInstance().hideBottomNavigation();
            presenter = new MyInviteCodePresenter();
            // attachView starts the invite code request immediately, so setupViews has to run
            // before this line to have the views and the swipe listener ready.
            presenter.attachView(this);
        }
    }

    private void setupViews() {
        Bundle args = getArguments();
        if (args != null) {
            // The current field value is the default, so a bundle without the key keeps what the
            // factory set.
            letsGoVisible = args.getBoolean(ARG_LETS_GO_VISIBLE, letsGoVisible);
        }
        if (letsGoVisible) {
            btnLetsGo.setVisibility(View.VISIBLE);
        } else {
            btnLetsGo.setVisibility(View.GONE);
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark, R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once, and progress for the reload is shown through
                // showLoadingGetMyCode instead.
                swipeRefreshLayout.setRefreshing(false);
                presenter.onRetryButtonClick();
            }
        });
    }

    @OnClick(R.id.btnShare)
    void onShareButtonClick() {
        presenter.onShareMyCodeClick();
    }

    @OnClick(R.id.btnCopytoClipboard)
    void onCopyToClipboardClick() {
        presenter.onCopyToClipboardClick();
    }

    @OnClick(R.id.btnLetsgo)
    void onButtonLetsGoClick() {
        presenter.onButtonLetsGoClick();
    }

    @Override
    public void showLoadingGetMyCode() {
        showLoading(getString(R.string.progress_get_invite_code));
    }

    @Override
    public void showInviteCode(String inviteCode) {
        tvMyInviteCode.setText(inviteCode);
    }

    @Override
    public void showMessageGetCodeFailed() {
        showErrorMessage(getString(R.string.invite_getcode_err_failed));
    }

    @Override
    public void showMessageCopiedToClipboardSuccessful() {
        showSuccessMessage(getString(R.string.invite_mycode_copied_to_clipboard));
    }

    @Override
    public void shareInviteCode(String inviteCode) {
        IntentUtils.shareText(activity, ShareUtils.getShareApkTitle(), ShareUtils.getInviteCodeShareText(inviteCode));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}
