/*
 * Binds FragmentAboutUs to its inflated layout with ButterKnife. The constructor looks up each
 * required view, stores the version text in the fragment's field and attaches long-press or click
 * listeners that call the fragment's handlers. Each looked-up view is kept in a field so unbind
 * can remove its listener. unbind must be called at most once per binding.
 */
package ir.dorrora.sesoot.ui.aboutus;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;

public class FragmentAboutUs_ViewBinding implements Unbinder {
  private FragmentAboutUs target;

  /**
   * The views below are kept only so unbind can detach their listeners. Each is null after unbind.
   */
  private View viewVersionName;

  private View viewTelegram;

  private View viewSite;

  private View viewInstagram;

  private View viewPhoneNumber;

  private View viewSendApp;

  private View viewAppLogo;

  @UiThread
  public FragmentAboutUs_ViewBinding(final FragmentAboutUs target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is not found
    // in source. A layout missing any of these views therefore fails at bind time, not at click
    // time.
    view = Utils.findRequiredView(source, R.id.tvVersionName, "field 'tvVersionName' and method 'onVersionNameLongClick'");
    target.tvVersionName = Utils.castView(view, R.id.tvVersionName, "field 'tvVersionName'", AppCompatTextView.class);
    viewVersionName = view;
    // The long-press result from the fragment is returned as-is; true marks the event as consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      public boolean onLongClick(View v) {
        return target.onVersionNameLongClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTelegram, "method 'onViewClicked'");
    viewTelegram = view;
    // DebouncingOnClickListener drops a click that arrives right after another debounced click.
    // This prevents double taps from firing onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddresSite, "method 'onViewClicked'");
    viewSite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInstagram, "method 'onViewClicked'");
    viewInstagram = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPhoneNumber, "method 'onViewClicked'");
    viewPhoneNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSendApp, "method 'onViewClicked'");
    viewSendApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSepLogo, "method 'onAppLogoClick'");
    viewAppLogo = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      public boolean onLongClick(View v) {
        return target.onAppLogoClick();
      }
    });
  }

  /**
   * The target is cleared first, so a second call hits the null check and throws instead of
   * touching views that were already released.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentAboutUs target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's field and every listener drops the references between the views and
    // the fragment after the view is destroyed.
    target.tvVersionName = null;

    viewVersionName.setOnLongClickListener(null);
    viewVersionName = null;
    viewTelegram.setOnClickListener(null);
    viewTelegram = null;
    viewSite.setOnClickListener(null);
    viewSite = null;
    viewInstagram.setOnClickListener(null);
    viewInstagram = null;
    viewPhoneNumber.setOnClickListener(null);
    viewPhoneNumber = null;
    viewSendApp.setOnClickListener(null);
    viewSendApp = null;
    viewAppLogo.setOnLongClickListener(null);
    viewAppLogo = null;
  }
}
