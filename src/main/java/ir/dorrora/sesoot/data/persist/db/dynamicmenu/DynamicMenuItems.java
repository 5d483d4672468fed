/*
 * Room entity for one row of dynamic_items. Each field maps to the column named in its annotation,
 * and id is the non-null primary key, so an insert with an existing id replaces that row under the
 * DAO's REPLACE strategy. The accessors do no validation.
 */
package ir.dorrora.sesoot.data.persist.db.dynamicmenu;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "dynamic_items")
public class DynamicMenuItems {
    @PrimaryKey
    @ColumnInfo(name = "id")
    @NonNull
    private String id;

    /**
     * Persisted in call_back_url; DynamicMenuDao_Impl reads and writes it through getCallBankUrl
     * and setCallBankUrl.
     */
    @ColumnInfo(name = "call_back_url")
    private String callBankUrl;

    @ColumnInfo(name = "has_payment")
    private boolean paymentEnabled;

    @ColumnInfo(name = "icon_url")
    private String iconUrl;

    /**
     * Persisted in the show column as 1 or 0.
     */
    @ColumnInfo(name = "show")
    private boolean enabled;

    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "url")
    private String url;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getCallBankUrl() {
        return callBankUrl;
    }

    public void setCallBankUrl(String callBankUrl) {
        this.callBankUrl = callBankUrl;
    }

    public boolean isPaymentEnabled() {
        return paymentEnabled;
    }

    public void setPaymentEnabled(boolean paymentEnabled) {
        this.paymentEnabled = paymentEnabled;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
