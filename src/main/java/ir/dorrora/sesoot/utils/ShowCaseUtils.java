/*
 * Shows a tap-target prompt over one view of the activity, with ParsiTypeface's bold and regular
 * faces, sep_white text and a circular colorAccent background. Each call builds and shows a new
 * prompt.
 */
package ir.dorrora.sesoot.utils;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;

import io.github.taldenor.typeface.ParsiTypeface;

import ir.dorrora.sesoot.R;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.CirclePromptBackground;

public class ShowCaseUtils {

    public static void displayShowcase(AppCompatActivity activity,
                                       int targetViewId,
                                       String primaryText,
                                       String secondaryText) {

        // Text sizes are given in dp and multiplied by density, so at density 3 the primary text
        // is 42 and the secondary is 36.
        float density = activity.getResources().getDisplayMetrics().density;

        // The target is looked up by id in the activity's current layout, so the view must already
        // be inflated.
        new MaterialTapTargetPrompt.Builder(activity)
                .setTarget(activity.findViewById(targetViewId))
                .setPrimaryText(primaryText)
                .setSecondaryText(secondaryText)
                .setPrimaryTextTypeface(ParsiTypeface.getInstance().getBold())
                .setSecondaryTextTypeface(ParsiTypeface.getInstance().getRegular())
                .setPrimaryTextSize(14f * density)
                .setSecondaryTextSize(12f * density)
                .setPrimaryTextColour(ContextCompat.getColor(activity, R.color.sep_white))
                .setSecondaryTextColour(ContextCompat.getColor(activity, R.color.sep_white))
                .setPromptBackground(new CirclePromptBackground())
                .setBackgroundColour(ContextCompat.getColor(activity, R.color.colorAccent))
                .show();

    }

}
