/*
 * Holds a buyer's cart contents as a list of orders together with a list of currencies, each
 * exposed through a list-valued property descriptor as well as a plain getter and setter.
 */
package org.alnovel.model.marketplace.webshoporders;

import java.util.List;

import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * A shopping cart: the draft order of a buyer with a seller, in a currency
 */
public class ShoppingCartDTO extends Bean {

    private static final long serialVersionUID = 141519358067078373L;

    public static final ListProperty<OrderDTO, ShoppingCartDTO> ORDERS = new ListProperty<>(ShoppingCartDTO.class, "orders", OrderDTO.class, ShoppingCartDTO::getOrders, ShoppingCartDTO::setOrders);
    public static final ListProperty<CurrencyVO, ShoppingCartDTO> LOW_BALANCE_CURRENCIES = new ListProperty<>(ShoppingCartDTO.class, "lowBalanceCurrencies", CurrencyVO.class, ShoppingCartDTO::getLowBalanceCurrencies, ShoppingCartDTO::setLowBalanceCurrencies);

    /**
     * Both lists are stored and returned as the same reference, so a change a caller makes to a
     * returned list shows in this object; both start as null, not empty.
     */
    private List<OrderDTO> orders;
    private List<CurrencyVO> lowBalanceCurrencies;

    public List<CurrencyVO> getLowBalanceCurrencies() {
        return lowBalanceCurrencies;
    }

    public List<OrderDTO> getOrders() {
        return orders;
    }

    public void setLowBalanceCurrencies(final List<CurrencyVO> lowBalanceCurrencies) {
        this.lowBalanceCurrencies = lowBalanceCurrencies;
    }

    public void setOrders(final List<OrderDTO> orders) {
        this.orders = orders;
    }
}
