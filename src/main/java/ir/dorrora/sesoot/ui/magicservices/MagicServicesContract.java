package ir.dorrora.sesoot.ui.magicservices;

import ir.dorrora.sesoot.data.remote.model.wallet.ResponseScoreGet;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

/**
 * This is an interface witch defines View and Presenter components of MagicServices.
 */
public interface MagicServicesContract {

    /**
     * Screen side of the magic services feature; implemented by the view that the presenter below
     * drives.
     */
    interface ViewContract extends AbstractContract.BaseView{

        /**
         * this function should be called to show list of suggestions for payment
         */
        void showPurchaseRecommendations();

        /**
         * this function should be called to show the user's wallet balance
         * @param walletBalance wallet balance text to show
         */
        void showWalletBalance(String walletBalance);

        /**
         * this function should be called to show scores and their values on view.
         * @param currentScores list to show parsed on view
         */
        void showCurrentScores(ArrayList<ResponseScoreGet.Score> currentScores);
    }

    /**
     * Click handlers the view forwards to; attachView and detachView come from
     * AbstractContract.BasePresenter.
     */
    interface PresenterContract extends AbstractContract.BasePresenter{

        /**
         * on close click event
         */
        void onCloseClick();

        /**
         * on fast bill payment click event
         */
        void onFastBillPaymentClick();

        /**
         * on duplicate last purchase click event
         */
        void onDuplicateLastPurchaseClick();

        /**
         * on reload last purchases click event
         */
        void onReloadLastPurchasesClick();

        /**
         * Handles the click that reloads the wallet balance and the scores together, as shown by
         * showWalletBalance and showCurrentScores.
         */
        void onReloadWalletAndScoresClick();
    }




}
