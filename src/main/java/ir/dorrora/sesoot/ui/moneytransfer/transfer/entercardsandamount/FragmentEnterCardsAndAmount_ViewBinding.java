/*
 * Connects a FragmentEnterCardsAndAmount to its inflated layout. The constructor looks up each
 * required view by id in source and stores it in the fragment's fields. It also attaches listeners
 * that forward editor actions and clicks to the fragment's handler methods. Views that carry a
 * listener are kept in this object's own fields as well, so unbind can later detach all seven
 * listeners and clear both sets of references. The constructor runs once on the UI thread before
 * the fragment uses its views, and unbind may run only once afterwards.
 */
package ir.dorrora.sesoot.ui.moneytransfer.transfer.entercardsandamount;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiEditText;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentEnterCardsAndAmount_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and a second unbind call is detected that
   * way.
   */
  private FragmentEnterCardsAndAmount target;

  /**
   * These seven View fields hold exactly the views that got listeners, so unbind can still reach
   * them after the fragment's own fields are nulled.
   */
  private View etTargetCardView;

  private View clearTargetCardView;

  private View etAmountView;

  private View clearAmountView;

  private View btnConfirmView;

  private View etSourceCardView;

  private View clearSourceCardView;

  @UiThread
  public FragmentEnterCardsAndAmount_ViewBinding(final FragmentEnterCardsAndAmount target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws at once if the id is missing from source or the view has another
    // type. A layout change therefore fails at binding time rather than later as a null field.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshOutInCards, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.imgTargetCardLogo = Utils.findRequiredViewAsType(source, R.id.imgTargetCardLogo, "field 'imgTargetCardLogo'", AppCompatImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearEnterTransferData, "field 'linearLayout'", LinearLayout.class);
    // The description string names both the field and the handler, so a failed lookup reports
    // which binding needed this id.
    view = Utils.findRequiredView(source, R.id.etTargetCard, "field 'etTargetCardNumber' and method 'onActionAmount'");
    target.etTargetCardNumber = Utils.castView(view, R.id.etTargetCard, "field 'etTargetCardNumber'", ParsiEditText.class);
    etTargetCardView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the TextView and the action id are forwarded and the KeyEvent is dropped. The
        // handler's boolean decides whether the editor action counts as consumed.
        return target.onActionAmount(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgClearTargetCard, "field 'imgClearTargetCard' and method 'onClearTargetCardClick'");
    target.imgClearTargetCard = Utils.castView(view, R.id.imgClearTargetCard, "field 'imgClearTargetCard'", AppCompatImageView.class);
    clearTargetCardView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run the
    // clear handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearTargetCardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.etAmount, "field 'etAmount' and method 'onActionAmount'");
    target.etAmount = Utils.castView(view, R.id.etAmount, "field 'etAmount'", ParsiEditText.class);
    etAmountView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The same onActionAmount handler serves all three editable fields, and it receives the
        // TextView that fired.
        return target.onActionAmount(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgClearAmount, "field 'imgClearAmount' and method 'onClearAmountClick'");
    target.imgClearAmount = Utils.castView(view, R.id.imgClearAmount, "field 'imgClearAmount'", AppCompatImageView.class);
    clearAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearAmountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirmTransferData, "field 'btnConfirmTransferData' and method 'onButtonConfirmAmountAndCard'");
    target.btnConfirmTransferData = Utils.castView(view, R.id.btnConfirmTransferData, "field 'btnConfirmTransferData'", ParsiButton.class);
    btnConfirmView = view;
    // Debouncing here keeps a fast double tap from running the confirm handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonConfirmAmountAndCard();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", ParsiTextView.class);
    target.recyclerviewOutbound = Utils.findRequiredViewAsType(source, R.id.recyclerview_outbound, "field 'recyclerviewOutbound'", GridRecyclerView.class);
    target.imgSourceCardLogo = Utils.findRequiredViewAsType(source, R.id.imgSourceCardLogo, "field 'imgSourceCardLogo'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.etSourceCard, "field 'etSourceCard' and method 'onActionAmount'");
    // Unlike the other two editable fields, this one is an auto-complete view, yet it is wired to
    // the same editor-action handler.
    target.etSourceCard = Utils.castView(view, R.id.etSourceCard, "field 'etSourceCard'", AppCompatAutoCompleteTextView.class);
    etSourceCardView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onActionAmount(p0, p1);
      }
    });
    target.tiSourcecard = Utils.findRequiredViewAsType(source, R.id.ti_sourcecard, "field 'tiSourcecard'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.imgClearSourceCard, "field 'imgClearSourceCard' and method 'onClearSourceCard'");
    target.imgClearSourceCard = Utils.castView(view, R.id.imgClearSourceCard, "field 'imgClearSourceCard'", AppCompatImageView.class);
    clearSourceCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearSourceCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentEnterCardsAndAmount target = this.target;
    // target is nulled before anything else, so a repeated call hits this check and throws instead
    // of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references into the view hierarchy.
    target.swipeRefreshLayout = null;
    target.nestedScrollView = null;
    target.imgTargetCardLogo = null;
    target.linearLayout = null;
    target.etTargetCardNumber = null;
    target.imgClearTargetCard = null;
    target.etAmount = null;
    target.imgClearAmount = null;
    target.btnConfirmTransferData = null;
    target.tvTitle = null;
    target.recyclerviewOutbound = null;
    target.imgSourceCardLogo = null;
    target.etSourceCard = null;
    target.tiSourcecard = null;
    target.imgClearSourceCard = null;

    ((TextView) etTargetCardView).setOnEditorActionListener(null);
    etTargetCardView = null;
    // For each listener view the listener is detached first and the reference nulled after, so the
    // view can no longer call back into the released fragment.
    clearTargetCardView.setOnClickListener(null);
    clearTargetCardView = null;
    ((TextView) etAmountView).setOnEditorActionListener(null);
    etAmountView = null;
    clearAmountView.setOnClickListener(null);
    clearAmountView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    ((TextView) etSourceCardView).setOnEditorActionListener(null);
    etSourceCardView = null;
    clearSourceCardView.setOnClickListener(null);
    clearSourceCardView = null;
  }
}
