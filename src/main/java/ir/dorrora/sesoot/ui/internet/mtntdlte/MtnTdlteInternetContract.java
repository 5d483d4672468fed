/*
 * Marker contract reusing the base internet contract unchanged.
 */
package ir.dorrora.sesoot.ui.internet.mtntdlte;

import ir.dorrora.sesoot.ui.internet.mtn3g4g.MtnInternetContract;

public interface MtnTdlteInternetContract extends MtnInternetContract {

}
