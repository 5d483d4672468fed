/*
 * Contract for the lucky wheel screen. The view fills and spins the wheel, shows results and
 * toggles the wheel, button and progress bar. The presenter receives the spin click and the
 * wheel's stop.
 */
package ir.dorrora.sesoot.ui.luckywheel;

import io.github.taldenor.luckywheel.LuckyItem;

import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

public interface LuckyWheelContract {
    interface ViewContract extends AbstractContract.BaseView {
        void showLoadingGetAwards();
        
        void setLuckyWheelUi(ArrayList<LuckyItem> luckyItems);
        
        /**
         * The presenter passes the prize id from the spin reply as searchIndex.
         */
        void startSpin(int searchIndex);
        
        void showMessageSuccessfulAward(String message);
        
        void showMessageNoLuckToday(String message);
        
        void showProgressBar();
        
        void hideProgressBar();
        
        void showSpinner();
        
        void hideSpinner();
        
        void showLuckyButton();
        
        void hideLuckyButton();
    }
    
    interface PresenterContract extends AbstractContract.BasePresenter {
        void onIFeelLuckyClick();
        
        /**
         * Called by the view when the wheel stops; it reports the last prize title.
         */
        void onStopSpin();
        
    }
}
