package ir.dorrora.sesoot.data.persist.db;

/**
 * One row of the "settings" table kept by AppSettings: the row id, the setting's key and its
 * value stored as text.
 */
public class SettingObject {

    private int id;
    private String key;
    private String value;

    /**
     * The row id. A new object keeps 0 until it is read back from the table; updates and deletes
     * match rows by this id.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
