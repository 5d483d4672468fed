// Stand-in for the retired Fabric SDK (io.fabric.sdk.android), which no registry serves:
// only what the app calls. A kit is a part started by Fabric.with.
package io.fabric.sdk.android;

/**
 * A part that Fabric starts.
 */
public abstract class Kit {

    /** Called once by {@link Fabric#with}. */
    protected void onStart() {
    }
}
