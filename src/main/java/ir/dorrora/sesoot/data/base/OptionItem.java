package ir.dorrora.sesoot.data.base;

/**
 * One entry of a fixed menu (report types, bet menu, quick pay, drawers, operator bars). The id
 * is what presenters switch on; title and icon are what the lists and bottom bars show. The int
 * fields hold Android resource ids, not colours or images.
 */
public class OptionItem {

    private int id;
    private String title;
    private int iconResId;
    /**
     * Colour resource the menu was built with. The screens show the icon as it is, so nothing
     * reads it back yet.
     */
    private int colorResId;
    private boolean keepOriginalColor;

    /**
     * keepOriginalColor stays false, so the navigation drawer tints the icon white.
     */
    public OptionItem(int id, String title, int iconResId) {
        this.id = id;
        this.title = title;
        this.iconResId = iconResId;
    }

    /**
     * An item that also names a colour resource, as the bet, money transfer and internet menus
     * do.
     */
    public OptionItem(int id, String title, int iconResId, int colorResId) {
        this(id, title, iconResId);
        this.colorResId = colorResId;
    }

    /**
     * keepOriginalColor true keeps the icon's own colours in the navigation drawer instead of
     * tinting it white, as the profile entry does.
     */
    public OptionItem(int id, String title, int iconResId, boolean keepOriginalColor) {
        this(id, title, iconResId);
        this.keepOriginalColor = keepOriginalColor;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A drawable resource id; 0 means the item has no icon.
     */
    public int getIconResId() {
        return iconResId;
    }

    public boolean isKeepOriginalColor() {
        return keepOriginalColor;
    }
}
