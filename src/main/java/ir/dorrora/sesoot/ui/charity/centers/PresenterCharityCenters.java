/*
 * Loads the charity center list through the charity service as soon as a view is attached, and
 * turns the reply into view calls: a list plus banner on success, a failure message otherwise. The
 * last successful reply is kept so its title and description can be shown on request, and a picked
 * center is passed on to the charity menu presenter.
 */
package ir.dorrora.sesoot.ui.charity.centers;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.charity.ResponseCharityGet;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.CharityService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.charity.menu.PresenterCharityMenu;

public class PresenterCharityCenters implements CharityCentersContract.PresenterContract
{
	private CharityCentersContract.ViewContract view;
	private ResponseCharityGet response;

	PresenterCharityCenters()
	{
		//default constructor
	}
	
	@Override
	public boolean isAllowedToProceed()
	{
		return PresenterUtils.isAllowedToProceed(view);
	}

	@Override
	public void attachView(AbstractContract.BaseView v)
	{
		this.view = (CharityCentersContract.ViewContract) v;
		loadCenters();
	}

	private void loadCenters()
	{
		// Nothing is requested unless the shared check on the attached view passes.
		if (isAllowedToProceed())
		{
			view.showLoadingGetCenters();
			CharityService.getInstance().getCharityCenters(RequestFactory.newBaseDeviceRequest(), new OnResponseListener()
			{
				@Override
				public void onSuccess(Object o)
				{
					ResponseCharityGet response = (ResponseCharityGet) o;
					handleResponse(response);
				}

				@Override
				public void onError(String errorMessages)
				{
					view.hideLoading();
					view.showMessageGetCentersFailed();
				}

				@Override
				public boolean isCallCanceled()
				{
					// Detaching nulls the view, which makes any in-flight call report itself as
					// canceled to the service.
					return (view == null);
				}

				private void handleResponse(ResponseCharityGet response)
				{
					view.hideLoading();

					// an empty center list counts as a failure
					if ((response != null) && (response.getData() != null) && (response.getData().getCenters() != null) && (response.getData().getCenters().size() != 0))
					{
						// Only a non-empty reply replaces the stored response, so a failed reload
						// keeps the previous title and description available.
						PresenterCharityCenters.this.response = response;
						view.showCentersList(response.getData().getCenters());
						view.showBanner(response.getData().getBannerUrl());
					}
					else
					{
						view.showMessageGetCentersFailed();
					}
				}
			});
		}
	}

	@Override
	public void onReloadCentersClick()
	{
		loadCenters();
	}

	@Override
	public void onShowTitleAndDescriptionClick()
	{
		String title = response.getData().getTitle();
		String description = response.getData().getDescription();

		// An empty title shows nothing at all, while an empty or null description is sent as an
		// empty string.
		if (!TextUtils.isEmpty(title))
		{
			if (!TextUtils.isEmpty(description))
			{
				view.showTitleAndDescription(title, description);
			}
			else
			{
				view.showTitleAndDescription(title, "");
			}
		}
	}

	@Override
	public void onCharityCenterClick(ResponseCharityGet.Center center)
	{
		PresenterCharityMenu.getInstance().onNewCharityCenterSelected(center);
	}

	@Override
	public void detachView()
	{
		this.view = null;
	}
}
