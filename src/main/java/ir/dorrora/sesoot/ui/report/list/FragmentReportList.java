/*
 * Lists the payment reports of one type, loads more pages as the user scrolls, and opens a detail
 * dialog or a text share for a row. onResume creates the presenter once per view, and initScreen
 * hands it the report type. The presenter then calls back through the view contract to show
 * loading, the first page, further pages, or the empty and failed states. The isLoading flag is
 * shared between the scroll listener and those callbacks: it is set when a load is requested and
 * cleared by each result callback, so scrolling does not ask for another page while one is
 * pending. onDestroyView detaches and drops the presenter and the list, so the next onResume
 * starts over.
 */
package ir.dorrora.sesoot.ui.report.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.widget.ParsiAutoFitTextView;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.model.report.ResponseReportGet;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;
import ir.dorrora.sesoot.utils.IntentUtils;
import ir.dorrora.sesoot.utils.PersianDateUtils;
import ir.dorrora.sesoot.utils.ReportUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.util.ArrayList;

public class FragmentReportList extends BaseFragment implements ReportListContract.ViewContract {
    private static final String ARG_REPORT_TYPE = "reportType";
    /**
     * Set by newInstance and again from the arguments bundle in initScreen; it stays empty when
     * neither supplies a type.
     */
    private String reportType = "";

    private ReportListContract.PresenterContract presenter;
    /**
     * The same list object is handed to the adapter, so appending here and notifying the adapter
     * is how new pages appear.
     */
    private ArrayList<ResponseReportGet.ReportItem> reportItems;
    private AdapterReportItem adapter;
    /**
     * Starts true so the scroll listener cannot request more before the first page has arrived.
     */
    private boolean isLoading = true;
    @BindView(R.id.swipeRefreshReports)
    SwipeRefreshLayout swipeRefreshReports;

    @BindView(R.id.recyclerReportItems)
    GridRecyclerView recyclerReportItems;
    @BindView(R.id.linearNoReport)
    LinearLayout linearNoReport;

    public FragmentReportList() {
    }


    public static FragmentReportList newInstance(String reportType) {
        FragmentReportList fragment = new FragmentReportList();
        fragment.reportType = reportType;
        Bundle args = new Bundle();
        args.putString(ARG_REPORT_TYPE, reportType);
        // The type also goes into the arguments, which survive recreation by the system while
        // plain fields do not.
        fragment.setArguments(args);

        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_report_list, container, false);
        // Retaining the instance keeps its fields across configuration changes, while the view
        // itself is still destroyed and rebuilt.
        setRetainInstance(true);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onDestroyView nulls the presenter, so this block runs once per created view rather than
        // on every resume.
        if (presenter == null) {
            PresenterAtlantis.getInstance().hideBottomNavigation();
            presenter = new PresenterReportList();
            presenter.attachView(this);

            initScreen();
        }
    }


    private void initScreen() {
        PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.report_title));
        swipeRefreshReports.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipeRefreshReports.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is hidden at once; the reload goes through the presenter,
                // and isLoading blocks scroll paging until its result arrives.
                isLoading = true;
                swipeRefreshReports.setRefreshing(false);
                presenter.onReloadReportsClick();
            }
        });

        // The argument takes precedence when present, so a type given to newInstance is kept even
        // if the field was reset to its empty default.
        if (getArguments() != null && getArguments().getString(ARG_REPORT_TYPE) != null)
            reportType = getArguments().getString(ARG_REPORT_TYPE);
        presenter.onNewReportTypeRequested(reportType);
    }

    /**
     * Handle onClick events that comes from onscreen views
     */
    @OnClick(R.id.btnGetReports)
    void onGetReportClick() {
        isLoading = true;
        presenter.onReloadReportsClick();
    }

    /**
     * Show progress dialog with default message
     */
    @Override
    public void showLoading() {
        super.showLoading(getString(R.string.progress_default));
    }

    @Override
    public void showReportItems(ArrayList<ResponseReportGet.ReportItem> result) {
        isLoading = false;
        linearNoReport.setVisibility(View.GONE);
        if (reportItems == null)
            reportItems = new ArrayList<>();

        reportItems.clear();
        reportItems.addAll(result);

        // A new adapter and listener are built on every full load; row share and detail clicks are
        // forwarded to the presenter.
        adapter = new AdapterReportItem(reportItems, new ReportActionListener() {
            @Override
            public void onShareClick(ResponseReportGet.ReportItem item) {
                presenter.onShareReportClick(item);
            }

            @Override
            public void onDetailsClick(ResponseReportGet.ReportItem item, int position) {
                presenter.onShowReportDetailsClick(item, position);
            }
        });

        // A one-span vertical grid lays rows out as a single list; GridLayoutManager extends
        // LinearLayoutManager, which the scroll listener's cast relies on.
        recyclerReportItems.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
        recyclerReportItems.setAdapter(adapter);
        // Old listeners are removed first so repeated full loads do not stack several listeners
        // that would each request more pages.
        recyclerReportItems.clearOnScrollListeners();
        recyclerReportItems.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked. For example, if the first visible row is 15
                // and 5 of 20 rows are visible, then 15 + 5 >= 20 and more rows are requested;
                // when all rows fit on screen, visible equals total and nothing is requested.
                if (dy > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    if ((pastVisibleItems + visibleItemCount) >= totalItemCount && visibleItemCount != totalItemCount && visibleItemCount > 0 && !isLoading) {
                        // Setting the flag before the call keeps further scroll events from
                        // sending the same request while the page loads.
                        isLoading = true;
                        presenter.onLoadMoreReportItems();
                    }
                }
            }
        });

        // Runs the recycler's layout animation on the next layout so the fresh rows animate in.
        recyclerReportItems.scheduleLayoutAnimation();
    }

    @Override
    public void addNewReportitems(ArrayList<ResponseReportGet.ReportItem> result) {
        isLoading = false;
        // A page arriving after the view was destroyed finds the list null and is dropped.
        if (reportItems != null) {
            reportItems.addAll(result);
            adapter.notifyDataSetChanged();
            // The target position is the old size plus one: with 20 rows and 10 new ones the list
            // holds 30, and it scrolls to position 21.
            recyclerReportItems.scrollToPosition(reportItems.size() - result.size() + 1);
        }
    }

    @Override
    public void showLoadingReports() {
        super.showLoading(getString(R.string.progress_report_loading));
    }

    @Override
    public void showLoadingMoreReports() {
        super.showLoading(getString(R.string.progress_report_loading_more));
    }

    @Override
    public void showNoMoreItemsAvailable() {
        // Clearing the flag without adding rows lets a later scroll to the bottom ask the
        // presenter again.
        isLoading = false;
    }

    @Override
    public void showNoReportItemAvailable() {
        isLoading = false;
        linearNoReport.setVisibility(View.VISIBLE);
    }

    @Override
    public void setReportPageTitle(String title) {

    }

    @Override
    public void showReportDetails(ResponseReportGet.ReportItem item, String reportTitle, String reportTypeCode) {
        // The argument order differs between the two methods: newInstance takes the type code
        // first and the title second.
        showDialogFragment(FragmentReportItemDetail.newInstance(reportTypeCode, reportTitle, item));
    }

    @Override
    public void showGetReportsFailed() {
        isLoading = false;
        showError(getString(R.string.report_err_load));
        // The empty-state panel is shown alongside the error, just as when no reports exist.
        linearNoReport.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCopiedToClipboardSuccessful() {
        showSuccessMessage(getString(R.string.report_message_copied_to_clipboard));
    }

    @Override
    public void shareText(String title, String text) {
        IntentUtils.shareText(activity, title, text);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list is shared with the adapter, so clearing it empties both before the references
        // are dropped.
        if (reportItems != null)
            reportItems.clear();
        reportItems = null;
        adapter = null;
        if (presenter != null) {
            // Detaching before nulling lets the presenter release this view; the next onResume
            // then builds a fresh presenter.
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * Renders each report as a numbered row and passes share and detail clicks to the listener
     * supplied by showReportItems.
     */
    class AdapterReportItem extends RecyclerView.Adapter<AdapterReportItem.ViewHolderReportItem> {
        private ArrayList<ResponseReportGet.ReportItem> reportItems;
        private ReportActionListener listener;

        AdapterReportItem(ArrayList<ResponseReportGet.ReportItem> reportItems,
                          ReportActionListener listener) {
            this.reportItems = reportItems;
            this.listener = listener;
        }

        @Override
        public ViewHolderReportItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_report_item, null);
            return new ViewHolderReportItem(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolderReportItem holder, int position) {
            // Both the item and the index come from the holder's adapter position, while the row
            // number below uses the position argument.
            final ResponseReportGet.ReportItem reportItem = reportItems.get(holder.getAdapterPosition());
            final int listIndex = holder.getAdapterPosition();

            // Row numbers are 1-based, so the first item shows "1".
            holder.tvReportNumber.setText(String.valueOf(position + 1));
            holder.tvReportDate.setText(PersianDateUtils.ISO8601ToPersianShortDateAndTime(reportItem.getPaymentData().getDate()));
            holder.tvReportDesc.setText(formatDescription(reportItem.getDescription()));

            String amount = PidgetUtils.formatAmountWithCurrencyTagIR(reportItem.getPaymentData().getAmount());
            holder.tvAmount.setText(amount);

            // The icon separates wallet payments from card payments using the same check as the
            // detail dialog.
            if (ReportUtils.isWalletPayment(reportItem)) {
                holder.imgPaymentType.setImageResource(R.drawable.ic_wallet_accent);
            } else {
                holder.imgPaymentType.setImageResource(R.drawable.ic_card);
            }

            // Listeners are replaced on every bind and capture this bind's item, so a recycled row
            // reports the item it currently shows.
            holder.relativeSendText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onShareClick(reportItem);
                    }
                }
            });

            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position passed on is 1-based as well: tapping the third row sends
                        // 3.
                        listener.onDetailsClick(reportItem, listIndex + 1);
                    }
                }
            });

        }

        /**
         * Turns the literal two-character sequence backslash-n into spaces, but only when the text
         * ends with it; once triggered, every occurrence is replaced. For example, "Paid" followed
         * by backslash-n becomes "Paid " before trimming, while text with the sequence only in the
         * middle is left as is.
         */
        private String formatDescription(String description) {
            String ret = description;
            // A null description skips the replacement and goes straight to ValidationUtils.trim.
            if (description != null && description.endsWith("\\n"))
                ret = description.replace("\\n", " ");
            return ValidationUtils.trim(ret);
        }

        @Override
        public int getItemCount() {
            // Reads the shared list, so the count follows the rows appended by addNewReportitems.
            return reportItems.size();
        }

        /**
         * Holds a row's views; ButterKnife fills the fields in the constructor through the
         * matching binding class.
         */
        class ViewHolderReportItem extends RecyclerView.ViewHolder {
            @BindView(R.id.frameReportMenu)
            LinearLayout linearLayout;
            @BindView(R.id.tvReportDate)
            ParsiAutoFitTextView tvReportDate;
            @BindView(R.id.tvReportNumber)
            ParsiAutoFitTextView tvReportNumber;
            @BindView(R.id.tvReportDesc)
            ParsiTextView tvReportDesc;
            @BindView(R.id.relativeSendImage)
            RelativeLayout relativeSendImage;
            @BindView(R.id.relativeSendText)
            RelativeLayout relativeSendText;
            @BindView(R.id.tvAmount)
            ParsiAutoFitTextView tvAmount;
            @BindView(R.id.imgPaymentType)
            AppCompatImageView imgPaymentType;

            ViewHolderReportItem(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

    }

    /**
     * Callback from the rows to the fragment; the position given to onDetailsClick is 1-based.
     */
    interface ReportActionListener {
        void onShareClick(ResponseReportGet.ReportItem reportItem);

        void onDetailsClick(ResponseReportGet.ReportItem reportItem, int position);
    }

}
