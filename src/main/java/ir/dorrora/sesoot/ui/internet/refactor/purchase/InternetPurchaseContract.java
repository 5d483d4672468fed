/*
 * Declares a contract interface that has no members to implement.
 */
package ir.dorrora.sesoot.ui.internet.refactor.purchase;

public interface InternetPurchaseContract {


}
