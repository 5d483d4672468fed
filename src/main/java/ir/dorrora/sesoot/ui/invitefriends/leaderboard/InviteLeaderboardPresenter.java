/*
 * Presenter that fetches the user's invite leaderboard and moves the attached view through
 * loading, failure, empty and filled states. Attaching a view starts the fetch at once, and the
 * reload click repeats it. Both paths go through loadLeaderboard, which gives up when
 * PresenterUtils rejects the current view. The response callback reads the same view field that
 * detachView clears, so after detaching it reports the call as canceled.
 */
package ir.dorrora.sesoot.ui.invitefriends.leaderboard;

import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.invitefriends.ResponseInviteStatus;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.InviteService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;

public class InviteLeaderboardPresenter implements InviteLeaderboardContract.PresenterContract {

    /**
     * Null until attachView and again after detachView. The callback reads it when the response
     * arrives, not when the request was made.
     */
    private InviteLeaderboardContract.ViewContract view;

    InviteLeaderboardPresenter() {
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        // The cast throws ClassCastException for any view that does not implement the leaderboard
        // view contract.
        this.view = (InviteLeaderboardContract.ViewContract) view;
        loadLeaderboard();
    }

    private void loadLeaderboard() {
        if (!isAllowedToProceed()) {
            return;
        }
        view.showLoadingGetInviteLeaderboard();
        InviteService.getInstance().getMyInviteLeaderboard(RequestFactory.newBaseDeviceRequest(), new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleLeaderboardResponse((ResponseInviteStatus) response);
            }

            public void handleLeaderboardResponse(ResponseInviteStatus response) {
                // Loading is hidden before the response is checked, so failure, empty and filled
                // results all end with the spinner gone.
                view.hideLoading();
                if (response == null
                        || response.getData() == null
                        || response.getData().getGroups() == null) {
                    view.showMessageGetLeaderboardFailed();
                    return;
                }
                // An empty group list counts as a valid answer and shows the no-score state rather
                // than the failure message.
                if (response.getData().getGroups().size() == 0) {
                    view.showNoScoreAvailable();
                    return;
                }
                // The number shown is the member count of the first group. For example, a first
                // group with 7 members shows "7".
                view.showTotalScore(String.valueOf(response.getData().getGroups().get(0).getMembers().size()));
                view.showLeaderboard(response.getData().getGroups());
            }

            @Override
            public void onError(String message) {
                view.hideLoading();
                view.showMessageGetLeaderboardFailed();
            }

            @Override
            public boolean isCallCanceled() {
                return view == null;
            }
        });
    }

    @Override
    public void onReloadLeaderboardClick() {
        loadLeaderboard();
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
