/*
 * Runs the shortcuts screen: a three-column grid of shortcut slots and a list of recent
 * transactions. Both are filled through the ShortcutsContract.ViewContract methods this fragment
 * implements. onResume creates and attaches a presenter only when none exists, and onDestroyView
 * detaches and drops it. User actions travel from the adapters through OnItemListener or
 * OnTransactionClickListener into dialogs and presenter calls. Results come back as adapter edits,
 * messages or a payment flow.
 */
package ir.dorrora.sesoot.ui.shortcuts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;

import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.widget.ParsiAutoFitTextView;
import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.persist.db.shortcuts.ShortcutItems;
import ir.dorrora.sesoot.data.remote.model.lasttransaction.ResponseLastTransaction;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.shortcuts.add.FragmentAddItem;
import ir.dorrora.sesoot.ui.shortcuts.delete.FragmentDeleteItem;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;
import ir.dorrora.sesoot.utils.NetworkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FragmentShortcuts extends BaseFragment implements ShortcutsContract.ViewContract {
    @BindView(R.id.recyclerviewMyApp)
    GridRecyclerView recyclerviewMyApp;
    @BindView(R.id.recyclerviewLastTransactions)
    RecyclerView recyclerViewLast;
    /**
     * Created anew by each showShortcutItems call; the other contract methods use it, so that call
     * has to come first.
     */
    private AdapterShortcuts adapter;
    private ShortcutsContract.PresenterContract presenter;

    public static FragmentShortcuts newInstance() {
        return new FragmentShortcuts();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_my_app, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check keeps a resume after a pause from attaching a second presenter; the page
        // title and bottom navigation are updated only on that first attach.
        if (presenter == null) {
            presenter = new PresenterShortcuts();
            presenter.attachView(this);
            updateNavigationUi();

        }
    }

    private void updateNavigationUi() {
        PresenterAtlantis.getInstance().removePageTitle();
        PresenterAtlantis.getInstance().showBottomNavigation();
    }

    private AdapterLastTransAction lastTransactionAdapter;

    @Override
    public void showShortcutItems(ArrayList<ShortcutItems> shortcutItems, ArrayList<ShortcutItems> serviceItems) {
        // Each call replaces the adapter, so a placeholder stored through setPrevItem on the old
        // adapter is not carried over.
        adapter = new AdapterShortcuts(shortcutItems, new OnItemListener() {
            @Override
            public  void onItemClick(int mainPosition) {
                // An empty slot opens the add dialog listing serviceItems. The chosen item goes to
                // the adapter with the tapped slot's position, which routes it to onSaveToDb
                // below.
                showDialogFragment(FragmentAddItem.newInstance(serviceItems, new FragmentAddItem.OnItemClickListener() {
                    @Override
                    public  void onClick(ShortcutItems newShortcutItem) {
                        adapter.insertToDb(newShortcutItem, mainPosition);
                    }
                }));
            }

            @Override
            public void onNavigateClick(int itemId) {
                // Without a network the tap does nothing and no message is shown.
                if (NetworkUtils.isNetworkAvailable())
                    presenter.navigateToRequestedItem(itemId);
            }

            @Override
            public void onDuplicateItemClick() {
                presenter.duplicateClicked();
            }
            @Override
            public void onSaveToDb( ShortcutItems newShortcutItem , int position) {
                presenter.saveShortcutItem(newShortcutItem, position);
            }
            @Override
            public void onDeleteClick( ShortcutItems items, int adapterPosition) {
                // Deletion needs confirmation. On confirm the grid is changed first, putting the
                // placeholder back in the slot, and then the presenter's deleteShortcutItem gets
                // the same item and position.
                showDialogFragment(FragmentDeleteItem.newInstance(items, new FragmentDeleteItem.OnKeyListener() {
                    @Override
                    public void onConfirmClick() {
                        adapter.delete(items, adapterPosition);
                        presenter.deleteShortcutItem(items, adapterPosition);
                    }
                }));
            }
        });
        // Three columns, vertical scrolling, not reversed.
        recyclerviewMyApp.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));
        recyclerviewMyApp.setAdapter(adapter);

    }

    @Override
    public void setEmptyShortcutItem(ShortcutItems shortcutItems) {
        // Gives the adapter the placeholder that delete will put back into a vacated slot.
        adapter.setPrevItem(shortcutItems);
    }

    @Override
    public void showDuplicateMessage() {
        showErrorMessage(getString(R.string.shortcut_item_exist));
    }

    @Override
    public void showUpdatedItems(ArrayList<ShortcutItems> items, ShortcutsDiffUtil diffCallback) {
        adapter.updateItems(items, diffCallback);
        // requestLayout asks the grid to measure and lay out again after the adapter change.
        recyclerviewMyApp.requestLayout();
    }

    @Override
    public boolean isNetWorkAvailable() {
        return NetworkUtils.isNetworkAvailable();
    }

    @Override
    public void addShortcuts(ShortcutItems newShortcutItem, int position) {
        // The slot is replaced through MainThreadImpl.postDelayed with a delay argument of 10, not
        // inline, so the adapter change runs later as a posted Runnable.
        MainThreadImpl.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.addToAdapter(newShortcutItem, position);

            }
        }, 10);
    }

    @Override
    public void showTransactions(ArrayList<ResponseLastTransaction.LastTransactionList> data) {
        // A null list leaves the recycler and any earlier adapter as they were.
        if (data != null) {
            lastTransactionAdapter = new AdapterLastTransAction(data, new OnTransactionClickListener() {
                @Override
                public void onTransactionClick(ResponseLastTransaction.LastTransaction lastTransaction) {
                    // Null transactions are dropped here, so the presenter never receives one.
                    if (lastTransaction != null)
                        presenter.onTransactionClick(lastTransaction);
                }
            });
            recyclerViewLast.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            recyclerViewLast.setAdapter(lastTransactionAdapter);
        }

    }

    @Override
    public void navigateToPayment(String profileId, String name, String clientId, String name2, String bankSymbol, String internalKey, String paymentId, PaymentManager.OnPaymentResultListener listener) {
        // PaymentManager takes internalKey and paymentId before bankSymbol, so the arguments are
        // reordered here and not passed in the order received.
        PaymentManager.startLastTransactionPayment(activity, profileId, name, clientId, name2, internalKey, paymentId, bankSymbol, listener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching and nulling the presenter makes the next onResume build a new one for the new
        // view.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }

    }

    @Override
    public void showSuccessfulPaymentReceipt(HashMap<Serializable, Serializable> paymentReceiptItems) {
        showPaymentReceipt(paymentReceiptItems);
    }

    @Override
    public void showFailedPaymentMessage() {
        super.showFailedPaymentErrorMessage();
    }

    @Override
    public void showPaymentSecurityCompromisedMessage() {
        super.showPaymentSecurityCompromised();
    }


    /**
     * Implemented inline in showTransactions to pass a row's purchase tap on to the presenter.
     */
    public interface OnTransactionClickListener {
        void onTransactionClick(ResponseLastTransaction.LastTransaction lastTransaction);
    }

    /**
     * Lists transactions with a single row type; the purchase button, not the card, reports a tap.
     */
    class AdapterLastTransAction extends RecyclerView.Adapter {
        private ArrayList<ResponseLastTransaction.LastTransactionList> transactions;
        private OnTransactionClickListener listener;

        public AdapterLastTransAction(ArrayList<ResponseLastTransaction.LastTransactionList> transactions, OnTransactionClickListener listener) {
            this.transactions = transactions;
            this.listener = listener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_last_transaction, viewGroup, false);
            return new LastTransActionVH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

            LastTransActionVH holderVH = (LastTransActionVH) viewHolder;
            // The transaction's title goes into tvTransactionType and the entry's description into
            // tvTransactionTitle. The target number is shown with a 0 in front of it, and the
            // button shows the amount as formatted by PidgetUtils.
            ResponseLastTransaction.LastTransactionList item = transactions.get(holderVH.getAdapterPosition());
            holderVH.cardViewTransaction.setCardElevation(8);
            holderVH.tvTransactionType.setText(item.getTransaction().getTitle());
            holderVH.tvTransactionTitle.setText(item.getDescription());
            holderVH.tvTransactionDesc.setText("0" + item.getTransaction().getTargetMsisdn());
            holderVH.btnPurchase.setText(PidgetUtils.formatAmountWithCurrencyTagIR(item.getTransaction().getAmount()));

            holderVH.btnPurchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the nested transaction captured at bind time; the fragment's
                        // listener filters out null ones.
                        listener.onTransactionClick(item.getTransaction());
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return transactions.size();
        }

        class LastTransActionVH extends RecyclerView.ViewHolder {
            @BindView(R.id.cardviewLastTransaction)
            MaterialCardView cardViewTransaction;
            @BindView(R.id.tvTransactionTitle)
            ParsiTextView tvTransactionTitle;
            @BindView(R.id.btnPurchase)
            ParsiButton btnPurchase;
            @BindView(R.id.tvTransactionDesc)
            ParsiAutoFitTextView tvTransactionDesc;
            @BindView(R.id.tvTransactionType)
            ParsiTextView tvTransactionType;

            LastTransActionVH(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Callbacks from AdapterShortcuts to this fragment; the positions they carry are adapter
     * positions of slots in the grid.
     */
    public interface OnItemListener {
        void onItemClick(int adapterPosition);

        void onNavigateClick(int value);

        void onDuplicateItemClick();

        void onSaveToDb(ShortcutItems newShortcutItem, int position);

        void onDeleteClick(ShortcutItems items, int adapterPosition);

    }
}
