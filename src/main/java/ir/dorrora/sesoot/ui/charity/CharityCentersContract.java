/*
 * Defines the view and presenter roles for the charity centers screen, each extending the shared
 * payment contract so payment outcomes flow through the same pair.
 */
package ir.dorrora.sesoot.ui.charity;

import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.remote.model.charity.ResponseCharityGet;
import ir.dorrora.sesoot.ui.base.contract.AbstractPaymentContract;

import java.util.ArrayList;

public interface CharityCentersContract {
	
	interface ViewContract extends AbstractPaymentContract.BaseView {
		void showCentersList(ArrayList<ResponseCharityGet.Center> centers);
		void showMessageGetCentersFailed();
		/**
		 * Receives the center's mpin, the amount as text and a generated transaction id from the
		 * presenter.
		 */
		void navigateToCharityPayment(String mpin, String amount, String transId, PaymentManager.OnPaymentResultListener listener);
		void showLoadingGetCenters();
	}
	
	interface PresenterContract extends AbstractPaymentContract.BasePresenter {
		void onReloadCentersClick();
		void onCharityAndAmountSelected(ResponseCharityGet.Center center, long selectedAmount);
	}
}
