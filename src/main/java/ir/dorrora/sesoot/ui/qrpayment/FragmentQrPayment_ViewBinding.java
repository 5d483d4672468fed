/*
 * Finds the barcode scanner view by id in the layout and stores it in FragmentQrPayment's field,
 * failing if the view is missing or has another type. unbind clears that field and throws if it is
 * called a second time.
 */
package ir.dorrora.sesoot.ui.qrpayment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import ir.dorrora.sesoot.R;

public class FragmentQrPayment_ViewBinding implements Unbinder {
    private FragmentQrPayment target;

    @UiThread
    public FragmentQrPayment_ViewBinding(FragmentQrPayment target, View source) {
        this.target = target;

        target.decoratedBarcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'decoratedBarcodeView'", DecoratedBarcodeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentQrPayment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.decoratedBarcodeView = null;
    }
}
