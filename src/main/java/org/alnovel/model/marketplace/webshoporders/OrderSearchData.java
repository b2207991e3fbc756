/*
 * Supplies what a screen for searching orders needs: the user whose orders are searched, a
 * prepared OrderQuery, the available currencies, a product number mask and whether a new order may
 * be created. Fields are exposed through BasicProperty constants, and the currencies list through
 * a ListProperty with CurrencyVO as its element type.
 */
package org.alnovel.model.marketplace.webshoporders;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.users.users.UserVO;

/**
 * The data to search orders
 */
public class OrderSearchData extends Bean {

    private static final long serialVersionUID = -180305459820035888L;

    public static final BasicProperty<UserVO, OrderSearchData> USER = new BasicProperty<>(OrderSearchData.class, "user", UserVO.class, OrderSearchData::getUser, OrderSearchData::setUser);
    public static final BasicProperty<OrderQuery, OrderSearchData> QUERY = new BasicProperty<>(OrderSearchData.class, "query", OrderQuery.class, OrderSearchData::getQuery, OrderSearchData::setQuery);
    public static final ListProperty<CurrencyVO, OrderSearchData> CURRENCIES = new ListProperty<>(OrderSearchData.class, "currencies", CurrencyVO.class, OrderSearchData::getCurrencies, OrderSearchData::setCurrencies);
    public static final BasicProperty<String, OrderSearchData> PRODUCT_NUMBER_MASK = new BasicProperty<>(OrderSearchData.class, "productNumberMask", String.class, OrderSearchData::getProductNumberMask, OrderSearchData::setProductNumberMask);
    public static final BasicProperty<Boolean, OrderSearchData> CAN_CREATE_NEW = new BasicProperty<>(OrderSearchData.class, "canCreateNew", Boolean.class, OrderSearchData::isCanCreateNew, OrderSearchData::setCanCreateNew);

    private UserVO user;
    /**
     * Holds a whole OrderQuery object. setQuery keeps the given reference, so later changes to
     * that query are seen here too.
     */
    private OrderQuery query;
    /**
     * setCurrencies stores the caller's list reference itself and makes no copy.
     */
    private List<CurrencyVO> currencies;
    /**
     * The mask is kept as a plain string; nothing in this class applies it to
     * OrderQuery.productNumber.
     */
    private String productNumberMask;
    /**
     * A primitive boolean, so it reads false until set, and writing null through CAN_CREATE_NEW
     * throws a NullPointerException on unboxing.
     */
    private boolean canCreateNew;

    public List<CurrencyVO> getCurrencies() {
        return currencies;
    }

    public String getProductNumberMask() {
        return productNumberMask;
    }

    public OrderQuery getQuery() {
        return query;
    }

    public UserVO getUser() {
        return user;
    }

    public boolean isCanCreateNew() {
        return canCreateNew;
    }

    public void setCanCreateNew(final boolean canCreateNew) {
        this.canCreateNew = canCreateNew;
    }

    public void setCurrencies(final List<CurrencyVO> currencies) {
        this.currencies = currencies;
    }

    public void setProductNumberMask(final String productNumberMask) {
        this.productNumberMask = productNumberMask;
    }

    public void setQuery(final OrderQuery query) {
        this.query = query;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }
}
