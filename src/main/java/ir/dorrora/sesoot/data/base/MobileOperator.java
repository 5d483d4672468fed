/*
 * Describes one mobile operator for display: a numeric id and name, plus Android resource IDs for
 * its logos, backgrounds and colors. It is a plain mutable bean with no logic, and its fields are
 * filled through setters after construction.
 */
package ir.dorrora.sesoot.data.base;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

public class MobileOperator {

    /**
     * Stays 0 until setId is called, so an unset id cannot be told apart from a real id of 0.
     */
    private int id;

    private String name;

    /**
     * Resource ID fields default to 0, which Android never assigns to a real resource, so an unset
     * field reads as no resource.
     */
    private @DrawableRes
    int originalLogo;

    private @DrawableRes
    int disabledLogo;

    private @DrawableRes
    int brandColor;

    private @DrawableRes
    int activeBackground;

    private @DrawableRes
    int deactiveBackground;

    private @DrawableRes
    int buttonPayBackground;

    /**
     * Annotated as a color resource, so it holds an R.color ID rather than a resolved ARGB value;
     * it has to be resolved through the resources before use.
     */
    private @ColorRes
    int textAlternativeColor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOriginalLogo() {
        return originalLogo;
    }

    public void setOriginalLogo(int originalLogo) {
        this.originalLogo = originalLogo;
    }

    public int getDisabledLogo() {
        return disabledLogo;
    }

    public void setDisabledLogo(int disabledLogo) {
        this.disabledLogo = disabledLogo;
    }

    public int getBrandColor() {
        return brandColor;
    }

    public void setBrandColor(int brandColor) {
        this.brandColor = brandColor;
    }

    public int getActiveBackground() {
        return activeBackground;
    }

    public void setActiveBackground(int activeBackground) {
        this.activeBackground = activeBackground;
    }

    public int getDeactiveBackground() {
        return deactiveBackground;
    }

    public void setDeactiveBackground(int deactiveBackground) {
        this.deactiveBackground = deactiveBackground;
    }

    public int getButtonPayBackground() {
        return buttonPayBackground;
    }

    public void setButtonPayBackground(int buttonPayBackground) {
        this.buttonPayBackground = buttonPayBackground;
    }

    public int getTextAlternativeColor() {
        return textAlternativeColor;
    }

    public void setTextAlternativeColor(int textAlternativeColor) {
        this.textAlternativeColor = textAlternativeColor;
    }
}
