package org.alnovel.model.marketplace;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.marketplace.advertisements.AdWebShopVO;

/**
 * Thrown when a web shop product has not enough stock for a quantity
 */
public class OutOfStockException extends FrameworkException {

    private static final long serialVersionUID = -3197284659213865781L;

    private AdWebShopVO item;

    public OutOfStockException() {
    }

    public OutOfStockException(final AdWebShopVO item) {
        this.item = item;
    }

    /**
     * Returns the product that is out of stock
     */
    public AdWebShopVO getItem() {
        return item;
    }
}
