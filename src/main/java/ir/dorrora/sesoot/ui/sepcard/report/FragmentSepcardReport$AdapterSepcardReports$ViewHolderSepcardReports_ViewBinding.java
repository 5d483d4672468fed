/*
 * Binds the five views of one report row onto a view holder's fields and releases them again. The
 * constructor looks up each id under the row's root view and casts it to the field's type. unbind
 * nulls those fields along with the stored holder.
 */
package ir.dorrora.sesoot.ui.sepcard.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiAutoFitTextView;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentSepcardReport$AdapterSepcardReports$ViewHolderSepcardReports_ViewBinding implements Unbinder {
  private FragmentSepcardReport.AdapterSepcardReports.ViewHolderSepcardReports target;

  @UiThread
  public FragmentSepcardReport$AdapterSepcardReports$ViewHolderSepcardReports_ViewBinding(FragmentSepcardReport.AdapterSepcardReports.ViewHolderSepcardReports target,
      View source) {
    this.target = target;

    target.tvTrxDateTime = Utils.findRequiredViewAsType(source, R.id.tvTrxDateTime, "field 'tvTrxDateTime'", ParsiAutoFitTextView.class);
    target.tvTrxAmount = Utils.findRequiredViewAsType(source, R.id.tvTrxAmount, "field 'tvTrxAmount'", ParsiTextView.class);
    // The field is a plain View, so this lookup needs no type cast.
    target.imgTrxtype = Utils.findRequiredView(source, R.id.imgTrxType, "field 'imgTrxtype'");
    target.tvAmountTitle = Utils.findRequiredViewAsType(source, R.id.tvAmountTitle, "field 'tvAmountTitle'", ParsiTextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", ParsiAutoFitTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSepcardReport.AdapterSepcardReports.ViewHolderSepcardReports target = this.target;
    // Because target is cleared just below, a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its row views once unbound.
    target.tvTrxDateTime = null;
    target.tvTrxAmount = null;
    target.imgTrxtype = null;
    target.tvAmountTitle = null;
    target.tvBalance = null;
  }
}
