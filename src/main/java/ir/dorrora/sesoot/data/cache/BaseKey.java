/*
 * Base type for LruCache keys; each subclass decides through isExpired whether it is stale.
 */
package ir.dorrora.sesoot.data.cache;

public abstract class BaseKey {

    public abstract boolean isExpired();

}
