/*
 * Declares the contract between the Rightel internet package screen and its presenter. The view
 * shows filter lists, packages, a phone number field and errors. The presenter handles filter
 * changes, reloads, contact and self-number selection, and package purchase.
 */
package ir.dorrora.sesoot.ui.internet.rightel;

import ir.dorrora.sesoot.data.base.SearchFilter;
import ir.dorrora.sesoot.data.remote.model.internet.ResponseInternetPackage;
import ir.dorrora.sesoot.ui.base.contract.AbstractRightelInternetPayingContract;

import java.util.ArrayList;

/**
 * Contract between the Rightel internet presenter and its view.
 */
public interface RightelInternetContract
{
	/**
	 * The presenter looks this key up in the view's input params; when the key is present, its
	 * value is cast to a String and put in the phone number field.
	 */
	String KEY_MSISDN = "key_msisdn";

	interface ViewContract extends AbstractRightelInternetPayingContract.BaseView
	{
		void showGetInternetPackagesFailed();

		void showInternetPackages(ArrayList<ResponseInternetPackage.Package> packages, int bgResId);

		void setDurationItemSelected(int index);

		void setSimcardTypeSelected(int index);

		void showDurationTypeFilters(ArrayList<SearchFilter> durationTypeFilters);

		void showSimcardTypeFilters(ArrayList<SearchFilter> simcardTypeFilters);

		void setPhoneNumber(String phoneNumber);

		void showSimCardNotSupportedError();

		String getEnteredPhoneNumber();

		void openContactPicker();

		void showMessageContactNameSelected(String name);

		void showInvalidNumberError();
	}

	interface Presenter extends AbstractRightelInternetPayingContract.BasePresenter
	{
		/**
		 * Index is the position in the simcard filter list; the presenter treats 0 as prepaid and
		 * any other index as not prepaid.
		 */
		void onNewSimcardTypeSelected(int index);

		void onNewDurationTypeSelected(int index);

		void onReloadInternetPackagesClick();

		void onInternetPackagePurchaseClick(ResponseInternetPackage.Package internetPackage);

		void onSelectSelfNumberClick();

		void onSelectFromContactsClick();

		void onNewContactSelected(String phone, String name);

		void onClearPhoneNumberClick();
	}
}
