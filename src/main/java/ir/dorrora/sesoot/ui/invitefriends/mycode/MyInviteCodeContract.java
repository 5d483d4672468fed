/*
 * Pairs the invite code screen's view calls, which show loading, the code, failure, copy
 * confirmation and the share sheet, with the user actions the presenter receives: retry, share,
 * copy and continue.
 */
package ir.dorrora.sesoot.ui.invitefriends.mycode;

import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

public interface MyInviteCodeContract {
    interface ViewContract extends AbstractContract.BaseView {

        void showLoadingGetMyCode();

        void showInviteCode(String inviteCode);

        void showMessageGetCodeFailed();

        void showMessageCopiedToClipboardSuccessful();

        void shareInviteCode(String inviteCode);

    }

    interface PresenterContract extends AbstractContract.BasePresenter {

        void onRetryButtonClick();

        void onShareMyCodeClick();

        void onCopyToClipboardClick();

        void onButtonLetsGoClick();
    }
}
