/*
 * Returns the outcome of a checkout: the order that was placed and a count of ads, both filled in
 * by the caller and read back through getters or the two property descriptors.
 */
package org.alnovel.model.marketplace.webshoporders;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The result of checking out a shopping cart
 */
public class ShoppingCartCheckoutResult extends Bean {

    private static final long serialVersionUID = 46698164013854096L;

    public static final BasicProperty<OrderVO, ShoppingCartCheckoutResult> ORDER = new BasicProperty<>(ShoppingCartCheckoutResult.class, "order", OrderVO.class, ShoppingCartCheckoutResult::getOrder, ShoppingCartCheckoutResult::setOrder);
    public static final BasicProperty<Integer, ShoppingCartCheckoutResult> TOTAL_ADS_COUNT = new BasicProperty<>(ShoppingCartCheckoutResult.class, "totalAdsCount", Integer.class, ShoppingCartCheckoutResult::getTotalAdsCount, ShoppingCartCheckoutResult::setTotalAdsCount);

    private OrderVO order;
    /**
     * Primitive int, so it reads 0 until set and can never be null, while its descriptor
     * TOTAL_ADS_COUNT declares the boxed Integer type.
     */
    private int totalAdsCount;

    public OrderVO getOrder() {
        return order;
    }

    public int getTotalAdsCount() {
        return totalAdsCount;
    }

    public void setOrder(final OrderVO order) {
        this.order = order;
    }

    public void setTotalAdsCount(final int totalAdsCount) {
        this.totalAdsCount = totalAdsCount;
    }
}
