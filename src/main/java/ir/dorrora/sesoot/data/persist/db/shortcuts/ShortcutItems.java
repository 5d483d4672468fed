/*
 * Room entity that maps one row of the shorutct_items table onto a mutable bean. Each private
 * field is bound to a column by @ColumnInfo. Room builds rows through the no-argument constructor
 * and the setters, while the two @Ignore constructors are for callers building items by hand.
 */
package ir.dorrora.sesoot.data.persist.db.shortcuts;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "shorutct_items")
public class ShortcutItems {

    /**
     * Primary key without autoGenerate, so the caller chooses it, and a REPLACE insert with an id
     * that already exists overwrites that row.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    private int id;
    @ColumnInfo(name = "item_id")
    private int itemId;
    @ColumnInfo(name = "item_title")
    private String title;
    @ColumnInfo(name = "icon_res_id")
    private int iconResId;
    /**
     * Stored as an INTEGER 0 or 1 column and false unless set.
     */
    @ColumnInfo(name = "keep_original_color")
    private boolean keepOriginalColor = false;
    @ColumnInfo(name = "item_background_color")
    private int itemBackgroundColor;

    public ShortcutItems() {
    }

    @Ignore
    public ShortcutItems(int id, int itemId, String title, int iconResId) {
        this.id = id;
        this.itemId = itemId;
        this.title = title;
        this.iconResId = iconResId;
        keepOriginalColor = false;
    }

    /**
     * Leaves id at its default 0, so every item built here has primary key 0. Inserting two of
     * them through a REPLACE insert therefore leaves a single row.
     */
    @Ignore
    public ShortcutItems(int itemId, String title, int iconResId) {
        this.itemId = itemId;
        this.title = title;
        this.iconResId = iconResId;
        keepOriginalColor = false;
    }

    @NonNull
    public int getId() {
        return id;
    }

    public void setId(@NonNull int id) {
        this.id = id;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public boolean isKeepOriginalColor() {
        return keepOriginalColor;
    }

    public void setKeepOriginalColor(boolean keepOriginalColor) {
        this.keepOriginalColor = keepOriginalColor;
    }

    public int getItemBackgroundColor() {
        return itemBackgroundColor;
    }

    public void setItemBackgroundColor(int itemBackgroundColor) {
        this.itemBackgroundColor = itemBackgroundColor;
    }
}
