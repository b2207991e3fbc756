/*
 * Holds the inputs for setting up a new order: the buyer and seller as UserLocatorVO values, and
 * the currency. Each field is exposed through a BasicProperty constant that pairs its name and
 * type with the accessors.
 */
package org.alnovel.model.marketplace.webshoporders;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * The parameters to create an order
 */
public class OrderDataParams extends Bean {

    private static final long serialVersionUID = -30272577572646654L;

    public static final BasicProperty<UserLocatorVO, OrderDataParams> BUYER = new BasicProperty<>(OrderDataParams.class, "buyer", UserLocatorVO.class, OrderDataParams::getBuyer, OrderDataParams::setBuyer);
    public static final BasicProperty<UserLocatorVO, OrderDataParams> SELLER = new BasicProperty<>(OrderDataParams.class, "seller", UserLocatorVO.class, OrderDataParams::getSeller, OrderDataParams::setSeller);
    public static final BasicProperty<CurrencyVO, OrderDataParams> CURRENCY = new BasicProperty<>(OrderDataParams.class, "currency", CurrencyVO.class, OrderDataParams::getCurrency, OrderDataParams::setCurrency);

    /**
     * Buyer and seller use UserLocatorVO, which is a different type from the UserVO held in
     * OrderDTO and OrderVO.
     */
    private UserLocatorVO buyer;
    private UserLocatorVO seller;
    /**
     * Uses CurrencyVO, the same type that OrderDTO and OrderVO store.
     */
    private CurrencyVO currency;

    public UserLocatorVO getBuyer() {
        return buyer;
    }

    public CurrencyVO getCurrency() {
        return currency;
    }

    public UserLocatorVO getSeller() {
        return seller;
    }

    public void setBuyer(final UserLocatorVO buyer) {
        this.buyer = buyer;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setSeller(final UserLocatorVO seller) {
        this.seller = seller;
    }
}
