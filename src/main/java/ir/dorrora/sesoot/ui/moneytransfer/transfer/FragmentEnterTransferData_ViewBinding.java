/*
 * Connects the transfer-entry fragment to its layout: the constructor looks up each view in
 * `source` by id, stores it in a field of the fragment, and attaches click or editor-action
 * listeners that call the fragment's handler methods. Views that carry a listener are also kept in
 * private fields of this class so that `unbind` can detach those listeners later. The constructor
 * must run on the UI thread after the layout exists. `unbind` must be called at most once, after
 * which the fragment's view fields are null.
 */
package ir.dorrora.sesoot.ui.moneytransfer.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.AppCompatImageView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.jibmib.pidgets.widget.ParsiEditText;
import ir.jibmib.pidgets.widget.ParsiTextView;
import ir.dorrora.sesoot.R;

public class FragmentEnterTransferData_ViewBinding implements Unbinder {
    /**
     * The fragment receiving the views; it is set to null in unbind, which is how a second unbind
     * call is detected.
     */
    private FragmentEnterTransferData target;

    /**
     * Each of these fields holds a view that got a listener, so unbind can remove it;
     * viewConfirmTransferData has no matching fragment field.
     */
    private View viewSeeAllBanks;
    private View viewClearSourceCard;
    private View viewSourceCardNumber;
    private View viewClearTargetCard;
    private View viewTargetCardNumber;
    private View viewClearAmount;
    private View viewAmount;
    private View viewBankLogo;
    private View viewConfirmTransferData;

    /**
     * Every lookup throws if the id is missing from `source`, and the quoted description names the
     * field or method in that error; castView and the AsType variants also throw if the view is
     * not of the requested class.
     */
    @UiThread
    public FragmentEnterTransferData_ViewBinding(
            final FragmentEnterTransferData target, View source) {
        this.target = target;

        target.textInputSourceCard =
                Utils.findRequiredViewAsType(
                        source, R.id.ti_sourcecard, "field 'textInputSourceCard'",
                        TextInputLayout.class);
        target.nestedScrollView =
                Utils.findRequiredViewAsType(
                        source, R.id.nestedscrollview, "field 'nestedScrollView'",
                        NestedScrollView.class);
        // findRequiredView followed by castView keeps an untyped reference for the listener field
        // while the fragment field gets the concrete type.
        View view = Utils.findRequiredView(
                source, R.id.btnSeeAllBanks, "field 'btnSeeAllBanks' and method 'onSeeAllBanksClick'");
        target.btnSeeAllBanks = Utils.castView(view, R.id.btnSeeAllBanks, "field 'btnSeeAllBanks'", ParsiTextView.class);
        viewSeeAllBanks = view;
        // DebouncingOnClickListener forwards to doClick but drops clicks arriving in quick
        // succession, so a double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSeeAllBanksClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgClearSourceCard, "field 'imgClearSourceCard' and method 'onClearSourceCardClick'");
        target.imgClearSourceCard = Utils.castView(view, R.id.imgClearSourceCard, "field 'imgClearSourceCard'", AppCompatImageView.class);
        viewClearSourceCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearSourceCardClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.etSourceCardNumber, "field 'etSourceCardNumber' and method 'onActionSourceCardNumber'");
        target.etSourceCardNumber = Utils.castView(view, R.id.etSourceCardNumber, "field 'etSourceCardNumber'", AppCompatAutoCompleteTextView.class);
        // The fragment's handler receives the TextView and action id but not the KeyEvent;
        // returning true marks the editor action as consumed, so the TextView skips its default
        // action.
        viewSourceCardNumber = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                return target.onActionSourceCardNumber(p0, p1);
            }
        });
        // Views with no listener are fetched in one typed call and are not kept in this class,
        // because unbind has nothing to detach from them.
        target.imgSourceCardLogo =
                Utils.findRequiredViewAsType(
                        source, R.id.imgSourceCardLogo, "field 'imgSourceCardLogo'",
                        AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.imgClearTargetCard, "field 'imgClearTargetCard' and method 'onClearTargetCardClick'");
        target.imgClearTargetCard = Utils.castView(view, R.id.imgClearTargetCard, "field 'imgClearTargetCard'", AppCompatImageView.class);
        viewClearTargetCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearTargetCardClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.etTargetCardNumber, "field 'etTargetCardNumber' and method 'onActionTargetCardNumber'");
        target.etTargetCardNumber = Utils.castView(view, R.id.etTargetCardNumber, "field 'etTargetCardNumber'", ParsiEditText.class);
        viewTargetCardNumber = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                return target.onActionTargetCardNumber(p0, p1);
            }
        });
        target.imgTargetCardLogo =
                Utils.findRequiredViewAsType(
                        source, R.id.imgTargetCardLogo, "field 'imgTargetCardLogo'",
                        AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.imgClearAmount, "field 'imgClearAmount' and method 'onClearAmountClick'");
        target.imgClearAmount = Utils.castView(view, R.id.imgClearAmount, "field 'imgClearAmount'", AppCompatImageView.class);
        viewClearAmount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearAmountClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.etAmount, "field 'etAmount' and method 'onActionAmount'");
        target.etAmount = Utils.castView(view, R.id.etAmount, "field 'etAmount'", ParsiEditText.class);
        viewAmount = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                return target.onActionAmount(p0, p1);
            }
        });
        target.linearEnterTransferData =
                Utils.findRequiredViewAsType(
                        source, R.id.linearEnterTransferData, "field 'linearEnterTransferData'",
                        LinearLayout.class);
        target.swipeRefreshLayout =
                Utils.findRequiredViewAsType(
                        source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'",
                        SwipeRefreshLayout.class);
        target.coordinator =
                Utils.findRequiredViewAsType(
                        source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
        // The bank logo image calls the same onSeeAllBanksClick as btnSeeAllBanks, so both open
        // the same handler.
        view = Utils.findRequiredView(source, R.id.imgBankLogo, "field 'imgBankLogo' and method 'onSeeAllBanksClick'");
        target.imgBankLogo = Utils.castView(view, R.id.imgBankLogo, "field 'imgBankLogo'", AppCompatImageView.class);
        viewBankLogo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSeeAllBanksClick();
            }
        });
        // The field name tvBankSummary differs from its layout id tvBanksSummaryCount; renaming
        // either one means editing this line.
        target.tvBankSummary =
                Utils.findRequiredViewAsType(
                        source, R.id.tvBanksSummaryCount, "field 'tvBankSummary'", ParsiTextView.class);
        // The confirm button is bound only to its handler; the fragment gets no field for it, so
        // only viewConfirmTransferData refers to it.
        view = Utils.findRequiredView(source, R.id.btnConfirmTransferData, "method 'onConfirmButtonClick'");
        viewConfirmTransferData = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentEnterTransferData target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fragment's fields lets the view tree be collected while the fragment
        // instance itself stays alive.
        target.textInputSourceCard = null;
        target.nestedScrollView = null;
        target.btnSeeAllBanks = null;
        target.imgClearSourceCard = null;
        target.etSourceCardNumber = null;
        target.imgSourceCardLogo = null;
        target.imgClearTargetCard = null;
        target.etTargetCardNumber = null;
        target.imgTargetCardLogo = null;
        target.imgClearAmount = null;
        target.etAmount = null;
        target.linearEnterTransferData = null;
        target.swipeRefreshLayout = null;
        target.coordinator = null;
        target.imgBankLogo = null;
        target.tvBankSummary = null;

        // Each anonymous listener captured the final target, so removing the listeners breaks the
        // reference from the views back to the fragment. The editor views are cast to TextView
        // again because only the View type was stored.
        viewSeeAllBanks.setOnClickListener(null);
        viewSeeAllBanks = null;
        viewClearSourceCard.setOnClickListener(null);
        viewClearSourceCard = null;
        ((TextView) viewSourceCardNumber).setOnEditorActionListener(null);
        viewSourceCardNumber = null;
        viewClearTargetCard.setOnClickListener(null);
        viewClearTargetCard = null;
        ((TextView) viewTargetCardNumber).setOnEditorActionListener(null);
        viewTargetCardNumber = null;
        viewClearAmount.setOnClickListener(null);
        viewClearAmount = null;
        ((TextView) viewAmount).setOnEditorActionListener(null);
        viewAmount = null;
        viewBankLogo.setOnClickListener(null);
        viewBankLogo = null;
        viewConfirmTransferData.setOnClickListener(null);
        viewConfirmTransferData = null;
    }
}
