/*
 * Binds the home fragment's seven views by id, wires its three cards to click handlers, and undoes
 * both on unbind. The chance and wallet cards both call onViewClicked, and the lucky-wheel card
 * calls onLuckyWheelCardViewClick. Each card uses ButterKnife's DebouncingOnClickListener, which
 * drops rapid repeat clicks. The clickable views are kept in their own fields so that unbind can
 * remove their listeners after the fragment's fields are cleared.
 */
package ir.dorrora.sesoot.ui.homepage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

public class FragmentHomePage_ViewBinding implements Unbinder {
  private FragmentHomePage target;

  private View chanceCardView;

  private View luckyWheelCardView;

  private View walletCardView;

  @UiThread
  public FragmentHomePage_ViewBinding(FragmentHomePage target, View source) {
    this.target = target;

    View view;
    // A card that is both a field and a click target is found once as a plain View and then cast;
    // the description string names both uses in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.cardviewChance, "field 'cardViewchance' and method 'onViewClicked'");
    target.cardViewchance = Utils.castView(view, R.id.cardviewChance, "field 'cardViewchance'", CardView.class);
    chanceCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardviewLuckyWheel, "field 'cardviewLuckyWheel' and method 'onLuckyWheelCardViewClick'");
    target.cardviewLuckyWheel = Utils.castView(view, R.id.cardviewLuckyWheel, "field 'cardviewLuckyWheel'", CardView.class);
    luckyWheelCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLuckyWheelCardViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardviewWallet, "field 'cardViewWallet' and method 'onViewClicked'");
    target.cardViewWallet = Utils.castView(view, R.id.cardviewWallet, "field 'cardViewWallet'", CardView.class);
    walletCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Views without handlers are found and cast in one step.
    target.imgLuckyWheel = Utils.findRequiredViewAsType(source, R.id.imgLuckyWheel, "field 'imgLuckyWheel'", AppCompatImageView.class);
    target.tvChance = Utils.findRequiredViewAsType(source, R.id.tvChance, "field 'tvChance'", ParsiTextView.class);
    target.tvWallet = Utils.findRequiredViewAsType(source, R.id.tvWallet, "field 'tvWallet'", ParsiTextView.class);
    target.recyclerViewHome = Utils.findRequiredViewAsType(source, R.id.recyclerviewHome, "field 'recyclerViewHome'", GridRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHomePage target = this.target;
    // A second unbind throws, since the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardViewchance = null;
    target.cardviewLuckyWheel = null;
    target.cardViewWallet = null;
    target.imgLuckyWheel = null;
    target.tvChance = null;
    target.tvWallet = null;
    target.recyclerViewHome = null;

    // Removing the listeners stops clicks made after unbinding from reaching the fragment.
    chanceCardView.setOnClickListener(null);
    chanceCardView = null;
    luckyWheelCardView.setOnClickListener(null);
    luckyWheelCardView = null;
    walletCardView.setOnClickListener(null);
    walletCardView = null;
  }
}
