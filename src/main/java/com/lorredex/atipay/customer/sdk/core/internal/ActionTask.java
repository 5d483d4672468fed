/*
 * Calls start() on the first Lifecycle passed in on the background thread, then stop() on the same
 * object in onPostExecute; any further arguments are ignored.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.os.AsyncTask;

public final class ActionTask extends AsyncTask<Lifecycle, Lifecycle, Lifecycle> {
    @Override
    protected final Lifecycle doInBackground(Lifecycle... lifecycles) {
        lifecycles[0].start();
        return lifecycles[0];
    }

    @Override
    protected final void onPostExecute(Lifecycle lifecycle) {
        super.onPostExecute(lifecycle);
        lifecycle.stop();
    }
}
