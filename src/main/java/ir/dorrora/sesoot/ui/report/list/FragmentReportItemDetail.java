/*
 * Shows one payment report as a full-screen receipt dialog and lets the user share a screenshot of
 * it. newInstance hands in the report item, its type code and its title, and they are held only in
 * fields. onResume closes the dialog if the item is gone; otherwise updateViews fills the bound
 * views from the item. The type code picks the receipt heading, and whether the payment came from
 * the wallet decides what the payer rows show. onDestroyView drops the item, so a rebuilt view is
 * never filled from stale data.
 */
package ir.dorrora.sesoot.ui.report.list;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.widget.ParsiAutoFitTextView;
import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiTextView;

import ir.beigirad.zigzagview.ZigzagView;
import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.report.ResponseReportGet;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;
import ir.dorrora.sesoot.utils.PersianDateUtils;
import ir.dorrora.sesoot.utils.ReportUtils;
import ir.dorrora.sesoot.utils.ScreenshotUtils;

public class FragmentReportItemDetail extends BaseDialogFragment {
    private String reportTypeCode;
    private String reportTitle;
    /**
     * Source of every value shown and of the reference number used when sharing; it is null after
     * onDestroyView.
     */
    private ResponseReportGet.ReportItem reportItem;

    @BindView(R.id.tvReceiptTagTitle)
    ParsiAutoFitTextView tvReportType;
    @BindView(R.id.tvReportDate)
    ParsiAutoFitTextView tvReportDate;
    @BindView(R.id.tvReportDesc)
    ParsiTextView tvReportDesc;
    @BindView(R.id.tvPaidBy)
    ParsiAutoFitTextView tvPaidBy;
    @BindView(R.id.tvCardNumber)
    ParsiAutoFitTextView tvCardNumber;
    @BindView(R.id.tvAmount)
    ParsiAutoFitTextView tvAmount;
    @BindView(R.id.tvTraceNumber)
    ParsiAutoFitTextView tvTraceNumber;
    @BindView(R.id.tvDigitalReceipt)
    ParsiAutoFitTextView tvDigitalReceipt;
    @BindView(R.id.linearReceipt)
    LinearLayout linearReceipt;
    @BindView(R.id.btnTakeScreenshot)
    ParsiButton btnTakeScreenshot;
    @BindView(R.id.zigzagview)
    ZigzagView zigzagView;

    /**
     * Get a new instance of the report item detail fragment
     *
     * @return new instance of dialog
     */
    public static FragmentReportItemDetail newInstance(String reportTypeCode, String reportTitle, ResponseReportGet.ReportItem reportItem) {
        FragmentReportItemDetail fragment = new FragmentReportItemDetail();
        fragment.reportTypeCode = reportTypeCode;
        fragment.reportTitle = reportTitle;
        fragment.reportItem = reportItem;
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title request must reach the dialog window before its content view is set, which
        // is why it is made while the view is being created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.frg_report_item_detail, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A dialog the system rebuilds has lost its report item (kept in fields only),
        // so it closes.
        if (reportItem == null) {
            dismiss();
            return;
        }
        updateViews();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not being shown as a dialog, so the window is
        // only stretched in the dialog case.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Matching the parent in both directions makes the receipt fill the screen instead of
            // wrapping its content; by onStart the dialog window exists and can be resized.
            dialog.getWindow().setLayout(width, height);
        }
    }

    private void updateViews() {
        // The heading is the receipt title, a space, then the type name; for example, code "3"
        // gives the receipt title followed by the bill label, and an unknown code leaves two
        // trailing spaces.
        tvReportType.setText(getString(R.string.payment_receipt_title) + " " + getReportTypeTitle());
        tvReportDate.setText(PersianDateUtils.ISO8601ToPersianShortDateAndTime(reportItem.getPaymentData().getDate()));
        tvReportDesc.setText(reportItem.getDescription());
        tvAmount.setText(PidgetUtils.formatAmountWithCurrencyTagIR(reportItem.getPaymentData().getAmount()));
        tvTraceNumber.setText(reportItem.getPaymentData().getReferenceNumber());
        tvDigitalReceipt.setText(reportItem.getPaymentData().getDigitalReceipt());

        // A wallet payment has no card, so the card-number row shows the signed-in user's MSISDN
        // from AppDataManager instead.
        if (ReportUtils.isWalletPayment(reportItem)) {
            tvPaidBy.setText(getString(R.string.report_detail_wallet));
            tvCardNumber.setText(AppDataManager.getInstance().getUserMsisdn());
        } else {
            tvPaidBy.setText(getString(R.string.report_detail_card));
            tvCardNumber.setText(reportItem.getPaymentData().getCardNumber());
        }


    }

    /**
     * Maps the string codes "1" to "7" to localized type names; any other code yields a single
     * space rather than failing the heading.
     */
    private String getReportTypeTitle() {
        switch (reportTypeCode) {
            case "6":
                return getString(R.string.payment_receipt_moneytransfer);
            case "1":
                return getString(R.string.payment_receipt_charge);
            case "2":
                return getString(R.string.payment_receipt_internet);
            case "3":
                return getString(R.string.payment_receipt_bill);
            case "4":
                return getString(R.string.payment_receipt_social_service);
            case "5":
                return getString(R.string.payment_receipt_traffic);
            case "7":
                return getString(R.string.payment_receipt_charity);
            default:
                return " ";
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the item makes the next onResume dismiss the dialog if the view is ever
        // rebuilt.
        reportItem = null;
    }

    @OnClick(R.id.btnTakeScreenshot)
    public void onScreenshotClick() {
        shareReceipt();
    }

    private void shareReceipt() {
        // Captures zigzagView, the receipt area, and shares it through a chooser titled from
        // resources, passing the payment reference number; neither outcome callback changes the
        // dialog.
        ScreenshotUtils.getInstance().takeScreenShotAndShare(activity, zigzagView,
                getString(R.string.share_chooser_receipt_title_report),
                "", reportItem.getPaymentData().getReferenceNumber(),
                new ScreenshotUtils.OnScreenshotListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                });
    }

}
