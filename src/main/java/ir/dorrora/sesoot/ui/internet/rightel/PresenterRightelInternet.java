package ir.dorrora.sesoot.ui.internet.rightel;

import android.text.TextUtils;

import io.github.taldenor.utils.PidgetUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.base.MobileOperator;
import ir.dorrora.sesoot.data.base.SearchFilter;
import ir.dorrora.sesoot.data.menu.MenuFactory;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.internet.ResponseInternetPackage;
import ir.dorrora.sesoot.data.remote.service.InternetPackageService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.internet.menu.PackageCache;
import ir.dorrora.sesoot.utils.RightelUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Presenter for the Rightel internet packages page. It has 2 important tasks to perform:
 * 1. Show the Rightel internet packages
 * 2. Filter the packages by the simcard and duration types selected by the user
 */
public class PresenterRightelInternet implements RightelInternetContract.Presenter
{
	private RightelInternetContract.ViewContract       view;
	private ArrayList<ResponseInternetPackage.Package> allPackages;
	private ArrayList<ResponseInternetPackage.Package> filteredPackages;
	/**
	 * Index 0 filters for prepaid packages and any other index for postpaid ones. The index lives
	 * in the presenter, so it is pushed back to the view on every attach.
	 */
	private int simcardTypeIndex   = 0;
	/**
	 * Index into durationTypeFilters, read there without a bounds check. The starting value 1
	 * means that list needs at least two entries.
	 */
	private int durationTypeIndex  = 1;
	/**
	 * Cleared only inside the delayed runnable, so filter changes made before it runs also go down
	 * the delayed path.
	 */
	private boolean firstFilter = true;
	private HashMap<Serializable, Serializable> inputParams;

	//Used for simcard and duration filters
	private ArrayList<SearchFilter> simcardTypeFilters  = new ArrayList<>();
	private ArrayList<SearchFilter> durationTypeFilters = new ArrayList<>();

	//Used for getting a list of the supported mobile operators
	private ArrayList<MobileOperator> mobileOperators = new ArrayList<>();

	/**
	 * The filters and operators are copied once per presenter. Re-attaching a view reuses these
	 * lists instead of fetching them again.
	 */
	PresenterRightelInternet()
	{
		mobileOperators.addAll(MenuFactory.getInstance().getMobileOperators());
		simcardTypeFilters.addAll(RightelUtils.getSimCardFilters());
		durationTypeFilters.addAll(RightelUtils.getDurationTypeFilters());
	}

	@Override public boolean isAllowedToProceed()
	{
		return PresenterUtils.isAllowedToProceed(view);
	}

	@Override public void attachView(AbstractContract.BaseView baseView)
	{
		// Every attached view must implement RightelInternetContract.ViewContract, or this cast
		// throws ClassCastException.
		view = (RightelInternetContract.ViewContract) baseView;

		//Set the simcard and duration filter
		view.showSimcardTypeFilters(simcardTypeFilters);
		view.showDurationTypeFilters(durationTypeFilters);

		//Now we have to select the filter items
		view.setDurationItemSelected(durationTypeIndex);
		view.setSimcardTypeSelected(simcardTypeIndex);

		//Get the input params, which may hold a phone number
		inputParams = view.getInputParams();

		//Now prefill phone number
		prefillPhoneNumber();

		//Now get the filtered internet packages
		loadInternetPackages();
	}

	/**
	 * If a phone number is given in the input params we should prefill the phone number on the view
	 */
	private void prefillPhoneNumber()
	{
		//We should check if we have an inputParams
		if (inputParams != null && inputParams.size() > 0)
		{
			//Check if msisdn is given
			if (inputParams.containsKey(RightelInternetContract.KEY_MSISDN))
			{
				// The value stored under KEY_MSISDN must be a String, or this cast throws
				// ClassCastException.
				String msisdn = (String) inputParams.get(RightelInternetContract.KEY_MSISDN);
				view.setPhoneNumber(msisdn);
			}
		}
	}

	/**
	 * Loads the internet packages via {@link PackageCache} if they are not loaded yet, otherwise shows the packages
	 * matching the current filters.
	 */
	private void loadInternetPackages()
	{
		// Nothing is requested or shown while PresenterUtils refuses the current view.
		if (isAllowedToProceed())
		{
			//If all packages are not already initialized
			if (allPackages == null)
			{
				//Show loading
				view.showLoading();

				//Request the packages
				PackageCache.getInstance().getInternetPackages(new OnResponseListener()
				{
					// A null data still reaches handlePackagesResponse, which reports the failure.
					@Override public void onSuccess(Object data)
					{
						handlePackagesResponse((ResponseInternetPackage) data);
					}

					@Override public void onError(String message)
					{
						view.hideLoading();
						view.showError(message);
					}

					@Override public boolean isCallCanceled()
					{
						// This becomes true once detachView has cleared the view, so PackageCache
						// can treat the call as canceled.
						return view == null;
					}
				});
			}

			//If we already have the packages
			else
			{
				//Show only the filtered packages
				showFilteredPackages();
			}
		}
	}

	/**
	 * To handle the received packages we simply check their content to finally decide to show the packages on view
	 * or show that loading the packages failed.
	 *
	 * @param responseInternetPackage Packages and their providers, we will filter them as requested by user
	 */
	private void handlePackagesResponse(ResponseInternetPackage responseInternetPackage)
	{
		//Hide loading
		view.hideLoading();

		//Check if we have the proper data
		if (responseInternetPackage != null && responseInternetPackage.getProviders() != null)
		{
			// allPackages becomes non-null only after a usable response. From then on
			// loadInternetPackages filters locally instead of requesting again. A response with no
			// matching provider leaves an empty list, which still counts as loaded.
			allPackages = new ArrayList<>();
			allPackages.clear();

			//In this loop we have to decide to show packages related to each provider, but our goal is Rightel
			for (ResponseInternetPackage.Provider provider : responseInternetPackage.getProviders())
			{
				//Do not show those who do not have any available packages now
				if (provider.getPackages() != null && provider.getPackages().size() != 0)
				{
					//Show only the provider with id 3 or Rightel
					if (provider.getId().equals("3"))
					{
						// Providers with a null or empty package list were already skipped above,
						// so only non-empty lists are added.
						allPackages.addAll(provider.getPackages());
					}
				}
			}

			//Finally show the filtered packages
			showFilteredPackages();
		}

		else
		{
			//Something went wrong, no packages available to show on screen
			view.showGetInternetPackagesFailed();
		}
	}

	/**
	 * Filters internet packages based on given simcard & duration types.
	 * <p>
	 * <b>Note:</b> Here we want to get a filtered list of packages available in {@code allPackages} variable, this code
	 * will iterate on packages, check their duration type and simcard type and eventually create a new filtered list of
	 * {@link ResponseInternetPackage.Package}s, then we will pass them to view to be displayed.
	 */
	private void showFilteredPackages()
	{
		if (isAllowedToProceed())
		{
			if (filteredPackages == null)
			{
				filteredPackages = new ArrayList<>();
			}

			//Before anything, make the filtered packages empty for consistency reasons ;)
			filteredPackages.clear();

			//Find the currently selected simcard type
			boolean isPrepaid = simcardTypeIndex == 0;

			//Then get the currently selected duration type
			String durationType = String.valueOf(durationTypeFilters.get(durationTypeIndex).getId());

			//Iterate on all known packages to filter them
			if (allPackages != null)
			{
				// A package is kept only if three things match: its prepaid flag matches
				// simcardTypeIndex == 0, its duration type equals the selected filter id as text,
				// and its charge type is "12". For example, index 0 with a filter id of 1 keeps
				// prepaid packages whose duration type is "1".
				for (ResponseInternetPackage.Package pack : allPackages)
				{
					//Decide to show or ignore the package
					if (pack.isPrepaid() == isPrepaid && pack.getDurationType().equals(durationType) &&
							pack.getChargeType().equals("12"))
					{
						filteredPackages.add(pack);
					}
				}

				//Only when filtering for the first time, show the packages after a short delay
				if (firstFilter)
				{
					// The runnable reads the shared filteredPackages list when it runs. It shows
					// whatever the latest filter left there, not a copy taken now.
					MainThreadImpl.getInstance().postDelayed(new Runnable()
					{
						@Override public void run()
						{
							//Show the filtered packages now
							if (view != null)
							{
								// The pay button background comes from the operator at index 2, so
								// the operator list must hold at least three entries.
								view.showInternetPackages(filteredPackages,
										mobileOperators.get(2).getButtonPayBackground());
							}

							//When finished filtering set firstFilter to false
							firstFilter = false;
						}
					}, 750);
				}

				else
				{
					//Show the filtered packages now
					view.showInternetPackages(filteredPackages, mobileOperators.get(2).getButtonPayBackground());
				}

			}
		}
	}

	@Override public void detachView()
	{
		// A null view is what isCallCanceled and the payment callbacks check for.
		view = null;
		InternetPackageService.getInstance().cancelAllRequests();
	}

	@Override public void onClearPhoneNumberClick()
	{
		view.setPhoneNumber("");
	}

	@Override public void onSelectFromContactsClick()
	{
		//Call view to ask from user
		view.openContactPicker();
	}

	@Override public void onNewContactSelected(String phone, String name)
	{
		//First check if number is valid
		if (ValidationUtils.validateMsiSdn(phone))
		{
			// Formatting happens only after validation. An empty result leaves the field
			// unchanged, but the contact name message is still shown.
			String formattedPhone = PidgetUtils.formatToIranCellPhoneNumber(phone);
			if (!TextUtils.isEmpty(formattedPhone))
			{
				//Set entered phone
				view.setPhoneNumber(formattedPhone);
			}

			//Also show a message with the contact name
			if (!TextUtils.isEmpty(name))
			{
				view.showMessageContactNameSelected(name);
			}
		}
	}

	@Override public void onNewSimcardTypeSelected(int selectedSimcardIndex)
	{
		// The index is stored first because showFilteredPackages reads it. Before packages arrive,
		// the filter step shows nothing and only the index is kept.
		simcardTypeIndex = selectedSimcardIndex;

		//Now show filtered packages
		showFilteredPackages();
	}

	@Override public void onNewDurationTypeSelected(int selectedDurationIndex)
	{
		durationTypeIndex = selectedDurationIndex;

		//Now show filtered packages
		showFilteredPackages();
	}

	@Override public void onReloadInternetPackagesClick()
	{
		loadInternetPackages();
	}

	@Override public void onInternetPackagePurchaseClick(ResponseInternetPackage.Package internetPackage)
	{
		//Check for correct phone number
		String entered = view.getEnteredPhoneNumber();
		// Payment starts only for a valid number. The payer is the user's own msisdn from
		// AppDataManager and the recipient is the entered number.
		if (ValidationUtils.validateMsiSdn(entered))
		{
			//Navigate to payment
			view.navigateToRightelInternetPayment(internetPackage.getId(),
												  AppDataManager.getInstance().getUserMsisdn(),
												  view.getEnteredPhoneNumber(), new PaymentManager.OnPaymentResultListener()
					{
						@Override public void onPaymentFailed(HashMap<String, String> parsedPayErrors)
						{
							// Payment results can arrive after detachView, so each callback checks
							// the view first.
							if (view != null)
							{
								view.showFailedPaymentMessage();
							}
						}

						@Override public void onPaymentSuccessful(HashMap<String, String> parsedPayErrors)
						{
							if (view != null)
							{
								HashMap<Serializable, Serializable> reportParams = new HashMap<>();
								reportParams.put("report_type", "2");

								view.showSuccessfulPaymentReceipt(reportParams);
							}
						}

						@Override public void onPaymentSecurityCompromised()
						{
							if (view != null)
							{
								view.showPaymentSecurityCompromisedMessage();
							}
						}
					});
		}

		else
		{
			view.showInvalidNumberError();
		}
	}

	@Override public void onPaymentClick()
	{

	}

	@Override public void onSelectSelfNumberClick()
	{
		view.setPhoneNumber(AppDataManager.getInstance().getUserMsisdn());
	}
}
