/*
 * Shows a card wallet's current balance and its transaction list, driven by a presenter through
 * the view contract. The presenter is created and attached in onResume the first time the view
 * exists, which starts a report load. Its callbacks then fill the balance label and build a list
 * adapter over the returned transactions. Swipe-to-refresh and the increase-balance button forward
 * to the presenter, and increase-balance ends in navigateToMoneyTransfer, which swaps in the
 * money-transfer menu. onDestroyView detaches and drops the presenter, so the next onResume after
 * the view is recreated builds a new one and loads again.
 */
package ir.dorrora.sesoot.ui.sepcard.report;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.widget.ParsiAutoFitTextView;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseSepCardReport;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.moneytransfer.menu.FragmentMoneyTransferMenu;
import ir.dorrora.sesoot.ui.showservice.ActivityShowService;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.PersianDateUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import saman.zamani.persiandate.PersianDate;

public class FragmentSepcardReport extends BaseFragment implements SepcardReportContract.ViewContract {


    @BindView(R.id.recyclerviewReports)
    GridRecyclerView recyclerviewReports;
    @BindView(R.id.tvWalletBalance)
    ParsiTextView tvWalletBalance;
    @BindView(R.id.linearSepcard)
    LinearLayout linearSepcard;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;

    /**
     * Null until the first onResume and again after onDestroyView; onResume uses that null state
     * to decide whether to create, attach and set up.
     */
    private SepcardReportContract.PresenterContract presenter;

    public static FragmentSepcardReport newInstance() {
        return new FragmentSepcardReport();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is inherited from the base fragment; it is set here and returned to the
        // framework.
        rootView = inflater.inflate(R.layout.frg_sepcard_reports, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarding on null keeps a plain pause and resume from attaching a second presenter and
        // reloading the reports.
        if (presenter == null) {
            presenter = new PresenterSepCardReport();
            // Attaching already starts the report request, so the loading UI can appear before the
            // refresh listener below is set.
            presenter.attachView(this);
            setupViews();
        }
    }


    private void setupViews() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark, R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once; progress for the reload is shown by
                // showLoadingSepcardReports instead.
                swipeRefreshLayout.setRefreshing(false);
                presenter.onReloadTransactionsReportClick();
            }
        });

        AnimUtils.setFallDownMotion(activity, linearSepcard);
    }

    @OnClick(R.id.frameIncreaseBalance)
    public void onIncreaseBalanceClick() {
        // The presenter call runs 250 ms after the click, and the view may be destroyed in the
        // meantime, which nulls presenter; the check inside skips the call in that case.
        MainThreadImpl.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    presenter.onIncreaseBalanceClick();
                }
            }
        }, 250L);
    }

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
    public void showCurrentBalance(long balanceRemaining) {
        // The presenter calls this with the first transaction's balance.
        tvWalletBalance.setText(PidgetUtils.formatAmountWithCurrencyTagIR(String.valueOf(balanceRemaining)));
    }

    @Override
    public void showTransactions(ArrayList<ResponseSepCardReport.Transaction> transactionList) {

        // Each call builds a new adapter over the given list, replacing any earlier one rather
        // than updating it.
        AdapterSepcardReports adapterSepcardReports = new AdapterSepcardReports(transactionList);
        recyclerviewReports.setNestedScrollingEnabled(false);
        // A grid with one span in vertical orientation lays rows out as a single-column list.
        recyclerviewReports.setLayoutManager(new GridLayoutManager(activity, 1, LinearLayoutManager.VERTICAL, false));
        recyclerviewReports.setAdapter(adapterSepcardReports);
        // Replays the list's layout animation for the newly set rows.
        recyclerviewReports.scheduleLayoutAnimation();
    }

    @Override
    public void navigateToMoneyTransfer(HashMap<Serializable, Serializable> params) {
        FragmentMoneyTransferMenu fragmentMoneyTransferMenu = FragmentMoneyTransferMenu.newInstance();
        Bundle bundle = new Bundle();
        // The whole parameter map travels under "key_params"; the presenter may have put the
        // target card number in it.
        bundle.putSerializable("key_params", params);
        // The host activity is then cast to ActivityShowService for the title, icon and fragment
        // swap, so this only works inside that activity; any other host throws ClassCastException.
        fragmentMoneyTransferMenu.setArguments(bundle);
        ((ActivityShowService) activity).setTitleAndImage(
                AppDataManager.getInstance().getTitleForService(20),
                AppDataManager.getInstance().getIconResIdForService(20)
        );
        ((ActivityShowService) activity).showServiceFragment(fragmentMoneyTransferMenu);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching first makes the presenter's pending callback report itself cancelled, and
        // nulling lets the next onResume start fresh.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * Holds the list it was given and binds one transaction per row, in the order the presenter
     * received them.
     */
    class AdapterSepcardReports extends RecyclerView.Adapter<AdapterSepcardReports.ViewHolderSepcardReports> {

        private ArrayList<ResponseSepCardReport.Transaction> transactions;

        public AdapterSepcardReports(ArrayList<ResponseSepCardReport.Transaction> transactions) {
            this.transactions = transactions;
        }

        @Override
        public ViewHolderSepcardReports onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolderSepcardReports(LayoutInflater.from(activity).inflate(R.layout.listitem_sepcard_transaction, null));
        }

        @Override
        public void onBindViewHolder(ViewHolderSepcardReports viewHolderSepcardReports, int i) {
            ResponseSepCardReport.Transaction transaction = transactions.get(i);
            // A negative amount marks money going out: red, with the cash-out title. The
            // amount is shown positive so it displays without a minus sign, e.g. -50000 becomes
            // 50000.
            if (transaction.getAmount() < 0) {
                viewHolderSepcardReports.imgTrxtype.setBackgroundColor(ContextCompat.getColor(activity, R.color.flat_red_light));
                viewHolderSepcardReports.tvAmountTitle.setText(getString(R.string.sepcard_trx_cacheout));
                viewHolderSepcardReports.tvAmountTitle.setTextColor(ContextCompat.getColor(activity, R.color.flat_red_light));
            } else {
                viewHolderSepcardReports.imgTrxtype.setBackgroundColor(ContextCompat.getColor(activity, R.color.flat_green_light));
                viewHolderSepcardReports.tvAmountTitle.setText(getString(R.string.sepcard_trx_cachein));
                viewHolderSepcardReports.tvAmountTitle.setTextColor(ContextCompat.getColor(activity, R.color.flat_green_light));
            }
            viewHolderSepcardReports.tvTrxAmount.setText(PidgetUtils.formatAmountWithCurrencyTagIR(String.valueOf(Math.abs(transaction.getAmount()))));
            // Each row also shows the balance value carried by its transaction; the first row's
            // value is the one shown as the current balance.
            viewHolderSepcardReports.tvBalance.setText(PidgetUtils.formatAmountWithCurrencyTagIR(String.valueOf(transaction.getBalance())));
            try {
                // The server time has no zone in its pattern and the format sets none, so it is
                // read in the device's default time zone, then converted to a Persian calendar
                // date for display.
                Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                        .parse(transaction.getDateTime());
                PersianDate persianDate = new PersianDate(date.getTime());
                viewHolderSepcardReports.tvTrxDateTime.setText(PersianDateUtils.getDateTimeWithNames(persianDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return transactions.size();
        }

        /**
         * Its fields are filled by the generated binding class when the constructor calls
         * ButterKnife.bind.
         */
        class ViewHolderSepcardReports extends RecyclerView.ViewHolder {
            @BindView(R.id.tvTrxDateTime)
            ParsiAutoFitTextView tvTrxDateTime;
            @BindView(R.id.tvTrxAmount)
            ParsiTextView tvTrxAmount;
            @BindView(R.id.imgTrxType)
            View imgTrxtype;
            @BindView(R.id.tvAmountTitle)
            ParsiTextView tvAmountTitle;
            @BindView(R.id.tvBalance)
            ParsiAutoFitTextView tvBalance;

            ViewHolderSepcardReports(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
