package ir.dorrora.sesoot.ui.sepcard.menu;

import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

/**
 * Pairs the menu view with its presenter: the presenter takes the two tab taps and the view shows
 * one of three screens, with the merchants screen given its URL.
 */
public interface SepcardMenuContract {
    interface ViewContract extends AbstractContract.BaseView {
        void showSepcardMerchantsScreen(String url);

        void showBalanceAndTurnoverScreen();

        void showRegisterSepcardScreen();

    }

    interface PresenterContract extends AbstractContract.BasePresenter {
        void onSepcardMerchantsClick();

        void onSepcardBalanceAndTurnoverClick();
    }
}
