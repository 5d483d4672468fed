/*
 * Shows a custom alert layout with one message, a close button and an accept button on a
 * transparent window. Callers set message and the accept listener before the dialog is first
 * shown, because onCreate reads them only once.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.lorredex.atipay.customer.sdk.R;

public final class MessageDialog extends Dialog {
	public MessageDialog(@NonNull Context context) {
		super(context);
	}

	String message;
	private int messageResId;
	View.OnClickListener acceptClickListener;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// Clearing the window background lets the layout's own shape show instead of the default
		// dialog frame.
		window.setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.atipay_alert_dialog);

		// Close always dismisses the dialog, but accept only runs acceptClickListener, so the
		// dialog stays open unless that listener closes it; a null listener makes accept do
		// nothing.
		IranSansTextView txtAlertDialogText = findViewById(R.id.txtAlertDialogText);
		// A non-null message takes precedence over messageResId, so only one of them is ever
		// shown.
		if (message == null)
			txtAlertDialogText.setText(messageResId);
		else
			txtAlertDialogText.setText(message);

		((IranSansButton) findViewById(R.id.btnClose)).setOnClickListener(view -> dismiss());
		((IranSansButton) findViewById(R.id.btnAccept)).setOnClickListener(acceptClickListener);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof MessageDialog)) return false;
		final MessageDialog other = (MessageDialog) o;
		// Compares the base Dialog first, then the message, the resource id and the listener.
		if (!super.equals(o)) return false;
		final Object this$message = this.message;
		final Object other$message = other.message;
		if (this$message == null ? other$message != null : !this$message.equals(other$message)) return false;
		if (this.messageResId != other.messageResId) return false;
		final Object this$acceptClickListener = this.acceptClickListener;
		final Object other$acceptClickListener = other.acceptClickListener;
		if (this$acceptClickListener == null ? other$acceptClickListener != null : !this$acceptClickListener.equals(other$acceptClickListener))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		result = result * PRIME + super.hashCode();
		final Object $message = this.message;
		result = result * PRIME + ($message == null ? 43 : $message.hashCode());
		result = result * PRIME + this.messageResId;
		final Object $acceptClickListener = this.acceptClickListener;
		result = result * PRIME + ($acceptClickListener == null ? 43 : $acceptClickListener.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "AlertDialog(" +
				"message=" + message +
				", resIdMessage=" + messageResId +
				", acceptButtonClickListener=" + acceptClickListener +
				")";
	}
}
