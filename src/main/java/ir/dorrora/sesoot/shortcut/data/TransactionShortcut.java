/*
 * Room entity for one row of the transaction_shortcut table, holding an auto-assigned id, an int
 * type, the service payload, a user-written description and a repeat counter. The service_data
 * column is stored through the type converter registered on the database. When reading, Room
 * builds instances with the no-argument constructor and the setters.
 */
package ir.dorrora.sesoot.shortcut.data;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import ir.dorrora.sesoot.shortcut.model.BaseServiceData;

@Entity(tableName = "transaction_shortcut")
public class TransactionShortcut {

    /**
     * An id of 0 marks an unsaved row. On insert the DAO turns 0 into NULL so SQLite assigns the
     * next id.
     */
    @NonNull
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    @ColumnInfo(name = "type")
    private int type;

    /**
     * Stored as a single string column through TransactionTypeConverter.
     */
    @ColumnInfo(name = "service_data")
    private BaseServiceData serviceData;

    @ColumnInfo(name = "user_description")
    private String userDescription;

    /**
     * The field is named repeatCounter but maps to the column "counter", which getAllShortcuts
     * sorts by.
     */
    @ColumnInfo(name = "counter")
    private int repeatCounter;

    public TransactionShortcut() {
    }

    /**
     * Room ignores this constructor. The id stays 0, so inserting an object built here creates a
     * new row.
     */
    @Ignore
    public TransactionShortcut(int type, BaseServiceData serviceData, String userDescription, int repeatCounter) {
        this.type = type;
        this.serviceData = serviceData;
        this.userDescription = userDescription;
        this.repeatCounter = repeatCounter;
    }

    @NonNull
    public int getId() {
        return id;
    }

    public void setId(@NonNull int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BaseServiceData getServiceData() {
        return serviceData;
    }

    public void setServiceData(BaseServiceData serviceData) {
        this.serviceData = serviceData;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }

    public int getRepeatCounter() {
        return repeatCounter;
    }

    public void setRepeatCounter(int repeatCounter) {
        this.repeatCounter = repeatCounter;
    }
}
