// Plain stand-in for an internal helper of Google Play services (com.google.android.gms.common.internal),
// a library that can't be had here. Written from its one caller, com/google/firebase/internal/zzc,
// with only the members it calls: equality of two values, and a "Name{key=value, ...}" text for an
// object's toString.
package com.google.android.gms.common.internal;

/**
 * Object helpers.
 */
public final class zzbg {

    private zzbg() {
    }

    /**
     * True when both are null or a equals b.
     */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Starts the text of the given object, named by its simple class name.
     */
    public static ToStringHelper zzx(Object instance) {
        return new ToStringHelper(instance);
    }

    /**
     * Collects "key=value" pairs; toString gives "Name{key=value, ...}".
     */
    public static final class ToStringHelper {

        private final StringBuilder text;
        private boolean empty = true;

        private ToStringHelper(Object instance) {
            text = new StringBuilder(instance.getClass().getSimpleName()).append('{');
        }

        /**
         * Adds one pair.
         */
        public ToStringHelper zzg(String name, Object value) {
            if (!empty) {
                text.append(", ");
            }
            text.append(name).append('=').append(value);
            empty = false;
            return this;
        }

        @Override
        public String toString() {
            return text.toString() + '}';
        }
    }
}
