/*
 * Fetches banner data from the server and stores the dynamic menu items it carries in the local
 * repository. run does nothing unless the app environment check passes. The request is
 * asynchronous and all the work happens in the success callback. That callback checks the
 * response, copies each item into a DynamicMenuItems record, hands the whole list to the
 * repository, then records the sync time. Errors are ignored, so the sync time only moves on a
 * usable response.
 */
package ir.dorrora.sesoot.data.sync.tasks;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.persist.db.dynamicmenu.DynamicMenuItems;
import ir.dorrora.sesoot.data.persist.db.dynamicmenu.DynamicMenuRepository;
import ir.dorrora.sesoot.data.remote.model.banner.ResponseGetBanner;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.service.BannerService;

import java.util.ArrayList;

public class CheckDynamicItems implements Runnable {

    private boolean isReady(){
        return AppDataManager.getInstance().checkEnvironment();
    }


    @Override
    public void run() {
        if (isReady()) {
            BannerService.getInstance().getBannerInfo(new OnResponseListener() {
                @Override
                public void onSuccess(Object response) {
                    // The cast expects the banner service to deliver a ResponseGetBanner to this
                    // listener.
                    handleBannerResponse((ResponseGetBanner) response);
                }

                @Override
                public void onError(String error) {
                }

                @Override
                public boolean isCallCanceled() {
                    return false;
                }

                public void handleBannerResponse(ResponseGetBanner response) {
                    // Only a response with data and a banner goes on to storage; a missing level
                    // at any depth ends the callback without a trace.
                    if (response == null)
                        return;
                    if (response.getData() == null)
                        return;
                    if (response.getData().getBanner() == null)
                        return;
                    convertAndStoreDynamicItems(response);
                    // The timestamp is saved only after the insert call has returned, so it
                    // follows the storing of this batch.
                    AppDataManager.getInstance().saveLastDynamicItemsSynced(System.currentTimeMillis());
                }
            });
        }
    }
    private void convertAndStoreDynamicItems(ResponseGetBanner response) {
        ArrayList<DynamicMenuItems> dynamicMenuItems = new ArrayList<>();
        // getDynamicItems() is called again for each field rather than held in a local; every call
        // reads the same response object.
        for (int i = 0; i < response.getData().getDynamicItems().size(); i++) {
            DynamicMenuItems model = new DynamicMenuItems();

            model.setId(response.getData().getDynamicItems().get(i).getId());
            model.setCallBankUrl(response.getData().getDynamicItems().get(i).getCallBackUrl());
            model.setPaymentEnabled(response.getData().getDynamicItems().get(i).isPaymentEnabled());
            model.setIconUrl(response.getData().getDynamicItems().get(i).getIconUrl());
            model.setEnabled(response.getData().getDynamicItems().get(i).isEnabled());
            model.setUrl(response.getData().getDynamicItems().get(i).getUrl());
            model.setTitle(response.getData().getDynamicItems().get(i).getTitle());

            // Adding at index i keeps the stored order equal to the server order; since i counts
            // up from zero this is the same as appending.
            dynamicMenuItems.add(i, model);
        }
        // The list goes to the repository in one call, so the whole batch is handed over together.
        DynamicMenuRepository.getInstance().insertAllDynamicMenuItems(dynamicMenuItems);
    }
}
