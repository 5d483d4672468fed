/*
 * Mutable value holder for one settings entry: a numeric id, a title, a description text and an
 * on/off flag. Every setter returns the same instance, so several values can be chained in one
 * expression when building an item.
 */
package ir.dorrora.sesoot.data.settings;

public class UserSettingsItem {

    private int id;
    private String title;
    private String desc;
    private boolean active;

    public int getId() {
        return id;
    }

    public UserSettingsItem setId(int id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public UserSettingsItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public UserSettingsItem setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public boolean isActive() {
        return active;
    }

    public UserSettingsItem setActive(boolean active) {
        this.active = active;
        return this;
    }
}
