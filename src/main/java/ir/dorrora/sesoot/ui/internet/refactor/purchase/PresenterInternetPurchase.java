/*
 * Declares a presenter class with no fields or methods, only the default constructor.
 */
package ir.dorrora.sesoot.ui.internet.refactor.purchase;

public class PresenterInternetPurchase {

}
