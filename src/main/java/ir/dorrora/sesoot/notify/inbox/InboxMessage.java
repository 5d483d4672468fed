package ir.dorrora.sesoot.notify.inbox;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import ir.dorrora.sesoot.notify.model.NotifMessage;

/**
 * A received push message kept for the inbox: the parts of the notification that the inbox shows
 * or acts on, when it arrived and whether the user has read it. The row id is generated on insert.
 */
@Entity(tableName = "inbox_messages")
public class InboxMessage {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    @ColumnInfo(name = "notif_id")
    private String notifId;

    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "description")
    private String description;

    @ColumnInfo(name = "action")
    private String action;

    @ColumnInfo(name = "target")
    private String target;

    /**
     * Arrival time in milliseconds since 1970.
     */
    @ColumnInfo(name = "date")
    private long date;

    /**
     * Stored as INTEGER 1 or 0.
     */
    @ColumnInfo(name = "is_read")
    private boolean read;

    public InboxMessage() {
    }

    /**
     * An unread message made from a notification that arrived at the given time.
     */
    @Ignore
    public InboxMessage(NotifMessage message, long date) {
        this.notifId = message.getId();
        this.title = message.getTitle();
        this.description = message.getDescription();
        this.action = message.getAction();
        this.target = message.getTarget();
        this.date = date;
        this.read = false;
    }

    /**
     * The stored notification as a NotifMessage (id, title, description, action and target).
     */
    public NotifMessage getNotifMessage() {
        NotifMessage message = new NotifMessage();
        message.setId(notifId);
        message.setTitle(title);
        message.setDescription(description);
        message.setAction(action);
        message.setTarget(target);
        return message;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNotifId() {
        return notifId;
    }

    public void setNotifId(String notifId) {
        this.notifId = notifId;
    }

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

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
