/*
 * Loads charity centers from CharityService, decides what the attached view shows, then turns a
 * chosen center and amount into a payment request. attachView must come first: it stores the view
 * and starts a load at once. Every later callback reads that same view field, which detachView
 * clears.
 */
package ir.dorrora.sesoot.ui.charity;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.charity.ResponseCharityGet;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.CharityService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;

import java.io.Serializable;
import java.util.HashMap;

public class PresenterCharityCenters implements CharityCentersContract.PresenterContract {
	
	private CharityCentersContract.ViewContract view;
	private ResponseCharityGet centersResponse;
	
	PresenterCharityCenters() {}
	
	@Override
	public boolean isAllowedToProceed() {
		return PresenterUtils.isAllowedToProceed(view);
	}
	
	@Override
	public void attachView(AbstractContract.BaseView view) {
		this.view = (CharityCentersContract.ViewContract) view;
		loadCenters();
	}
	
	private void loadCenters() {
		if (isAllowedToProceed()) {
			view.showLoadingGetCenters();
			// The listener's isCallCanceled reports the call as canceled once detachView has
			// cleared view.
			CharityService.getInstance().getCharityCenters(RequestFactory.newBaseDeviceRequest(), new OnResponseListener() {
				@Override
				public void onSuccess(Object data) {
					handleCentersResponse((ResponseCharityGet) data);
				}
				
				public void handleCentersResponse(ResponseCharityGet response) {
					
					view.hideLoading();
					// A null response, null data, null center list or empty list all count as
					// failure; for example, a successful call with zero centers shows the same
					// message as a network error.
					if (response == null || response.getData() == null
							|| ((ResponseCharityGet.Data) response.getData()).getCenters() == null
							|| ((ResponseCharityGet.Data) response.getData()).getCenters().size() == 0) {
						view.showMessageGetCentersFailed();
						return;
					}
					
					centersResponse = response;
					view.showCentersList(((ResponseCharityGet.Data) response.getData()).getCenters());
				}
				
				@Override
				public void onError(String errMsg) {
					view.hideLoading();
					view.showMessageGetCentersFailed();
				}
				
				@Override
				public boolean isCallCanceled() {
					return view == null;
				}
			});
		}
	}
	
	@Override
	public void onReloadCentersClick() {
		loadCenters();
	}
	
	@Override
	public void onCharityAndAmountSelected(ResponseCharityGet.Center center, long selectedAmount) {
		
		// Repeats the dialog's 1000 minimum, so a call with 999 returns without starting a payment
		// or telling the view.
		if (center == null || selectedAmount < 1000) {
			return;
		}
		
		view.navigateToCharityPayment(center.getMpin(), String.valueOf(selectedAmount), generateTransactionId(), new PaymentManager.OnPaymentResultListener() {
			@Override
			public void onPaymentSuccessful(HashMap<String, String> paymentParams) {
				// Each payment callback checks view because the result can arrive after
				// detachView.
				if (view != null) {
					HashMap<Serializable, Serializable> receiptParams = new HashMap<>();
					// Only the report type is passed to the receipt; the paymentParams from
					// PaymentManager are not copied into it.
					receiptParams.put("report_type", "7");
					view.showSuccessfulPaymentReceipt(receiptParams);
				}
			}
			
			@Override
			public void onPaymentFailed(HashMap<String, String> paymentParams) {
				if (view != null) {
					view.showFailedPaymentMessage();
				}
			}
			
			@Override
			public void onPaymentSecurityCompromised() {
				if (view != null) {
					view.showPaymentSecurityCompromisedMessage();
				}
			}
		});
	}
	
	private String generateTransactionId() {
		// Concatenates the user's MSISDN with System.nanoTime(), so each payment by the same user
		// gets a time-based suffix.
		return AppDataManager.getInstance().getUserMsisdn() + String.valueOf(System.nanoTime());
	}
	
	
	@Override
	public void detachView() {
		view = null;
	}
	
	@Override
	public void onPaymentClick() {}
}
