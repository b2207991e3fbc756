package org.alnovel.model.marketplace.webshoporders;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.users.users.UserVO;

/**
 * A shopping cart: the draft order of a buyer with a seller, in a currency
 */
public class ShoppingCartDTO extends Bean {

    private static final long serialVersionUID = 141519358067078373L;

    public static final BasicProperty<UserVO, ShoppingCartDTO> SELLER = new BasicProperty<>(ShoppingCartDTO.class, "seller", UserVO.class, ShoppingCartDTO::getSeller, ShoppingCartDTO::setSeller);
    public static final BasicProperty<CurrencyVO, ShoppingCartDTO> CURRENCY = new BasicProperty<>(ShoppingCartDTO.class, "currency", CurrencyVO.class, ShoppingCartDTO::getCurrency, ShoppingCartDTO::setCurrency);
    public static final ListProperty<OrderProductDTO, ShoppingCartDTO> ITEMS = new ListProperty<>(ShoppingCartDTO.class, "items", OrderProductDTO.class, ShoppingCartDTO::getItems, ShoppingCartDTO::setItems);

    private UserVO seller;
    private CurrencyVO currency;
    private List<OrderProductDTO> items;

    public CurrencyVO getCurrency() {
        return currency;
    }

    public List<OrderProductDTO> getItems() {
        return items;
    }

    public UserVO getSeller() {
        return seller;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setItems(final List<OrderProductDTO> items) {
        this.items = items;
    }

    public void setSeller(final UserVO seller) {
        this.seller = seller;
    }
}
