/*
 * Holds the title, description and image resource ID for one onboarding page; the fields stay null
 * or 0 until their setters are called.
 */
package ir.dorrora.sesoot.data.base;

import androidx.annotation.DrawableRes;

public class OnboardingItem {

    private String title;
    private String description;
    /**
     * A drawable resource ID; 0 means none was set.
     */
    private @DrawableRes int drawableResId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }
}
