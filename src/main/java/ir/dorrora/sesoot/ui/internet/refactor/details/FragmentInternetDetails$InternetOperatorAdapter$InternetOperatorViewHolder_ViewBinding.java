/*
 * Puts the operator row's image view and name text view into the view holder's fields, and clears
 * them again later. The constructor looks up each view by id in the given row root and casts it to
 * the field's type. The lookup throws if a view is missing or has another type.
 */
package ir.dorrora.sesoot.ui.internet.refactor.details;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentInternetDetails$InternetOperatorAdapter$InternetOperatorViewHolder_ViewBinding implements Unbinder {
  private FragmentInternetDetails.InternetOperatorAdapter.InternetOperatorViewHolder target;

  @UiThread
  public FragmentInternetDetails$InternetOperatorAdapter$InternetOperatorViewHolder_ViewBinding(FragmentInternetDetails.InternetOperatorAdapter.InternetOperatorViewHolder target,
      View source) {
    this.target = target;

    target.imgOperator = Utils.findRequiredViewAsType(source, R.id.imgOperator, "field 'imgOperator'", AppCompatImageView.class);
    target.tvOperatorName = Utils.findRequiredViewAsType(source, R.id.tvOperatorName, "field 'tvOperatorName'", ParsiTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentInternetDetails.InternetOperatorAdapter.InternetOperatorViewHolder target = this.target;
    // Unbinding may happen only once. Because target is nulled first, a second call throws
    // IllegalStateException instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgOperator = null;
    target.tvOperatorName = null;
  }
}
