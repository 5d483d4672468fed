/*
 * Runs the redeem flow. On confirm it reads the code from the view, skips empty input, shows
 * loading and sends the code with the device guid to the invite service. The reply hides loading,
 * then either records the redeem and reports success, or shows the server's description or a
 * generic failure. The view is held from attachView until detachView, and the later click goes
 * straight to the app-wide presenter.
 */
package ir.dorrora.sesoot.ui.invitefriends.redeem;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.invitefriends.RequestRedeemInvite;
import ir.dorrora.sesoot.data.remote.model.invitefriends.ResponseInviteJoin;
import ir.dorrora.sesoot.data.remote.service.InviteService;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;

public class RedeemInvitePresenter implements RedeemInviteContract.PresenterContract {
    private RedeemInviteContract.ViewContract view;
    
    RedeemInvitePresenter() {
    
    }
    
    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }
    
    @Override
    public void attachView(AbstractContract.BaseView view) {
        // The cast assumes the attached view implements ViewContract; any other BaseView fails
        // here with ClassCastException.
        this.view = (RedeemInviteContract.ViewContract) view;
    }
    
    @Override
    public void onConfirmRedeemCodeClick() {
        String RedeemCode = view.getRedeemCode();
        // Null or empty text sends nothing and shows no message.
        if (!TextUtils.isEmpty(RedeemCode)) {
            view.showLoadingValidatingCode();
            RequestRedeemInvite request = new RequestRedeemInvite();
            request.setInstanceId(AppDataManager.getInstance().getGuid());
            request.setInviteCode(RedeemCode);
            InviteService.getInstance().redeemInviteCode(request, new OnResponseListener() {
                @Override
                public void onSuccess(Object response) {
                    handleRedeemResponse((ResponseInviteJoin) response);
                }
                
                public void handleRedeemResponse(ResponseInviteJoin responseObject) {
                    view.hideLoading();
                    if (responseObject != null && responseObject.getData() != null) {
                        // Result 1 is the only success value. Any other number falls to the
                        // description branch: 0 with description "x" shows "x", while 0 with an
                        // empty description shows the generic failure.
                        if (responseObject.getData().getResult() == 1) {
                            // The redeem flag is stored before the view and the app-wide presenter
                            // are told.
                            AppDataManager.getInstance().setHasRedeemInviteCode();
                            view.showMessageRedeemCodeAccepted();
                            PresenterAtlantis.getInstance().onRedeemCodeAccepted();
                        } else {
                            if (!TextUtils.isEmpty(responseObject.getData().getDescription())) {
                                view.showMessageRedeemCodeNotAccepted(responseObject.getData().getDescription());
                            } else {
                                view.showMessageRedeemCodeFailed();
                            }
                        }
                    } else {
                        view.showMessageRedeemCodeFailed();
                    }
                }
                
                @Override
                public void onError(String error) {
                    view.hideLoading();
                    view.showMessageRedeemCodeFailed();
                }
                
                @Override
                public boolean isCallCanceled() {
                    // Reports the call as canceled once detachView has set view to null.
                    return view == null;
                }
            });
        }
    }
    
    @Override
    public void onRedeemLaterClick() {
        PresenterAtlantis.getInstance().onEnterRedeemCodeLaterClick();
    }
    
    
    @Override
    public void detachView() {
        this.view = null;
    }
}
