/*
 * Stand-in for the unpublished Persian widget library (io.github.taldenor),
 * written from its callers in this app.
 */
package io.github.taldenor.typeface;

/** The kinds of the app's font a Parsi widget can be set to. */
public enum FontType {
    REGULAR,
    BOLD
}
