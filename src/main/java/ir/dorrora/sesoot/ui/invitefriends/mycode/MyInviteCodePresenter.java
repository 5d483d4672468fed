/*
 * Loads the user's invite code when a view attaches, keeps the last code received, and serves
 * share and copy requests from it. Every load goes through loadInviteCode, which stops when
 * PresenterUtils rejects the view. The response callback reads the same view field that detachView
 * clears, and it reports the call as canceled once that field is null.
 */
package ir.dorrora.sesoot.ui.invitefriends.mycode;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.invitefriends.ResponseInviteCode;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.InviteService;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.utils.IntentUtils;

public class MyInviteCodePresenter implements MyInviteCodeContract.PresenterContract {

    private MyInviteCodeContract.ViewContract view;
    /**
     * Set only by a successful response that carries a non-empty code, so a failed reload leaves
     * the previous code in place.
     */
    private String inviteCode;

    MyInviteCodePresenter() {
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (MyInviteCodeContract.ViewContract) view;
        loadInviteCode();
    }

    private void loadInviteCode() {
        if (!isAllowedToProceed()) {
            return;
        }
        view.showLoadingGetMyCode();
        InviteService.getInstance().getMyInviteCode(RequestFactory.newBaseDeviceRequest(), new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleInviteCodeResponse((ResponseInviteCode) response);
            }

            public void handleInviteCodeResponse(ResponseInviteCode response) {
                view.hideLoading();
                if (response == null
                        || response.getData() == null
                        || TextUtils.isEmpty(response.getData().getInviteCode())) {
                    view.showMessageGetCodeFailed();
                    return;
                }
                inviteCode = response.getData().getInviteCode();
                view.showInviteCode(response.getData().getInviteCode());
            }

            @Override
            public void onError(String message) {
                view.hideLoading();
                view.showMessageGetCodeFailed();
            }

            @Override
            public boolean isCallCanceled() {
                return view == null;
            }
        });
    }

    @Override
    public void onShareMyCodeClick() {
        // Without a code this click does nothing, while the copy click below starts a new load
        // instead.
        if (!TextUtils.isEmpty(inviteCode)) {
            view.shareInviteCode(inviteCode);
        }
    }

    @Override
    public void onCopyToClipboardClick() {
        if (!TextUtils.isEmpty(inviteCode)) {
            // The success message is shown only after the copy, and only on this branch.
            IntentUtils.copyToClipBoard("invite_code", inviteCode);
            view.showMessageCopiedToClipboardSuccessful();
        } else {
            // A copy click made before any code has arrived acts as a retry.
            loadInviteCode();
        }
    }

    @Override
    public void onButtonLetsGoClick() {
        PresenterAtlantis.getInstance().navigateToHomeInclusive();
    }

    @Override
    public void onRetryButtonClick() {
        loadInviteCode();
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
