/*
 * Assigns the fragment's RecyclerView from its layout by id and clears it in unbind.
 * findRequiredViewAsType throws when recyclerCharityCenters is absent or of another type, and a
 * second unbind throws because target is already null.
 */
package ir.dorrora.sesoot.ui.charity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.dorrora.sesoot.R;

public class FragmentCharityCenters_ViewBinding implements Unbinder {
	private FragmentCharityCenters target;
	
	@UiThread
	public FragmentCharityCenters_ViewBinding(FragmentCharityCenters target, View source) {
		this.target = target;
		
		target.recyclerCharityCenters = Utils.findRequiredViewAsType(source, R.id.recyclerCharityCenters, "field 'recyclerCharityCenters'", RecyclerView.class);
	}
	
	@Override
	@CallSuper
	public void unbind() {
		FragmentCharityCenters target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.recyclerCharityCenters = null;
	}
}
