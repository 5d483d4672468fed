/*
 * Waiting screen showing a fixed version label, an optional message from the "message" argument,
 * and either a rotating spinner or flashing text depending on showSpinner.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorredex.atipay.customer.sdk.R;

public final class WaitingFragment extends Fragment {

    /**
     * Set by the creator before the view is built and read once in onViewCreated, so later changes
     * do not affect a view already shown.
     */
    boolean showSpinner;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.waiting_fragment, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        IranSansTextView tv = view.findViewById(R.id.txtVersion);
        tv.setText("Ver: 2.5.7-BuildType: Sep");

        assert getContext() != null;
        Animation startAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.flash);
        startAnimation.setRepeatCount(Animation.INFINITE);
        startAnimation.setInterpolator(new LinearInterpolator());
        IranSansTextView waitingText = view.findViewById(R.id.waitingText);
        // Without arguments, the message text is left as the layout defines it.
        if (getArguments() != null) {
            waitingText.setText(getArguments().getString("message"));
        }
        Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        ProgressBar progress = view.findViewById(R.id.progress);
        // Only one animation runs: the spinner rotates when requested; otherwise it is hidden and
        // the message flashes endlessly with linear timing.
        if (showSpinner) {
            progress.setVisibility(View.VISIBLE);
            progress.startAnimation(rotation);
        } else {
            progress.setVisibility(View.GONE);
            waitingText.startAnimation(startAnimation);
        }
    }

}
