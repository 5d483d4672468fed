/*
 * Connects the outbound-cards fragment to its inflated layout. It fills the swipe-refresh, list
 * and add-button fields and routes add-button clicks to onFabAddCardClick. unbind reverses this
 * once, nulling the fields and removing the click listener.
 */
package ir.dorrora.sesoot.ui.moneytransfer.outboundcards.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentOutboundCards_ViewBinding implements Unbinder {
  private FragmentOutboundCards target;

  private View viewFabAddCard;

  @UiThread
  public FragmentOutboundCards_ViewBinding(final FragmentOutboundCards target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshOutboundCard, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerviewOutbound = Utils.findRequiredViewAsType(source, R.id.recyclerview_outbound, "field 'recyclerviewOutbound'", GridRecyclerView.class);
    // The add button is first looked up as a plain view. That one reference is then cast for the
    // field and kept in viewFabAddCard for unbind.
    view = Utils.findRequiredView(source, R.id.fabAddCard, "field 'fabAddCard' and method 'onFabAddCardClick'");
    target.fabAddCard = Utils.castView(view, R.id.fabAddCard, "field 'fabAddCard'", FloatingActionButton.class);
    viewFabAddCard = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // rapid taps reach onFabAddCardClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFabAddCardClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentOutboundCards target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerviewOutbound = null;
    target.fabAddCard = null;

    // Removing the listener stops later clicks on this view from reaching a fragment whose
    // bindings have been cleared.
    viewFabAddCard.setOnClickListener(null);
    viewFabAddCard = null;
  }
}
