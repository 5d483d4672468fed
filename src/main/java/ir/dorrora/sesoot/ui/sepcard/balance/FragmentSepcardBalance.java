/*
 * Shows the Sepcard wallet balance and its transaction list, and forwards the increase-balance
 * action. The first onResume creates a PresenterSepcardBalance, whose attachView starts the report
 * load at once. That presenter then calls back into this fragment to show loading, an error
 * message, or the balance and the list. The inner adapter turns each transaction into one row with
 * a type label, an icon, an unsigned amount and a Persian date. onDestroyView detaches the
 * presenter and nulls it, so the next resume builds a new presenter and loads again.
 */
package ir.dorrora.sesoot.ui.sepcard.balance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.widget.ParsiAutoFitTextView;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseSepCardReport;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.utils.PersianDateUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import saman.zamani.persiandate.PersianDate;

/**
 * The implementation of Sepcard Balance and Transactions reports screen.
 */
public class FragmentSepcardBalance extends BaseFragment implements SepcardBalanceContract.ViewContract {

    /**
     * Null before the first onResume and again after onDestroyView. Both the delayed click and
     * onResume test it for null.
     */
    private SepcardBalanceContract.PresenterContract presenter;
    @BindView(R.id.tvWalletBalance)
    ParsiTextView tvWalletBalance;
    @BindView(R.id.recyclerviewReports)
    RecyclerView recyclerviewReports;
    @BindView(R.id.linearSepcard)
    LinearLayout linearSepcard;

    public static FragmentSepcardBalance newInstance() {
        return new FragmentSepcardBalance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only inflates the layout. The view methods below use the @BindView fields, which
        // FragmentSepcardBalance_ViewBinding fills from this layout.
        rootView = inflater.inflate(R.layout.frg_sepcard_reports, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume after a plain pause keeps the existing presenter and does not reload. A resume
        // after onDestroyView finds null here and starts a fresh load.
        if (presenter == null) {
            PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.sepcard_menu_reports));
            presenter = new PresenterSepcardBalance();
            presenter.attachView(this);
        }
    }

    /*------------------ Balance Actions --------------------->>>*/

    @OnClick(R.id.frameIncreaseBalance)
    void onIncreaseBalanceClick() {
        // The presenter call runs 250 ms after the click, on the main-thread helper, not inside
        // the click itself.
        MainThreadImpl.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may have been destroyed during the delay
                if (presenter != null) {
                    presenter.onIncreaseBalanceClick();
                }
            }
        }, 250);
    }

    /*------------------ View Contracts --------------------->>>*/

    @Override
    public void showLoadingSepcardReports() {
        showLoading(getString(R.string.progress_sepcard));
    }

    @Override
    public void showMessageGetReportsFailed() {
        showErrorMessage(getString(R.string.sepcard_err_report_failed));
    }

    @Override
    public void showMessageNotAuthorized() {
        showErrorMessage(getString(R.string.sepcard_err_report_not_authorized));
    }

    @Override
    public void showMessageNoReportAvailable() {
        showErrorMessage(getString(R.string.sepcard_err_no_report));
    }

    @Override
    public void showCurrentBalance(long currentBalance) {
        // The balance container is made visible only here, when a non-empty report arrives. The
        // error paths leave its visibility unchanged.
        linearSepcard.setVisibility(View.VISIBLE);
        // The long is passed as its decimal string, so 120000 becomes "120000" before PidgetUtils
        // adds the currency tag.
        tvWalletBalance.setText(PidgetUtils.formatAmountWithCurrencyTagIR(String.valueOf(currentBalance)));
    }

    @Override
    public void showTransactions(ArrayList<ResponseSepCardReport.Transaction> transactions) {
        // Each call builds a new adapter and layout manager instead of updating the old ones, so a
        // reload replaces the whole list.
        AdapterSepcardReports adapterSepcardReports = new AdapterSepcardReports(transactions);
        recyclerviewReports.setNestedScrollingEnabled(false);
        recyclerviewReports.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerviewReports.setAdapter(adapterSepcardReports);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Copied to a local so the field can be cleared after the detach. detachView nulls the
        // presenter's view, which makes a report call still in flight report itself as canceled.
        SepcardBalanceContract.PresenterContract presenter = this.presenter;
        if (presenter != null) {
            presenter.detachView();
            this.presenter = null;
        }
    }

    @Override
    public void navigateToMoneyTransfer(HashMap<Serializable, Serializable> param) {
    }

    /**
     * Keeps the list it is given and draws one row per entry. It reads activity and getString from
     * the enclosing fragment.
     */
    class AdapterSepcardReports extends RecyclerView.Adapter<AdapterSepcardReports.ViewHolderSepcardReports> {

        private ArrayList<ResponseSepCardReport.Transaction> transactions;

        AdapterSepcardReports(ArrayList<ResponseSepCardReport.Transaction> transactions) {
            this.transactions = transactions;
        }

        @Override
        public ViewHolderSepcardReports onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolderSepcardReports(LayoutInflater.from(activity).inflate(R.layout.listitem_sepcard_transaction, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolderSepcardReports holder, int position) {
            ResponseSepCardReport.Transaction transaction = transactions.get(holder.getAdapterPosition());

            // The sign decides the row style. An amount of -25000 gets the withdrawal label, the
            // grey colour and the withdraw icon, while zero or any positive amount gets the
            // deposit style.
            if (transaction.getAmount() < 0) { // Withdrawal
                holder.tvTransactionType.setText(getString(R.string.sepcard_trx_type_withdraw));
                holder.tvTransactionType.setTextColor(ContextCompat.getColor(activity, R.color.grey_bottom_icon));
                holder.imgTrxtype.setImageResource(R.drawable.ic_sepcard_withdraw);
            } else {
                holder.tvTransactionType.setText(getString(R.string.sepcard_trx_type_deposit));
                holder.tvTransactionType.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
                holder.imgTrxtype.setImageResource(R.drawable.ic_sepcard_deposit);
            }

            // The sign is dropped for display, so -25000 is shown as 25000, and the label and icon
            // carry the direction.
            long amount = Math.abs(transaction.getAmount());
            holder.tvTrxAmount.setText(PidgetUtils.formatAmountWithCurrencyTagIR(String.valueOf(amount)));

            holder.tvTrxDateTime.setText(PersianDateUtils.getDateTimeWithNames(parseDateTime(transaction.getDateTime())));
        }

        /**
         * Reads text in the form year-month-dayTHH:mm:ss, with no zone, in the device's default
         * time zone, and converts the resulting instant to a PersianDate. Text that does not match
         * throws ParseException, and the row then shows the current moment instead.
         */
        private PersianDate parseDateTime(String dateTime) {
            PersianDate persianDate;
            try {
                // A new formatter is made on each call. Locale.US makes digit parsing independent
                // of the device locale.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                Date date = simpleDateFormat.parse(dateTime);
                persianDate = new PersianDate(date.getTime());
            } catch (ParseException exception) {
                persianDate = new PersianDate();
            }
            return persianDate;
        }

        @Override
        public int getItemCount() {
            return transactions.size();
        }

        /**
         * The constructor binds the four row fields with ButterKnife, which applies the matching
         * _ViewBinding class to this holder.
         */
        class ViewHolderSepcardReports extends RecyclerView.ViewHolder {

            @BindView(R.id.tvTrxDateTime)
            ParsiAutoFitTextView tvTrxDateTime;
            @BindView(R.id.tvTrxAmount)
            ParsiAutoFitTextView tvTrxAmount;
            @BindView(R.id.imgTrxType)
            AppCompatImageView imgTrxtype;
            @BindView(R.id.tvTrxType)
            ParsiTextView tvTransactionType;

            ViewHolderSepcardReports(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
