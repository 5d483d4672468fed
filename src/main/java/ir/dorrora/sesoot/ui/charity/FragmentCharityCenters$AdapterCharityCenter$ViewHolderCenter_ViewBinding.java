/*
 * Fills the three view fields of ViewHolderCenter from a list item view and clears them again in
 * unbind. It attaches no listeners, since the adapter sets the item click in onBindViewHolder.
 */
package ir.dorrora.sesoot.ui.charity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiAutoFitTextView;

import ir.dorrora.sesoot.R;

public class FragmentCharityCenters$AdapterCharityCenter$ViewHolderCenter_ViewBinding implements Unbinder {
	private FragmentCharityCenters.AdapterCharityCenter.ViewHolderCenter target;
	
	@UiThread
	public FragmentCharityCenters$AdapterCharityCenter$ViewHolderCenter_ViewBinding(FragmentCharityCenters.AdapterCharityCenter.ViewHolderCenter target, View source) {
		this.target = target;
		
		target.relativeItem = Utils.findRequiredViewAsType(source, R.id.relativeCharityCenter, "field 'relativeItem'", RelativeLayout.class);
		target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgCharityLogo, "field 'imgLogo'", AppCompatImageView.class);
		target.tvCharityName = Utils.findRequiredViewAsType(source, R.id.tvCharityName, "field 'tvCharityName'", ParsiAutoFitTextView.class);
	}
	
	@Override
	@CallSuper
	public void unbind() {
		FragmentCharityCenters.AdapterCharityCenter.ViewHolderCenter target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.relativeItem = null;
		target.imgLogo = null;
		target.tvCharityName = null;
	}
}
