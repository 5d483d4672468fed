/*
 * Callback with a typed success path, a string error path and a cancellation query.
 */
package ir.dorrora.sesoot.data.remote.model.base;

public interface OnResponseListener<T> {

    void onSuccess(T response);

    void onError(String error);

    boolean isCallCanceled();
}
