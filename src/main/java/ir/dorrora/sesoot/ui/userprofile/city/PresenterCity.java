/*
 * Loads the cities of the province chosen in PresenterUserProfile and sends the chosen city back
 * to it. attachView stores the view and starts the request straight away, and reload repeats that
 * request. A request is sent only when isAllowedToProceed agrees. A missing or empty city list
 * counts as failure. detachView clears the view, and isCallCanceled then reports every pending
 * call as canceled.
 */
package ir.dorrora.sesoot.ui.userprofile.city;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.sepcard.RequestGetCity;
import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseGetCity;
import ir.dorrora.sesoot.data.remote.service.SepcardService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.userprofile.profile.PresenterUserProfile;

public class PresenterCity implements CityContract.PresenterContract {
	private CityContract.ViewContract view;

	PresenterCity() {
	}

	@Override
	public boolean isAllowedToProceed() {
		return PresenterUtils.isAllowedToProceed(view);
	}

	@Override
	public void attachView(AbstractContract.BaseView view) {
		// Throws ClassCastException if the view does not implement CityContract.ViewContract.
		this.view = (CityContract.ViewContract) view;
		loadCities();
	}

	@Override
	public void onReloadCitiesClick() {
		loadCities();
	}

	private void loadCities() {
		// When this is false nothing happens: no loading state is shown and no request is made.
		if (isAllowedToProceed()) {
			view.showLoadingGetCities();
			RequestGetCity requestGetCity = new RequestGetCity();
			requestGetCity.setInstanceId(AppDataManager.getInstance().getGuid());
			// getSelectedProvince must return a province here, because its getId is called
			// directly.
			requestGetCity.setProvinceId(PresenterUserProfile.getInstance().getSelectedProvince().getId());
			SepcardService.getInstance().getCities(requestGetCity, new OnResponseListener() {
				@Override
				public void onSuccess(Object result) {
					handleCities((ResponseGetCity) result);
				}

				public void handleCities(ResponseGetCity response) {
					// A null response, null data, null list or a list of zero cities all lead to
					// the failure state with retry. For example, an empty list shows retry, not an
					// empty grid.
					if (response != null && response.getData() != null &&
							response.getData().getCities() != null && response.getData().getCities().size() != 0) {

						view.showCities(response.getData().getCities());
					} else
						view.showMessageGetCitiesFailed();
				}

				@Override
				public void onError(String error) {
					// Calls hideLoading before showing the failure state.
					view.hideLoading();
					view.showMessageGetCitiesFailed();
				}

				@Override
				public boolean isCallCanceled() {
					// Returns true once detachView has set view to null.
					return view == null;
				}
			});
		}
	}

	@Override
	public void onCitySelected(ResponseGetCity.City selectedCity) {
		// Hands the chosen city to the PresenterUserProfile singleton.
		PresenterUserProfile.getInstance().onNewCitySelected(selectedCity);
	}

	@Override
	public void detachView() {
		view = null;
	}
}
