package ir.dorrora.sesoot.ui.widgets.alertview;

/**
 * Told once an alert has left the screen by timing out, being swiped away, tapped or hidden; not
 * when a newer alert takes its place.
 */
public interface OnHideAlertListener {

    void onHide();
}
