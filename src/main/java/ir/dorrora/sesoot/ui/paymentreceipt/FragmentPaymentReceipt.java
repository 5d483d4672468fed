/*
 * Shows a payment receipt. On the first resume it hides the bottom navigation, sets the page
 * title, creates a PresenterPaymentReceipt and hands it the request parameters stored in the
 * arguments under "key_params". The presenter then calls back through ViewContract to switch
 * between a loading state, a failure panel with a retry button and the filled receipt, and to
 * toggle the lucky-wheel button. Button clicks forward to the presenter, and onDestroyView
 * detaches and drops it so the next onResume builds a fresh one.
 */
package ir.dorrora.sesoot.ui.paymentreceipt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import io.github.taldenor.widget.ParsiAutoFitTextView;
import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiTextView;

import ir.beigirad.zigzagview.ZigzagView;
import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.utils.ScreenshotUtils;

import java.io.Serializable;
import java.util.HashMap;

public class FragmentPaymentReceipt extends BaseFragment implements PaymentReceiptContract.ViewContract {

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
    @BindView(R.id.linearNoReport)
    LinearLayout linearNoReport;
    @BindView(R.id.btnGetReports)
    ParsiButton btnRetry;
    @BindView(R.id.btnTakeScreenshot)
    ParsiButton btnTakePicture;
    @BindView(R.id.tvReceiptTagTitle)
    ParsiAutoFitTextView tvReceiptTagTitle;
    @BindView(R.id.zigzagview)
    ZigzagView zigzagview;
    @BindView(R.id.linearReceipt)
    LinearLayout linearLayoutReceipt;
    @BindView(R.id.btnGoToLuckyWheel)
    ParsiButton btnGoToLuckyWheel;
    @BindView(R.id.tvReceiptMessage)
    ParsiAutoFitTextView tvReceiptMessage;

    /**
     * Null until the first onResume and again after onDestroyView; this null check is what limits
     * setup to once per view.
     */
    private PaymentReceiptContract.PresenterContract presenter;

    public static FragmentPaymentReceipt newInstance() {
        return new FragmentPaymentReceipt();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_payment_receipt, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs on every return to the foreground, so without this check each return would
        // resend the receipt request and attach another presenter.
        if (presenter == null) {
            PresenterAtlantis.getInstance().hideBottomNavigation();
            PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.payment_receipt_title));
            presenter = new PresenterPaymentReceipt();
            presenter.attachView(this);
            // If the key is absent, null is passed on; a null getArguments() or a non-HashMap
            // value under the key throws here.
            presenter.onNewReceiptRequested((HashMap<Serializable, Serializable>) getArguments().getSerializable("key_params"));
        }
    }

    @OnClick(R.id.btnGetReports)
    public void onGetReports() {
        // The reload runs 250 ms later and rechecks presenter, because the view may have been
        // destroyed and the presenter cleared in the meantime.
        MainThreadImpl.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    presenter.onReloadReceiptClick();
                }
            }
        }, 250);
    }

    @OnClick(R.id.btnTakeScreenshot)
    public void onScreenshotClick() {
        presenter.onTakeScreenshotClick();
    }

    @OnClick(R.id.btnGoToLuckyWheel)
    public void onLuckyWheelClick() {
        presenter.onLuckyWheelclick();
    }

    @Override
    public void updateCardLogo(String urlAddress) {
    }

    @Override
    public void exit() {
        activity.finish();
    }

    @Override
    public void showReportTypeDesc(String type) {
        // The title is the receipt title, a space, then the type label; for TYPE_CHARGE ("1") that
        // is the title followed by the charge label.
        tvReceiptTagTitle.setText(getString(R.string.payment_receipt_title) + " " + getReportTypeLabel(type));
    }

    @Override
    public void showReportData(String reportDate, String reportDesc, String amount, String traceNumber, String cardLogo, String dataVal) {
        // Showing data hides the failure panel and reveals the receipt, the reverse of
        // showMessageGetReceiptFailed; cardLogo is not used here.
        linearNoReport.setVisibility(View.GONE);
        linearLayoutReceipt.setVisibility(View.VISIBLE);
        tvReportDate.setText(reportDate);
        tvReportDesc.setText(reportDesc);
        tvAmount.setText(amount);
        tvTraceNumber.setText(traceNumber);
        tvReceiptMessage.setText(dataVal);
    }

    @Override
    public void markAsCardPayment(String cardPan) {
        // Card and wallet payments share the same two text views and differ only in the label, so
        // whichever of the two is called last wins.
        tvPaidBy.setText(getString(R.string.report_detail_card));
        tvCardNumber.setText(cardPan);
    }

    @Override
    public void markAsWalletPayment(String walletId) {
        tvPaidBy.setText(getString(R.string.report_detail_wallet));
        tvCardNumber.setText(walletId);
    }

    @Override
    public void luckyWheelShow() {
        btnGoToLuckyWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void luckyWheelHide() {
        btnGoToLuckyWheel.setVisibility(View.GONE);

    }

    /**
     * Maps a TYPE_* code to its label. An unknown code returns a single space, so the title ends
     * in two spaces. A null type throws, because a switch on a null String throws
     * NullPointerException.
     */
    private String getReportTypeLabel(String type) {
        switch (type) {
            case PaymentReceiptContract.TYPE_BILL:
                return getString(R.string.payment_receipt_bill);
            case PaymentReceiptContract.TYPE_CHARGE:
                return getString(R.string.payment_receipt_charge);
            case PaymentReceiptContract.TYPE_INTERNET:
                return getString(R.string.payment_receipt_internet);
            case PaymentReceiptContract.TYPE_SOCIAL_BILL:
                return getString(R.string.payment_receipt_social_service);
            case PaymentReceiptContract.TYPE_TRAFFIC:
                return getString(R.string.payment_receipt_traffic);
            case PaymentReceiptContract.TYPE_MONEY_TRANSFER:
                return getString(R.string.payment_receipt_moneytransfer);
            case PaymentReceiptContract.TYPE_CHARITY:
                return getString(R.string.payment_receipt_charity);

        }
        return " ";
    }

    @Override
    public void showLoadingGetReceipt() {
        // Both panels are hidden while loading, so neither stale data nor the failure panel shows
        // behind the progress.
        showLoading(getString(R.string.progress_payment_receipt));
        linearNoReport.setVisibility(View.GONE);
        linearLayoutReceipt.setVisibility(View.GONE);
    }

    @Override
    public void showMessageGetReceiptFailed() {
        // The failure panel holds the retry button, which leads back to onGetReports.
        linearNoReport.setVisibility(View.VISIBLE);
        linearLayoutReceipt.setVisibility(View.GONE);
        showErrorMessage(getString(R.string.payment_receipt_err_failed));
    }

    @Override
    public void createScreenShotImage(final String reportType) {
        // The zigzag view is captured and shared 250 ms after the request, with reportType handed
        // to the screenshot helper; both the success and error callbacks do nothing.
        MainThreadImpl.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                ScreenshotUtils.getInstance().takeScreenShotAndShare(activity, zigzagview,
                        getString(R.string.share_chooser_receipt_title_report),
                        "", reportType, new ScreenshotUtils.OnScreenshotListener() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {
                            }
                        });
            }
        }, 250);
    }

    @Override
    public void onDestroyView() {
        // Detaching lets the presenter drop its view when the view hierarchy goes away, and
        // nulling presenter re-arms the setup in onResume.
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}
