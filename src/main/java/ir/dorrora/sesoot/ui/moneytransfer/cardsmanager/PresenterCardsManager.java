/*
 * Drives the card manager screen as one shared presenter that holds its view between attachView
 * and detachView. Loading builds the money-transfer menu and opens the outbound page; menu clicks
 * switch pages by item id; a new outbound card is saved only when its PAN is absent from the
 * fetched list or the fetch fails. Detaching clears the transfer and card caches and discards the
 * instance.
 */
package ir.dorrora.sesoot.ui.moneytransfer.cardsmanager;

import ir.dorrora.sesoot.data.menu.MenuFactory;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.OutboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.ResponseGetOutboundCards;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.moneytransfer.cache.CardsRepository;
import ir.dorrora.sesoot.ui.moneytransfer.cache.TransferManager;

import java.util.ArrayList;

public class PresenterCardsManager implements CardsManagerContract.PresenterContract {

    private static PresenterCardsManager instance;

    private CardsManagerContract.ViewContract view;
    /**
     * Menu item id last acted on; -1 means none yet, so the first click always goes through and up
     * navigation does nothing.
     */
    private int selectedOption = -1;


    private PresenterCardsManager() {
    }

    public static PresenterCardsManager getInstance() {
        if (instance == null)
            instance = new PresenterCardsManager();
        return instance;
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        // Throws ClassCastException if the view does not implement ViewContract.
        this.view = (CardsManagerContract.ViewContract) view;
    }

    @Override
    public void onPageLoadCompleted() {
        view.showOptionsMenu(MenuFactory.getInstance().getMoneyTransferMenu());
        // The outbound page selects menu position 0, which needs the menu already filled.
        view.showOutboundCardsManagementPage();
    }

    @Override
    public void onOptionItemClick(int selectedPosition) {
        // Repeated clicks on the already selected id are ignored. Ids 0 and 1 map to the inbound
        // and outbound pages; any other id is stored but changes nothing.
        if (selectedPosition != selectedOption) {
            selectedOption = selectedPosition;
            view.hideLoading();

            switch (selectedOption) {
                case 0:
                    showInboundCards();
                    break;
                case 1:
                    showOutboundCards();
                    break;
                default:
                    break;
            }

        }
    }

    private void showInboundCards() {
        selectedOption = 0;
        view.showInboundCardsManagementPage();
    }


    private void showOutboundCards() {
        selectedOption = 1;
        view.showOutboundCardsManagementPage();
        view.showBottomMenu();
    }

    @Override
    public void onUpNavigationRequested() {
        // Only a selection of 0 to 2 clears the transfer state and exits; before any selection,
        // with -1, the request is ignored.
        switch (selectedOption) {
            case 0:
            case 1:
            case 2:
                TransferManager.getInstance().clearUp();
                view.exit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAddCardToOutboundCards(final OutboundCard card) {
        CardsRepository.getInstance().getOutboundCards(new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                checkAndAddCard((ResponseGetOutboundCards) data);
            }

            @Override
            public void onError(String message) {
                // A failed fetch still saves the card, skipping the duplicate check.
                saveOutboundCard(card);
            }

            @Override
            public boolean isCallCanceled() {
                return view == null;
            }

            public void checkAndAddCard(ResponseGetOutboundCards response) {
                // A null response ends here without saving.
                if (response == null) {
                    return;
                }
                if (!containsCard(response.getData().getCards(), card)) {
                    saveOutboundCard(card);
                }
            }
        });
    }

    private boolean containsCard(ArrayList<OutboundCard> cards, OutboundCard outboundCard) {
        // Null or empty lists count as not containing the card.
        if (cards == null || cards.size() == 0) {
            return false;
        }
        for (OutboundCard card : cards) {
            // PANs match after trimming both sides, so "1234 " equals " 1234".
            if (card.getPan().trim().equals(outboundCard.getPan().trim())) {
                return true;
            }
        }
        return false;
    }

    private void saveOutboundCard(OutboundCard outboundCard) {
        CardsRepository.getInstance().addOutboundCard(outboundCard, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                onCardAdded((ResponseGetOutboundCards) data);
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public boolean isCallCanceled() {
                return view == null;
            }

            public void onCardAdded(ResponseGetOutboundCards response) {

            }
        });
    }

    @Override
    public void detachView() {
        // Clears the transfer session and cached cards, then drops the singleton so a later
        // getInstance starts with selectedOption back at -1.
        view = null;
        TransferManager.getInstance().clearUp();
        CardsRepository.getInstance().clearData();
        instance = null;
    }


}
