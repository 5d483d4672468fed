/*
 * Shows the user's wallet balance in a card and their scores in a list, acting as the view side of
 * the wallet contract. The presenter is created and attached on the first resume after the view
 * exists, and attaching alone starts the balance load. The presenter then calls back into the show
 * and message methods here. Pull-to-refresh asks the same presenter to reload. Destroying the view
 * detaches and drops the presenter, so the next resume builds a new one and runs setupViews again.
 */
package ir.dorrora.sesoot.ui.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.model.wallet.ResponseScoreGet;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.utils.AnimUtils;

import java.util.ArrayList;

public class FragmentWallet extends BaseFragment implements WalletContract.ViewContract {

    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.cardview_wallet_balance)
    CardView cardViewparent;
    @BindView(R.id.linearWallet)
    LinearLayout linearLayout;
    @BindView(R.id.tvWalletBalance)
    ParsiTextView tvWalletBalance;
    @BindView(R.id.recyclerviewScores)
    RecyclerView recyclerviewScores;

    /**
     * Null before the first resume and again after onDestroyView; onResume checks for that null to
     * decide whether to attach a presenter and set up the views.
     */
    private WalletContract.PresenterContract presenter;
    private AdapterScore adapter;

    public static FragmentWallet newInstance() {
        return new FragmentWallet();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_wallet, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the view stays alive, later resumes skip this block, so listeners and the entry
        // animation are not applied twice and the data is not fetched again.
        if (presenter == null) {
            presenter = new WalletPresenter();
            // Attaching starts the balance request, including its loading indicator, before
            // setupViews runs.
            presenter.attachView(this);
            setupViews();
        }
    }

    /**
     * set page title, refresh listener and entry animation
     */
    private void setupViews() {
        PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.wallet_page_title));

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the swipe spinner at once, because the reload shows its progress through
                // showLoading instead.
                swipeRefreshLayout.setRefreshing(false);
                presenter.onReloadWalletAndScoresData();
            }
        });

        AnimUtils.setFallDownMotion(activity, linearLayout);
    }

    @Override
    public void showLoading() {
        super.showLoading(getString(R.string.progress_wallet));
    }

    @Override
    public void showMessageGetWalletBalanceFailed() {
        showError(getString(R.string.wallet_err_get_balance_failed));
    }

    @Override
    public void showMessageGetScoresFailed() {
        showError(getString(R.string.wallet_err_get_balance_failed));
    }

    @Override
    public void showWalletBalance(String walletBalance) {
        /// show cardview if there was no problem with showing wallet balance
        cardViewparent.setVisibility(View.VISIBLE);
        // Formats the raw balance string with the currency tag for the card made visible just
        // above.
        tvWalletBalance.setText(PidgetUtils.formatAmountWithCurrencyTagIR(walletBalance));
    }

    @Override
    public void showScores(ArrayList<ResponseScoreGet.Score> scores) {
        // Builds a fresh adapter on every call, replacing any list shown before, for example after
        // a refresh.
        adapter = new AdapterScore(scores);
        recyclerviewScores.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Turned off so the list scrolls with its parent instead of on its own.
        recyclerviewScores.setNestedScrollingEnabled(false);
        recyclerviewScores.setAdapter(adapter);
    }

    @Override
    public void showMessageNoScoreGained() {
        showErrorMessage(getString(R.string.wallet_err_no_score_gained));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Once the presenter's view is cleared, the isCallCanceled checks of its pending
            // requests return true.
            presenter.detachView();
            presenter = null;
        }
    }

    /********************************************************************************************
     * Inner Class : Custom RecyclerView.Adapter
     ********************************************************************************************/

    static class AdapterScore extends RecyclerView.Adapter<AdapterScore.ViewHolderScore> {

        /**
         * The list the presenter passes in, used as is; adapter positions index straight into it.
         */
        private ArrayList<ResponseScoreGet.Score> scores;

        public AdapterScore(ArrayList<ResponseScoreGet.Score> scores) {
            this.scores = scores;
        }

        @Override
        public ViewHolderScore onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        public ViewHolderScore inflateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the row is not attached here; RecyclerView adds it
            // itself.
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_score, null);
            ViewHolderScore viewHolder = new ViewHolderScore(layoutView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolderScore holder, int position) {
            bindScore(holder, position);
        }

        public void bindScore(ViewHolderScore holder, int position) {
            // Positions run from 0 to getItemCount() minus 1, so the lookup stays in bounds. The
            // numeric value is turned into text, so 25 shows as "25".
            ResponseScoreGet.Score score = scores.get(position);
            holder.tvScoreValue.setText(String.valueOf(score.getValue()));
            holder.tvCaption.setText(score.getTitle());
            holder.tvDescription.setText(score.getDescription());
        }

        @Override
        public int getItemCount() {
            return scores.size();
        }

        static class ViewHolderScore extends RecyclerView.ViewHolder {

            @BindView(R.id.tvScoreCaption)
            public ParsiTextView tvCaption;
            @BindView(R.id.tvScoreDescription)
            public ParsiTextView tvDescription;
            @BindView(R.id.tvValue)
            public ParsiTextView tvScoreValue;

            public ViewHolderScore(View itemView) {
                super(itemView);
                // Fills the three public text fields from the row, so bindScore can set them each
                // time this holder is reused.
                ButterKnife.bind(this, itemView);
            }

        }

    }

}
