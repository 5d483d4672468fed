/*
 * Empty base type that bounds which values LruCache accepts.
 */
package ir.dorrora.sesoot.data.cache;

public abstract class BaseValue {

}
