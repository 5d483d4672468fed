/*
 * Binds the eight view fields of a league row holder to views in the row layout by id, and clears
 * them on unbind. The constructor does every lookup at once, and unbind may run only once per
 * binding.
 */
package ir.dorrora.sesoot.ui.bet.contest.leagues;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentLeagues$AdapterLeagues$ViewHolderLeague_ViewBinding implements Unbinder {
  private FragmentLeagues.AdapterLeagues.ViewHolderLeague target;

  @UiThread
  public FragmentLeagues$AdapterLeagues$ViewHolderLeague_ViewBinding(
      FragmentLeagues.AdapterLeagues.ViewHolderLeague target, View source) {
    this.target = target;

    // Throws when the id is missing from the row or the view has another type; the message names
    // the field.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLeague, "field 'linearLayout'", LinearLayout.class);
    target.imgLeague = Utils.findRequiredViewAsType(source, R.id.imgLeague, "field 'imgLeague'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvLeagueTitle, "field 'tvTitle'", ParsiTextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvLeagueDesc, "field 'tvDesc'", ParsiTextView.class);
    target.tvChance = Utils.findRequiredViewAsType(source, R.id.tvLeagueChance, "field 'tvChance'", ParsiTextView.class);
    target.tvChanceDesc = Utils.findRequiredViewAsType(source, R.id.tvLeagueChanceDesc, "field 'tvChanceDesc'", ParsiTextView.class);
    target.btnLeagues = Utils.findRequiredViewAsType(source, R.id.btnLeagueDetails, "field 'btnLeagues'", ParsiButton.class);
    target.btnChances = Utils.findRequiredViewAsType(source, R.id.btnLeagueChances, "field 'btnChances'", ParsiButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLeagues.AdapterLeagues.ViewHolderLeague target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.linearLayout = null;
    target.imgLeague = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvChance = null;
    target.tvChanceDesc = null;
    target.btnLeagues = null;
    target.btnChances = null;
  }
}
