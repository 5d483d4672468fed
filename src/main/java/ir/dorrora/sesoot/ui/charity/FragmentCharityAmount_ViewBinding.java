/*
 * Connects FragmentCharityAmount to its inflated layout. The constructor looks up each required
 * view by id, assigns it to the fragment's fields and routes editor and click events to the
 * fragment's handlers, while unbind clears those fields and listeners. The three View fields keep
 * the views that carry listeners so unbind can detach them.
 */
package ir.dorrora.sesoot.ui.charity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import io.github.taldenor.widget.ParsiEditText;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentCharityAmount_ViewBinding implements Unbinder {
	private FragmentCharityAmount target;
	
	private View etAmountView;
	private View clearAmountView;
	private View confirmAmountView;
	
	@UiThread
	public FragmentCharityAmount_ViewBinding(final FragmentCharityAmount target, View source) {
		this.target = target;
		
		target.imgCharityLogo = Utils.findRequiredViewAsType(source, R.id.imgCharityLogo, "field 'imgCharityLogo'", AppCompatImageView.class);
		target.tvCharityName = Utils.findRequiredViewAsType(source, R.id.tvCharityName, "field 'tvCharityName'", ParsiTextView.class);
		View view;
		target.etAmount = Utils.castView(view = Utils.findRequiredView(source, R.id.etAmount, "field 'etAmount' and method 'onPhoneNumberAction'"), R.id.etAmount, "field 'etAmount'", ParsiEditText.class);
		etAmountView = view;
		((TextView)view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
				return target.onPhoneNumberAction(p1);
			}
		});
		target.tiAmount = Utils.findRequiredViewAsType(source, R.id.ti_amount, "field 'tiAmount'", TextInputLayout.class);
		target.imgClearAmount = Utils.castView(view = Utils.findRequiredView(source, R.id.imgClearAmount, "field 'imgClearAmount' and method 'onClearAmountClick'"), R.id.imgClearAmount, "field 'imgClearAmount'", AppCompatImageView.class);
		clearAmountView = view;
		// DebouncingOnClickListener ignores a click that follows another too closely, so a quick
		// double tap runs the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClearAmountClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.btnConfirmAmount, "method 'onConfirmAmountClick'");
		confirmAmountView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onConfirmAmountClick();
			}
		});
	}
	
	@Override
	@CallSuper
	public void unbind() {
		FragmentCharityAmount target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.imgCharityLogo = null;
		target.tvCharityName = null;
		target.etAmount = null;
		target.tiAmount = null;
		target.imgClearAmount = null;
		
		((TextView)etAmountView).setOnEditorActionListener(null);
		etAmountView = null;
		clearAmountView.setOnClickListener(null);
		clearAmountView = null;
		confirmAmountView.setOnClickListener(null);
		confirmAmountView = null;
	}
}
