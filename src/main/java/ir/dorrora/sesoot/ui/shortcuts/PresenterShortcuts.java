/*
 * Drives the shortcuts screen. On attach it fetches the user's recent transactions from the server
 * and loads saved shortcut slots from the local repository, then hands both to the view. Saved
 * shortcuts are laid over a list of empty placeholder slots, with each stored item's id used as
 * its slot index; saveShortcutItem writes that index into the id before inserting. Item clicks are
 * routed to PresenterAtlantis navigation calls by numeric id. Tapping a past transaction starts a
 * repeat payment through the view, guarded by the paymentInProgress flag. Several callbacks test
 * view against null, which detachView sets, so they stop once the screen is gone.
 */
package ir.dorrora.sesoot.ui.shortcuts;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.menu.MenuFactory;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.persist.db.shortcuts.ShortcutItems;
import ir.dorrora.sesoot.data.persist.db.shortcuts.ShortcutsItemsRepository;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.lasttransaction.ResponseLastTransaction;
import ir.dorrora.sesoot.data.remote.request.RequestFactory;
import ir.dorrora.sesoot.data.remote.service.LastTransactionService;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PresenterShortcuts implements ShortcutsContract.PresenterContract
{

    /**
     * Set by attachView and cleared by detachView; callbacks read it to decide whether the screen
     * still exists.
     */
    private ShortcutsContract.ViewContract view;
    /**
     * Shortcut slots shown on the screen; it starts as placeholder items, and saved items are
     * written over their positions.
     */
    private ArrayList<ShortcutItems> shortcutItems;
    /**
     * Home-page services shown alongside the shortcuts, rebuilt on each load.
     */
    private ArrayList<ShortcutItems> serviceItems;
    /**
     * Set when a repeat payment starts and cleared only by the failure and security callbacks, so
     * further transaction taps are ignored while it is set.
     */
    private boolean paymentInProgress = false;


    @Override
    public boolean isAllowedToProceed()
    {
        return PresenterUtils.isAllowedToProceed(view);
    }


    @Override
    public void attachView(AbstractContract.BaseView view)
    {
        // The cast requires the view to implement ShortcutsContract.ViewContract. The view must be
        // stored before the two loads because both check it through isAllowedToProceed.
        this.view = (ShortcutsContract.ViewContract) view;

        loadLastTransactions();
        loadShortcutItems();
    }


    /**
     * load the user's last transactions from server.
     */
    private void loadLastTransactions()
    {
        // Skips the request when the view isn't ready or the user isn't activated, so no loading
        // indicator is shown either.
        if (!isAllowedToProceed() || !AppDataManager.getInstance().isUserActivated())
        {
            return;
        }

        view.showLoading();

        BaseRequest request = RequestFactory.newBaseDeviceRequest();
        LastTransactionService.getInstance().getLastTransactions(request, new OnResponseListener()
        {

            @Override
            public boolean isCallCanceled()
            {
                // Reports the call as canceled once detachView has cleared the view.
                return view == null;
            }


            @Override
            public void onSuccess(Object response)
            {
                view.hideLoading();
                handleTransactions((ResponseLastTransaction) response);
            }


            @Override
            public void onError(String error)
            {
                view.hideLoading();
            }


            private void handleTransactions(ResponseLastTransaction response)
            {
                // A missing response or data body leaves the shown transaction list as it was.
                if (response == null || response.getData() == null) return;

                List<ResponseLastTransaction.LastTransactionList> transactions =
                        ((ResponseLastTransaction.Data) response.getData()).getTransactionLists();


                // The cast to ArrayList matches the view contract and needs the response model to
                // hold its list in an ArrayList, otherwise it throws ClassCastException.
                view.showTransactions((ArrayList<ResponseLastTransaction.LastTransactionList>) transactions);
            }


        });
    }


    private void loadShortcutItems()
    {
        if (!isAllowedToProceed() || !AppDataManager.getInstance().isUserActivated()) return;

        // Both lists are rebuilt from MenuFactory on each call, so a repeat load starts again from
        // placeholders.
        serviceItems = new ArrayList<>();
        shortcutItems = new ArrayList<>();
        shortcutItems.addAll(MenuFactory.getInstance().getEmptyItems());
        serviceItems.addAll(MenuFactory.getInstance().getHomePageServices());

        ShortcutsItemsRepository.getInstance().getAllShortcuts(new ShortcutsItemsRepository.OnOperationListener()
        {
            @Override
            public void onSuccess(List<ShortcutItems> output)
            {
                // Saved items replace placeholders only when there is at least one and there are
                // no more saved items than slots. Each item's id is its slot index, so with eight
                // placeholders and saved ids 0, 2 and 5, those three slots are replaced and the
                // other five stay empty. An id outside the slot range makes set throw.
                if (output.size() > 0 && shortcutItems.size() >= output.size())
                {
                    for (int i = 0; i < output.size(); i++)
                    {
                        shortcutItems.set(output.get(i).getId(), output.get(i));
                    }
                }
                // The view update is posted through MainThreadImpl and rechecks view, since detach
                // may have happened while the repository was working.
                MainThreadImpl.getInstance().post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (view == null) return;
                        view.showShortcutItems(shortcutItems, serviceItems);
                        view.setEmptyShortcutItem(MenuFactory.getInstance().getEmptyItem());
                    }
                });
            }
        });
    }


    @Override
    public void detachView()
    {
        view = null;
    }


    @Override
    public void duplicateClicked()
    {
        view.showDuplicateMessage();
    }


    @Override
    public void navigateToRequestedItem(int requestedItemId)
    {
        // Maps a menu item id to the matching PresenterAtlantis navigation call; an id with no
        // case does nothing.
        switch (requestedItemId)
        {
            case 101:
                PresenterAtlantis.getInstance().onNavigateToInternetPackage();
                break;


            case 102:
                PresenterAtlantis.getInstance().onNavigateToCharge();
                break;


            case 103:
                PresenterAtlantis.getInstance().onNavigateToServiceBill();
                break;


            case 104:
                PresenterAtlantis.getInstance().onNavigateToSimBalance();
                break;


            case 105:
                PresenterAtlantis.getInstance().onNavigateToSocialBill();
                break;


            case 106:
                PresenterAtlantis.getInstance().onNavigateToCharity();
                break;


            case 107:
                PresenterAtlantis.getInstance().navigateToMoneyTransfer();
                break;


            case 108:
                PresenterAtlantis.getInstance().navigateToCardBalance();
                break;


            case 109:
                PresenterAtlantis.getInstance().navigateToSepCard();
                break;


            case 1011:
                PresenterAtlantis.getInstance().navigateToQR();
                break;
            case 1012:
                PresenterAtlantis.getInstance().navigateToAtiPay();
                break;
        }
    }


    @Override
    public void saveShortcutItem(ShortcutItems item, int position)
    {
        // A null item or an unready view ends here with nothing saved.
        if (!isAllowedToProceed() || item == null) return;

        ShortcutsItemsRepository.getInstance().checkExistsItems(item.getItemId(), new ShortcutsItemsRepository.OnOperationListener()
        {
            @Override
            public void onSuccess(List<ShortcutItems> output)
            {
                // A non-empty result means a shortcut with this item id is already stored, so the
                // duplicate message is shown instead of saving.
                if (output.size() > 0)
                {
                    MainThreadImpl.getInstance().post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            view.showDuplicateMessage();
                        }
                    });
                } else
                {
                    view.addShortcuts(item, position);
                    // The slot position is stored as the id, which loadShortcutItems later uses as
                    // the list index to put the item back in the same slot.
                    item.setId(position);
                    ShortcutsItemsRepository.getInstance().insertShortcutsSingleItem(item);
                }
            }
        });

    }


    @Override
    public void deleteShortcutItem(ShortcutItems items, int position)
    {
        if (!isAllowedToProceed() || items == null) return;

        // Removes the stored row through the repository; the view is not updated here.
        ShortcutsItemsRepository.getInstance().deleteShortcutItem(items);

    }


    @Override
    public void onTransactionClick(ResponseLastTransaction.LastTransaction transaction)
    {
        // Taps are ignored when the view isn't ready, the user isn't activated, the transaction is
        // null, the network is down, or a payment is already running.
        if (!isAllowedToProceed()
                || !AppDataManager.getInstance().isUserActivated()
                || transaction == null
                || !view.isNetWorkAvailable()
                || paymentInProgress)
        {
            return;
        }

        // prevent double payment
        paymentInProgress = true;

        // The terminal id is passed as text, and the target number gets a leading "0" before it
        // goes to the payment screen.
        String terminalId = String.valueOf(transaction.getTerminalId());
        view.navigateToPayment(terminalId, transaction.getOperatorId(),
                transaction.getAmount(),
                "0" + transaction.getTargetMsisdn(),
                transaction.getChargeCode(),
                transaction.getChargeType(),
                transaction.getThirdParty(),
                new PaymentManager.OnPaymentResultListener()
                {
                    @Override
                    public void onPaymentSuccessful(HashMap<String, String> purchaseResult)
                    {
                        if (view == null) return;
                        HashMap<Serializable, Serializable> reportParams = new HashMap<>();
                        // A terminal id of 0 gives report_type "2" and any other id gives "1"; for
                        // example, terminal id 4512 gives "1".
                        if (transaction.getTerminalId() == 0)
                            reportParams.put("report_type", "2");
                        else
                            reportParams.put("report_type", "1");
                        view.showSuccessfulPaymentReceipt(reportParams);
                    }


                    @Override
                    public void onPaymentFailed(HashMap<String, String> purchaseResult)
                    {
                        if (view == null) return;
                        // Clearing the flag lets the user tap a transaction again after a failed
                        // attempt.
                        paymentInProgress = false;
                        view.showFailedPaymentMessage();
                    }


                    @Override
                    public void onPaymentSecurityCompromised()
                    {
                        if (view == null) return;
                        paymentInProgress = false;
                        view.showPaymentSecurityCompromisedMessage();
                    }


                });
    }


}
