/*
 * Loads the province list through the shared PresenterSepcardAffiliateSearch and hands the result
 * to the attached view. It also forwards the chosen province to that shared presenter. Attaching a
 * view starts a load at once, and reloads run through the same path. A null view marks the
 * presenter as detached; the pending request checks for this through isCallCanceled.
 */
package ir.dorrora.sesoot.ui.sepcard.affiliates.searchfilter.province;

import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.sepcard.Province;
import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseSepcardCatProvince;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.sepcard.affiliates.search.PresenterSepcardAffiliateSearch;

public class PresenterProvince implements ProvinceContrac.PresenterContract {

    /**
     * Null before attachView and after detachView.
     */
    private ProvinceContrac.ViewContract view;

    PresenterProvince() {
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView abstractContratView) {
        // The cast throws if the attached view does not implement ProvinceContrac.ViewContract.
        view = (ProvinceContrac.ViewContract) abstractContratView;

        loadProvinces();
    }

    private void loadProvinces() {
        // The request is only made when PresenterUtils allows it for the current view.
        if (isAllowedToProceed()) {
            PresenterSepcardAffiliateSearch.getInstance().getCategoryProvinces(new OnResponseListener() {
                @Override
                public void onSuccess(Object body) {
                    handleProvinces((ResponseSepcardCatProvince) body);
                }

                public void handleProvinces(ResponseSepcardCatProvince provinces) {
                    // A null response, null data, null list or empty list all count as failure.
                    // Only a list with at least one province is shown.
                    if (provinces != null && provinces.getData() != null &&
                            provinces.getData().getProvinces() != null &&
                            provinces.getData().getProvinces().size() != 0)
                        view.showProvinces(provinces.getData().getProvinces());

                    else
                        view.showMesssageGetProvincesFailed();
                }

                @Override
                public void onError(String message) {
                    // The error path hides the loading indicator before reporting the failure.
                    view.hideLoading();
                    view.showMesssageGetProvincesFailed();
                }

                @Override
                public boolean isCallCanceled() {
                    // Returns true once detachView has cleared the view, marking the request as
                    // canceled.
                    return view == null;
                }
            });
        }
    }

    @Override
    public void onReloadProvincesClick() {
        loadProvinces();
    }

    @Override
    public void onProvinceSelected(Province province) {
        // The selection is stored on the shared search presenter, not here, so it stays after this
        // dialog and presenter are gone.
        PresenterSepcardAffiliateSearch.getInstance().onProvinceSelected(province);
    }

    @Override
    public void detachView() {
        // After this, isCallCanceled reports true for any request still running.
        this.view = null;
    }
}
