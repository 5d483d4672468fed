/*
 * Drives the lucky wheel screen. Attaching a view loads the prize titles at once, keeping the
 * wheel and button hidden until they arrive. A spin click asks the server for a prize, stores its
 * id and title, and tells the view to spin to that id; when the wheel stops, the view calls
 * onStopSpin, which shows the stored title. lastAwardTitle and prizeId are shared between the spin
 * reply and onStopSpin, so onStopSpin expects a spin reply to have come first; detachView nulls
 * the view, which marks pending calls as canceled.
 */
package ir.dorrora.sesoot.ui.luckywheel;

import ir.dorrora.sesoot.data.menu.MenuFactory;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.luckywheel.ResponseLuckyWheelAwards;
import ir.dorrora.sesoot.data.remote.model.luckywheel.ResponseLuckyWheelSpin;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.LuckyWheelService;
import ir.dorrora.sesoot.data.remote.service.LuckyWheelSpinService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;

import java.util.ArrayList;

public class PresenterLuckyWheel implements LuckyWheelContract.PresenterContract {
    
    private LuckyWheelContract.ViewContract view;
    /**
     * Starts empty, so onStopSpin before any prize reply would show an empty message.
     */
    private String lastAwardTitle = "";
    /**
     * Parsed from the first prize's id string and used as the wheel index.
     */
    private int prizeId;
    
    
    PresenterLuckyWheel() {
    }
    
    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (LuckyWheelContract.ViewContract) view;
        // Loading starts on attach, so the view must be ready to show loading when attachView is
        // called.
        loadAwards();
    }
    
    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }
    
    
    private void loadAwards() {
        final ArrayList<String> titleOfRewards = new ArrayList<>();
        // When this returns false nothing is requested, and the wheel and button keep their state.
        if (isAllowedToProceed()) {
            view.showLoadingGetAwards();
            view.hideSpinner();
            view.hideLuckyButton();
            BaseRequest request = RequestFactory.newBaseDeviceRequest();
            LuckyWheelService.getInstance().getAwards(request, new OnResponseListener() {
                @Override
                public void onSuccess(final Object data) {
                    handleAwards((ResponseLuckyWheelAwards) data);
                }
                
                private void handleAwards(final ResponseLuckyWheelAwards responseLuckyWheelAwards) {
                    if (responseLuckyWheelAwards != null && responseLuckyWheelAwards.getData() != null) {
                        // Titles are collected in the server's order, and MenuFactory turns the
                        // list into wheel items.
                        for (int i = 0; i < responseLuckyWheelAwards.getData().getAwards().size(); i++) {
                            titleOfRewards.add(responseLuckyWheelAwards.getData().getAwards().get(i).getAwardTitle());
                        }
                        view.setLuckyWheelUi(MenuFactory.getInstance().getLuckyWheelItems(titleOfRewards));
                        view.showSpinner();
                        view.showLuckyButton();
                        view.hideLoading();
                    } else {
                        view.hideLoading();
                    }
                }
                
                @Override
                public void onError(final String error) {
                    view.hideLoading();
                    view.showError(error);
                }
                
                @Override
                public boolean isCallCanceled() {
                    return view == null;
                }
            });
        }
    }
    
    @Override
    public void onIFeelLuckyClick() {
        if (isAllowedToProceed()) {
            // Hidden before the request so a second spin cannot start while one is pending. The
            // no-luck and error paths show it again, and onStopSpin does so after a spin.
            view.hideLuckyButton();
            BaseRequest requestAwardSpin = RequestFactory.newBaseDeviceRequest();
            LuckyWheelSpinService.getInstance().getAward(requestAwardSpin, new OnResponseListener() {
                @Override
                public void onSuccess(final Object data) {
                    handleSpinResponse((ResponseLuckyWheelSpin) data);
                }
                
                public void handleSpinResponse(final ResponseLuckyWheelSpin responseLuckyWheelSpin) {
                    // A reply counts as a prize only with data and at least one prize, and only
                    // the first prize is used. For example, id "3" makes the wheel stop at index
                    // 3, while a non-numeric id makes Integer.parseInt throw
                    // NumberFormatException.
                    if (responseLuckyWheelSpin != null && responseLuckyWheelSpin.getData() != null && responseLuckyWheelSpin.getData().getPrize().size() > 0) {
                        prizeId = Integer.parseInt(responseLuckyWheelSpin.getData().getPrize().get(0).getId());
                        view.startSpin(prizeId);
                        // onStopSpin reads this title when the wheel stops.
                        lastAwardTitle = responseLuckyWheelSpin.getData().getPrize().get(0).getAward();
                    } else {
                        view.showLuckyButton(); //we don't start spin, now the user has the button
                        // Without data the description is empty, so the no-luck message shows an
                        // empty string.
                        String description = (responseLuckyWheelSpin != null && responseLuckyWheelSpin.getData() != null)
                                ? responseLuckyWheelSpin.getData().getDescription() : "";
                        view.showMessageNoLuckToday(description);
                    }
                }
                
                @Override
                public void onError(final String error) {
                    //prepare for running a new spin
                    view.hideProgressBar();
                    view.showLuckyButton();
                    view.showError(error);
                }
                
                @Override
                public boolean isCallCanceled() {
                    return view == null;
                }
            });
        }
    }
    
    @Override
    public void onStopSpin() {
        //prepare for running a new spin
        view.showLuckyButton();
        // The message is the title from the latest spin reply, and the button shown just before
        // allows another spin.
        view.showMessageSuccessfulAward(lastAwardTitle);
    }
    
    @Override
    public void detachView() {
        this.view = null;
    }
}
