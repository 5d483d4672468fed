package ir.dorrora.sesoot.ui.base.threading.base;

/**
 * Marker interface for interactors.
 */

public interface BaseInteractor {
}
