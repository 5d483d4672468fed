/*
 * A dialog that shows one charity's name and logo and collects a donation amount. newInstance
 * stores the charity details and callback on the instance, and each onResume fills the views,
 * opens the keyboard and reattaches the amount watcher. The confirm button converts the typed text
 * with ValidationUtils and checks it; on success the dialog closes and the string goes to the
 * listener, which the centers screen turns into a payment request.
 */
package ir.dorrora.sesoot.ui.charity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.google.android.material.textfield.TextInputLayout;

import io.github.taldenor.typeface.ParsiTypeface;
import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.widget.ParsiEditText;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.image.ImageLoader;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;
import ir.dorrora.sesoot.ui.widgets.AmountTextWatcher;
import ir.dorrora.sesoot.utils.ImageUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

public class FragmentCharityAmount extends BaseDialogFragment {
	
	/**
	 * Set only through newInstance; while it is null, confirming does nothing.
	 */
	private OnConfirmAmountListener confirmAmountListener;
	private InputMethodManager inputMethodManager;
	private AmountTextWatcher amountTextWatcher;
	private String imageUrl, charityName;
	@BindView(R.id.imgCharityLogo)
	AppCompatImageView imgCharityLogo;
	@BindView(R.id.etAmount)
	ParsiEditText etAmount;
	@BindView(R.id.imgClearAmount)
	AppCompatImageView imgClearAmount;
	@BindView(R.id.ti_amount)
	TextInputLayout tiAmount;
	@BindView(R.id.tvCharityName)
	ParsiTextView tvCharityName;
	
	
	public static FragmentCharityAmount newInstance(String imgUrl, String charityName, OnConfirmAmountListener confirmAmountListener) {
		
		FragmentCharityAmount fragment = new FragmentCharityAmount();
		fragment.imageUrl = imgUrl;
		fragment.charityName = charityName;
		fragment.confirmAmountListener = confirmAmountListener;
		
		return fragment;
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootView = inflater.inflate(R.layout.frg_charity_enteramount, container, false);
		
		
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setupViews();
	}
	
	/**
	 * Runs on every resume, so the previous AmountTextWatcher is removed before a new one is
	 * added; otherwise watchers would stack on etAmount.
	 */
	private void setupViews() {
		tvCharityName.setText(charityName);
		ImageLoader.getInstance().loadRemoteImage(imageUrl, imgCharityLogo, ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_default_charity), null);
		
		tiAmount.setTypeface(ParsiTypeface.getInstance().getRegular());
		
		etAmount.requestFocus();
		inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up for the focused field until it is closed explicitly,
		// as the Done action and a valid confirm do.
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		
		etAmount.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
		etAmount.setImeOptions(EditorInfo.IME_ACTION_DONE);
		if (amountTextWatcher != null) {
			etAmount.removeTextChangedListener(amountTextWatcher);
		}
		amountTextWatcher = new AmountTextWatcher(etAmount, imgClearAmount);
		etAmount.addTextChangedListener(amountTextWatcher);
	}
	
	
	@OnClick(R.id.imgClearAmount)
	public void onClearAmountClick() {
		etAmount.setText("");
	}
	
	@OnEditorAction(R.id.etAmount)
	public boolean onPhoneNumberAction(int actionId) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			PidgetUtils.closeKeyboard(activity, etAmount);
			return true;
		}
		
		return false;
	}
	
	@OnClick(R.id.btnConfirmAmount)
	public void onConfirmAmountClick() {
		
		
		// An empty field or a missing listener makes the click a no-op and leaves the dialog open.
		if (confirmAmountListener != null && !TextUtils.isEmpty(etAmount.getText())) {
			
			String chargeAmount = ValidationUtils.convertToLocaleUS(etAmount.getText().toString());
			
			// Both branches dismiss the dialog: a valid amount goes to the listener, an invalid
			// one shows charity_err_invalid_amount instead.
			if (isValidAmount(chargeAmount)) {
				PidgetUtils.closeKeyboard(activity, etAmount);
				
				dismiss();
				confirmAmountListener.confrimAmount(chargeAmount);
			} else {
				dismiss();
				showErrorMessage(getString(R.string.charity_err_invalid_amount));
			}
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
	}
	
	/**
	 * The empty check matters because isDigitsOnly returns true for an empty string, which
	 * parseLong would reject. "1000" passes and "999" fails; a digit string too long for a long
	 * makes parseLong throw NumberFormatException.
	 */
	private boolean isValidAmount(String amount) {
		return (!TextUtils.isEmpty(amount) && TextUtils.isDigitsOnly(amount) && Long.parseLong(amount) >= 1000);
	}
	
	/**
	 * Called with the converted amount string only after isValidAmount has accepted it.
	 */
	public interface OnConfirmAmountListener {
		void confrimAmount(String amount);
	}
	
}
