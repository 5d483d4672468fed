/*
 * Builds a notification message from a flat map of string keys and values, using a default for any
 * absent key, and keeps the result in plain fields. Numeric and boolean values are parsed from
 * their strings. The nested UserFilter is built from the same map only when has_filter parses as
 * true, so getUserFilter stays null otherwise.
 */
package ir.dorrora.sesoot.notify.model;

import ir.dorrora.sesoot.utils.PackageUtils;

import java.util.Map;
import java.util.Random;

public class NotifMessage {
    /**
     * Held as a string, though fromMap always fills it from an int.
     */
    private String id;
    private String title;
    private String description;
    private String action;
    private String target;
    private String expireTime;
    private boolean silent;
    private int minVersionCode;
    private int maxVersionCode;
    private boolean hasFilter;
    private UserFilter userFilter;

    /**
     * A missing id becomes a random int, and both version bounds default to
     * PackageUtils.getVersionCode(), so a message without them covers only that one version code.
     * A non-numeric id or version value throws NumberFormatException out of this method.
     */
    public static NotifMessage fromMap(Map<String, String> originator) {
        NotifMessage message = new NotifMessage();
        message.setId(String.valueOf(getIntParam(originator, "id", generateId())));
        message.setTitle(getStringParam(originator, "title", "NA"));
        message.setDescription(getStringParam(originator, "description", "NA"));
        message.setAction(getStringParam(originator, "action", "general_message"));
        message.setTarget(getStringParam(originator, "target", "app"));
        message.setMinVersionCode(getIntParam(originator, "min_version_code", PackageUtils.getVersionCode()));
        message.setMaxVersionCode(getIntParam(originator, "max_version_code", PackageUtils.getVersionCode()));
        message.setExpireTime(getStringParam(originator, "expire_time", "2025-01-01 23:59:59"));
        message.setSilent(getBooleanParam(originator, "is_silent", false));
        message.setHasFilter(getBooleanParam(originator, "has_filter", false));

        // Callers must check hasFilter before using getUserFilter, since no filter is built
        // otherwise.
        if (message.hasFilter())
            message.setUserFilter(UserFilter.fromMap(originator));
        return message;
    }

    private static String getStringParam(Map<String, String> originator, String key, String defaultValue) {
        // A key present with a null value returns null rather than the default.
        if (originator == null || !originator.containsKey(key))
            return defaultValue;
        return originator.get(key);
    }

    private static boolean getBooleanParam(Map<String, String> originator, String key, boolean defaultValue) {
        if (originator == null || !originator.containsKey(key))
            return defaultValue;
        // Boolean.parseBoolean yields true only for "true" in any letter case; "1", "yes" and a
        // null value all give false.
        return Boolean.parseBoolean(originator.get(key));
    }

    private static int getIntParam(Map<String, String> originator, String key, int defaultValue) {
        if (originator == null || !originator.containsKey(key))
            return defaultValue;
        // Integer.parseInt throws NumberFormatException for a non-numeric or null value, and
        // nothing here catches it.
        return Integer.parseInt(originator.get(key));
    }

    private static int generateId() {
        // Seeding a new Random with the current time means two ids made in the same millisecond
        // are equal; the result may also be negative.
        return new Random(System.currentTimeMillis()).nextInt();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public int getMinVersionCode() {
        return minVersionCode;
    }

    public void setMinVersionCode(int minVersionCode) {
        this.minVersionCode = minVersionCode;
    }

    public int getMaxVersionCode() {
        return maxVersionCode;
    }

    public void setMaxVersionCode(int maxVersionCode) {
        this.maxVersionCode = maxVersionCode;
    }

    public boolean hasFilter() {
        return hasFilter;
    }

    public void setHasFilter(boolean hasFilter) {
        this.hasFilter = hasFilter;
    }

    public UserFilter getUserFilter() {
        return userFilter;
    }

    public void setUserFilter(UserFilter userFilter) {
        this.userFilter = userFilter;
    }
}
