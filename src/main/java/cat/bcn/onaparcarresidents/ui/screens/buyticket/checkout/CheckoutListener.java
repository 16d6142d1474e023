/*
 * Lets a caller hand the checkout summary to the screen.
 */
package cat.bcn.onaparcarresidents.ui.screens.buyticket.checkout;

import cat.bcn.onaparcarresidents.core.entities.Checkout;

public interface CheckoutListener {
    void showInfo(Checkout checkout);
}
