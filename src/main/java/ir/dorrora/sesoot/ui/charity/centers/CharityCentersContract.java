/*
 * Declares both sides of the charity centers screen: the view's callbacks for loading, failure,
 * banner, list and title display, and the presenter's handlers for reloading, requesting the title
 * text and picking a center.
 */
package ir.dorrora.sesoot.ui.charity.centers;

import ir.dorrora.sesoot.data.remote.model.charity.ResponseCharityGet;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

public interface CharityCentersContract
{
	interface PresenterContract extends AbstractContract.BasePresenter
	{
		void onReloadCentersClick();

		void onShowTitleAndDescriptionClick();

		void onCharityCenterClick(ResponseCharityGet.Center center);
	}

	interface ViewContract extends AbstractContract.BaseView
	{
		void showLoadingGetCenters();

		void showMessageGetCentersFailed();

		void showBanner(String imageUrl);

		void showCentersList(ArrayList<ResponseCharityGet.Center> centers);

		void showTitleAndDescription(String title, String description);
	}
}
