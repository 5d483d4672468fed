/*
 * Screen for paying a traffic-plan charge for a vehicle plate: the user types or picks a plate,
 * picks one of the day's time slices in a three-column grid, and starts a payment. Buttons, editor
 * actions, pull-to-refresh and dialog choices are forwarded to a PresenterTrafficPlan. The
 * presenter calls back into the show, set and get methods to show dialogs, errors, loading text
 * and plate text. The presenter is created in onResume only while its field is null, and is
 * detached and nulled in onDestroyView, so each new view gets one presenter and one initViews
 * pass. The nested adapter draws the slices, keeps a single selected slice and reports taps by
 * position.
 */
package ir.dorrora.sesoot.ui.trafficplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiEditText;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.remote.model.trafficplan.ResponseTrafficPlanTimeSlices;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.widgets.GridItemDecoration;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.DisplayUtils;
import ir.dorrora.sesoot.utils.PersianDateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import rm.com.clocks.ClockImageView;

public class FragmentTrafficPlan extends BaseFragment implements TrafficPlanContract.ViewContract {

    public static FragmentTrafficPlan newInstance() {
        return new FragmentTrafficPlan();
    }

    @BindView(R.id.swipreRefreshTraffic) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.linearPlate) LinearLayout linearPlate;
    @BindView(R.id.linearTraffic) LinearLayout linearLayout;
    @BindView(R.id.etPlateSuffix) ParsiEditText etPlateSuffix;
    @BindView(R.id.etPlatePersianCharacter) ParsiTextView etPlatePersianCharacter;
    @BindView(R.id.etPlatePrefix) ParsiEditText etPlatePrefix;
    @BindView(R.id.tvPlateProvinceCode) ParsiEditText etProvinceCode;
    @BindView(R.id.btnSelectFromPlatesList) ParsiTextView btnSelectFromPlates;
    @BindView(R.id.tvDateToday) ParsiTextView tvDateToday;
    @BindView(R.id.btnCheckTodayReceipt) ParsiTextView btnCheckReceiptToday;
    @BindView(R.id.recyclerTimedPlanItems) GridRecyclerView recyclerTimedPlanItems;
    @BindView(R.id.btnPay) ParsiButton btnPay;
    @BindView(R.id.imgTrafficIcon) AppCompatImageView imgIcon;

    private TrafficPlanContract.PresenterContract presenter;
    private AdapterTrafficPlanItem trafficPlanAdapter;
    private FragmentPlatesList platesListFragment;
    private FragmentParsiCodesList parsiCodesListFragment;
    private GridItemDecoration itemDecoration;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is a BaseFragment field. The layout is inflated without attaching to container,
        // because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(R.layout.frg_traffic_plan, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On a plain pause and resume this branch is skipped, so listeners and animations are not
        // set up twice. After onDestroyView nulls the presenter, the next onResume builds a new
        // one and runs initViews on the new views.
        if (presenter == null) {
            presenter = new PresenterTrafficPlan();
            presenter.attachView(this);
            initViews();
        }
    }

    private void initViews() {
        // The IME actions form a chain. Next on the prefix opens the letter picker, Next on the
        // suffix moves to the province code, and Done on the province closes the keyboard.
        etPlatePrefix.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etPlatePrefix.setImeActionLabel("Next", EditorInfo.IME_ACTION_NEXT);
        etPlateSuffix.setImeActionLabel("Next", EditorInfo.IME_ACTION_NEXT);
        etPlateSuffix.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etProvinceCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etProvinceCode.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark, R.color.grey_bg);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull-to-refresh spinner is hidden at once, before the reload is requested,
                // so it never stays visible during the reload.
                swipeRefreshLayout.setRefreshing(false);
                presenter.onReloadTrafficPlanItemsClick();
            }
        });
        // Both panels get the fall-down motion once per initViews call.
        AnimUtils.setFallDownMotion(activity, linearLayout);
        AnimUtils.setFallDownMotion(activity, linearPlate);
    }

    @OnClick({R.id.btnCheckTodayReceipt, R.id.btnPay, R.id.etPlatePersianCharacter, R.id.btnSelectFromPlatesList})
    public void onButtonsClick(View btn) {
        // The keyboard is closed before each of the four actions, including those that open a
        // dialog.
        PidgetUtils.closeKeyboard(activity, etPlatePrefix);
        switch (btn.getId()) {
            case R.id.btnSelectFromPlatesList:
                presenter.onShowMyPlatesListClick();
                break;
            case R.id.btnCheckTodayReceipt:
                presenter.onCheckTodayReceiptClick();
                break;
            case R.id.btnPay:
                presenter.onPaymentClick();
                break;
            case R.id.etPlatePersianCharacter:
                presenter.onShowParsiCharactersClick();
                break;
        }
    }

    @OnClick(R.id.imgTrafficIcon)
    public void onImageButtonClick() {
        // The disclaimer is shown directly, without going through the presenter.
        showDisclaimer();
    }

    @OnEditorAction(R.id.etPlatePrefix)
    public boolean onEditorActionPrefix(int id) {
        // Returning true marks Next as handled, so the keyboard's own Next handling does not run.
        // Any other action id returns false and keeps the default behavior.
        if (id == EditorInfo.IME_ACTION_NEXT) {
            PidgetUtils.closeKeyboard(activity, etPlatePrefix);
            // performClick goes through the bound click listener to onButtonsClick, which asks the
            // presenter for the letter picker. Focus moves on to the suffix in
            // setNewSelectedParsiCode once a letter is picked.
            etPlatePersianCharacter.performClick();
            return true;
        }
        return false;
    }

    @OnEditorAction(R.id.etPlateSuffix)
    public boolean onEditorActionSuffix(int id) {
        if (id == EditorInfo.IME_ACTION_NEXT) {
            etProvinceCode.requestFocus();
            return true;
        }
        return false;
    }

    @OnEditorAction(R.id.tvPlateProvinceCode)
    public boolean onEditorActionProvince(int id) {
        if (id == EditorInfo.IME_ACTION_DONE) {
            PidgetUtils.closeKeyboard(activity, etProvinceCode);
            return true;
        }
        return false;
    }

    @Override
    public void showLoading() {
        super.showLoading(getString(R.string.progress_default));
    }

    @Override
    public void showPlateNotEnteredError() {
        showErrorMessage(getString(R.string.traffic_plan_err_plate_not_entered));
    }

    @Override
    public void showTrafficPlanNotSelectedError() {
        showError(getString(R.string.traffic_plan_err_time_not_selected));
    }

    @Override
    public void navigateToTrafficPlanPayment(String plate, String planId, String amount, PaymentManager.OnPaymentResultListener listener) {
        // Plate, plan id and amount go to PaymentManager together with the listener the presenter
        // supplies, so the payment result is delivered to that listener and not to this fragment.
        PaymentManager.startTrafficPlanPayment(activity, plate, planId, amount, listener);
    }

    @Override
    public void showSuccessfulPaymentReceipt(HashMap<Serializable, Serializable> payload) {
        showPaymentReceipt(payload);
    }

    @Override
    public void showFailedPaymentMessage() {
        super.showFailedPaymentErrorMessage();
    }

    @Override
    public void showPaymentSecurityCompromisedMessage() {
        super.showPaymentSecurityCompromised();
    }

    @Override
    public void showTodayDate(String todayPersianDate) {
        tvDateToday.setText(todayPersianDate);
    }

    @Override
    public void showPlatesList(ArrayList<PlateNumber> plates) {
        // The listener reads the platesListFragment field only when a plate is picked, which is
        // after this assignment has finished. The dialog is then removed with a delay of 750.
        platesListFragment = FragmentPlatesList.newInstance(plates, new FragmentPlatesList.OnPlateListener() {
            @Override
            public void onPlateSelected(int platePosition) {
                // Only the index into the list passed in is reported, not the plate itself.
                presenter.onNewPlateSelected(platePosition);
                removeDialogFragmentDelayed(platesListFragment, 750);
            }
        });
        showDialogFragment(platesListFragment);
    }

    @Override
    public void showTimeSlices(ArrayList<ResponseTrafficPlanTimeSlices.TimedPlanItem> trafficPlans) {
        // A new adapter is built each time slices are shown, so the selection and the
        // clock-animation counter both start again from -1.
        trafficPlanAdapter = new AdapterTrafficPlanItem(trafficPlans, new AdapterTrafficPlanItem.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                presenter.onNewTrafficPlanSelected(position);
            }
        });
        // Three columns with vertical scrolling; for example, seven slices give rows of 3, 3 and
        // 1.
        recyclerTimedPlanItems.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));
        recyclerTimedPlanItems.setAdapter(trafficPlanAdapter);
        // The decoration is created once and reused. On later calls it is removed before being
        // added again, so its spacing is not applied twice.
        if (itemDecoration == null)
            itemDecoration = new GridItemDecoration(5);
        else
            recyclerTimedPlanItems.removeItemDecoration(itemDecoration);
        recyclerTimedPlanItems.addItemDecoration(itemDecoration);
        // Runs the RecyclerView's layout animation on its next layout, so a reloaded list animates
        // in again.
        recyclerTimedPlanItems.scheduleLayoutAnimation();
    }

    @Override
    public void showTodayReceiptStatus(String status) {
        // The status text from the presenter is shown through the same message display that errors
        // use.
        showErrorMessage(status);
    }

    @Override
    public void showParsiCodeList() {
        parsiCodesListFragment = FragmentParsiCodesList.newInstance(new FragmentParsiCodesList.OnParsiCodeListener() {
            @Override
            public void OnParsiCodeSelected(PlateParsiCode parsiCode) {
                presenter.onNewParsiCharacterSelected(parsiCode);
                // Same pattern as the plates dialog: report the choice, then remove the dialog
                // with a delay of 750.
                removeDialogFragmentDelayed(parsiCodesListFragment, 750);
            }
        });
        showDialogFragment(parsiCodesListFragment);
    }


    @Override
    public void setNewSelectedPlate(PlateNumber plate) {
        // Fills all four plate parts from the chosen plate. The prefix cursor is then moved to the
        // end of its text; for example, a prefix of length 2 puts the cursor after both
        // characters.
        etPlatePrefix.setText(plate.getPrefix());
        etPlatePersianCharacter.setText(plate.getParsiCode().getCharacter());
        etPlateSuffix.setText(plate.getSuffix());
        etProvinceCode.setText(plate.getProvinceCode());
        etPlatePrefix.setSelection(plate.getPrefix().length());
    }

    @Override
    public void showNoPlateHistoryAvailable() {
        showError(getString(R.string.traffic_plan_plate_history_no_item));
    }

    @Override
    public void showGetPlateHistoryFailed() {
        showErrorMessage(getString(R.string.traffic_plan_err_plate_history));
    }

    @Override
    public void showCheckTodayReceiptFailed() {
        showError(getString(R.string.traffic_plan_err_plate_check_today));
    }

    @Override
    public void showGetTrafficPlansFailed() {
        showErrorMessage(getString(R.string.traffic_plan_err_get_times_failed));
    }

    @Override
    public void setNewSelectedParsiCode(String parsiCode) {
        etPlatePersianCharacter.setText(parsiCode);
        // Continues the entry chain that started in the prefix field by moving focus to the
        // suffix.
        etPlateSuffix.requestFocus();
    }

    @Override
    public String getPlatePrefix() {
        // Returns the raw text, which may be empty; no trimming or checking is done here.
        return etPlatePrefix.getText().toString();
    }

    @Override
    public String getPlateSuffix() {
        return etPlateSuffix.getText().toString();
    }

    @Override
    public String getPlateProvinceCode() {
        return etProvinceCode.getText().toString();
    }

    @Override
    public void showLoadingForGetPlans() {
        super.showLoading(getString(R.string.progress_traffic_plan_load));
    }

    @Override
    public void showLoadingForPlateHistory() {
        super.showLoading(getString(R.string.progress_traffic_plan_plates_load));
    }

    @Override
    public void showLoadingForCheckTodayReceipt() {
        super.showLoading(getString(R.string.progress_traffic_plan_check_today));
    }

    @Override
    public void showDisclaimer() {
        DisplayUtils.showSuccessMessage(activity, getString(R.string.traffic_disclaimer), 8000L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching and then nulling means that when a new view is created, onResume builds a
        // fresh presenter and runs initViews again.
        presenter.detachView();
        presenter = null;
    }


    /**
     * Grid adapter for the day's time slices. Each cell shows a clock set to the slice start, the
     * start hour after a fixed Persian prefix, and the formatted amount. Only the selected cell
     * gets the magenta background. The list is kept as passed in.
     */
    static class AdapterTrafficPlanItem extends RecyclerView.Adapter<AdapterTrafficPlanItem.ViewHolderTrafficPlanItem> {

        private ArrayList<ResponseTrafficPlanTimeSlices.TimedPlanItem> timedPlanItems;
        private OnItemSelectedListener listener;
        /**
         * A value of -1 means no slice is selected; at most one position is selected at a time.
         */
        private int selectedPosition = -1;
        /**
         * Counts up as clocks are animated. Positions at or below it set their clock directly
         * instead of animating.
         */
        private int animatedPosition = -1;

        interface OnItemSelectedListener {
            void onItemSelected(int position);
        }

        public AdapterTrafficPlanItem(ArrayList<ResponseTrafficPlanTimeSlices.TimedPlanItem> timedPlanItems, OnItemSelectedListener listener) {
            this.timedPlanItems = timedPlanItems;
            this.listener = listener;
        }

        @Override
        public ViewHolderTrafficPlanItem onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the row root's layout_ attributes are not turned into
            // LayoutParams here, and the RecyclerView supplies its defaults.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_trafficplan_item, null);
            return new ViewHolderTrafficPlanItem(view);
        }

        @Override
        public void onBindViewHolder(ViewHolderTrafficPlanItem holder, final int position) {

            // The hour and minute for the clock come from getGameHour and getGameMins on the
            // slice's start-hour string; the label shows that string itself.
            final int hour = PersianDateUtils.getGameHour(timedPlanItems.get(position).getStartHour());
            final int mins = PersianDateUtils.getGameMins(timedPlanItems.get(position).getStartHour());
            String startHour = "از ساعت " + timedPlanItems.get(position).getStartHour();
            holder.tvStartHour.setText(startHour);

            // Both branches set the background on every bind, because a recycled holder keeps
            // whatever background it had last.
            if (position != selectedPosition) {
                holder.frameTrafficItem.setBackgroundResource(R.drawable.bg_square_grey_default);
            } else {
                holder.frameTrafficItem.setBackgroundResource(R.drawable.bg_square_active_magenta);
            }

            // animate each clock only the first time its position is bound
            if (animatedPosition < position) {
                animateClock(holder.clockImageView, hour, mins);
                // The counter advances by one per animated bind, not to position. When cells are
                // bound in order, positions 0, 1 and 2 move it from -1 to 0, 1 and 2, so rebinding
                // position 1 later takes the else branch.
                animatedPosition++;
            } else {
                // Without animation the clock jumps straight to this slice's time, replacing any
                // time a recycled holder still shows.
                holder.clockImageView.setHours(hour);
                holder.clockImageView.setMinutes(mins);
            }

            // The amount is turned into its decimal string and then formatted with
            // formatAmountWithCurrencyTagIR.
            String amount = PidgetUtils.formatAmountWithCurrencyTagIR(String.valueOf(timedPlanItems.get(position).getAmount()));
            holder.tvAmount.setText(amount);

            // A new click listener is set on every bind and captures this bind's position.
            holder.frameTrafficItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the cell that is already selected does nothing. A new choice is
                    // stored and reported before the cells are rebound.
                    if (selectedPosition != position) {
                        selectedPosition = position;
                        if (listener != null) {
                            listener.onItemSelected(position);
                        }
                        // Every item is rebound so the old cell loses its highlight and the new
                        // one gains it. Clocks that were already animated are only set, not
                        // animated again.
                        notifyItemRangeChanged(0, timedPlanItems.size());
                    }
                }
            });
        }

        private void animateClock(final ClockImageView clockImageView, int hour, int mins) {
            // Resetting to 12:00 first makes every animation start from the same time. The sweep
            // to the slice time runs with a duration of 1500.
            clockImageView.setHours(12);
            clockImageView.setMinutes(0);
            clockImageView.setTimeSetDuration(1500L);
            clockImageView.animateToTime(hour, mins);
        }

        @Override
        public int getItemCount() {
            return timedPlanItems.size();
        }

        @Override
        public long getItemId(int position) {
            // Item ids are simply the positions.
            return position;
        }

        class ViewHolderTrafficPlanItem extends RecyclerView.ViewHolder {
            @BindView(R.id.tvStartHour) ParsiTextView tvStartHour;
            @BindView(R.id.tvAmount) ParsiTextView tvAmount;
            @BindView(R.id.frameTrafficItem) FrameLayout frameTrafficItem;
            @BindView(R.id.trafficClock) ClockImageView clockImageView;

            public ViewHolderTrafficPlanItem(View itemView) {
                super(itemView);
                // ButterKnife.bind fills the four fields through the matching holder ViewBinding
                // class.
                ButterKnife.bind(this, itemView);
            }
        }

    }

}
