/*
 * Keeps one process-wide presenter for the menu screen, holding at most one view at a time.
 * attachView casts the view and straight away runs the registration check, which shows the balance
 * screen when the card is already marked registered and otherwise fetches card reports to decide
 * between balance and register screens. Tab clicks use the same local flag, and
 * onSepcardRegisterSuccessful is the hook the register presenter calls once a card is registered.
 * detachView clears the view, and the pending request's isCallCanceled reports that.
 */
package ir.dorrora.sesoot.ui.sepcard.menu;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseSepCardReport;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.SepcardService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;

public class PresenterSepcardMenu implements SepcardMenuContract.PresenterContract {

    /**
     * Created lazily by the first getInstance call; later calls return the same object, so the
     * held view survives across fragment instances until detached.
     */
    private static PresenterSepcardMenu instance = null;
    private SepcardMenuContract.ViewContract view;

    private PresenterSepcardMenu() {
    }

    public static PresenterSepcardMenu getInstance() {
        if (instance == null) {
            instance = new PresenterSepcardMenu();
        }
        return instance;
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        // A view that is not a SepcardMenuContract.ViewContract fails here with a
        // ClassCastException.
        this.view = (SepcardMenuContract.ViewContract) view;
        onViewAttached();
    }

    /**
     * Expects an attached view, as it calls the view directly.
     */
    public void onSepcardRegisterSuccessful() {
        view.showBalanceAndTurnoverScreen();
    }

    @Override
    public void onSepcardMerchantsClick() {
        view.showSepcardMerchantsScreen(SepcardService.getInstance()
                .getUrl());
    }

    @Override
    public void onSepcardBalanceAndTurnoverClick() {
        // A stored registration flag shows balance at once; without it the user goes to
        // registration rather than waiting on the network.
        if (AppDataManager.getInstance()
                .hasRegisteredSepcard()) {
            view.showBalanceAndTurnoverScreen();
        } else {
            view.showRegisterSepcardScreen();
        }
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    private void onViewAttached() {
        if (isAllowedToProceed()) {
            checkSepcardRegistration();
        }
    }

    private void checkSepcardRegistration() {
        if (isAllowedToProceed()) {
            if (AppDataManager.getInstance()
                    .hasRegisteredSepcard()) {
                // With the flag set no request is made, so loading is shown and hidden at once
                // before the balance screen replaces the container.
                view.showLoading();

                view.hideLoading();
                view.showBalanceAndTurnoverScreen();
            } else {
                view.showLoading();
                SepcardService.getInstance()
                        .getCardReports(RequestFactory.newBaseDeviceRequest(), new OnResponseListener() {
                            @Override
                            public void onSuccess(Object data) {
                                handleCardReport((ResponseSepCardReport) data);
                            }

                            public void handleCardReport(ResponseSepCardReport responseSepcardReport) {
                                // Success needs every level present: a non-null response, code 0,
                                // non-null data and a non-null transactions list; any missing part
                                // falls to the register screen.
                                if ((responseSepcardReport != null) && (responseSepcardReport.getCode() == 0
                                        && (responseSepcardReport.getData() != null) && responseSepcardReport.getData()
                                        .getTransactions() != null)) {
                                    // Stores the flag so later attaches and tab taps take the
                                    // local path and skip this request.
                                    AppDataManager.getInstance()
                                            .setHasRegisteredSepCard();
                                    view.hideLoading();
                                    view.showBalanceAndTurnoverScreen();
                                } else {
                                    view.hideLoading();
                                    view.showRegisterSepcardScreen();
                                }
                            }

                            @Override
                            public void onError(String error) {
                                // A failed request is treated like an unregistered card.
                                view.hideLoading();
                                view.showRegisterSepcardScreen();
                            }

                            @Override
                            public boolean isCallCanceled() {
                                // Reports the call as canceled once the view has been detached.
                                return view == null;
                            }
                        });
            }
        }
    }
}
