/*
 * Contract between the redeem screen and its presenter: the view exposes the typed code and the
 * loading and result messages, and the presenter receives the confirm and later clicks.
 */
package ir.dorrora.sesoot.ui.invitefriends.redeem;

import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

public interface RedeemInviteContract {
    
    interface ViewContract extends AbstractContract.BaseView {
        void showMessageRedeemCodeAccepted();
        
        void navigateToMainMenuWithInviteMessage();
        
        String getRedeemCode();
        
        /**
         * Takes the server's description text and shows it as is; showMessageRedeemCodeFailed
         * covers the case where no such text exists.
         */
        void showMessageRedeemCodeNotAccepted(String message);
        
        void showMessageRedeemCodeFailed();
        
        void showLoadingValidatingCode();
        
    }
    
    interface PresenterContract extends AbstractContract.BasePresenter {
        void onConfirmRedeemCodeClick();
        
        void onRedeemLaterClick();
        
    }
    
}
