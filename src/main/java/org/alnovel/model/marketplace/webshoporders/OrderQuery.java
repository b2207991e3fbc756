/*
 * Carries the filters for an order search on top of QueryParameters: a user with a sales switch,
 * an optional buyer and seller, order and product numbers, a status and a date period.
 * OrderSearchData holds one of these as its query. Each filter is exposed through a BasicProperty
 * constant that pairs its name and type with the accessors.
 */
package org.alnovel.model.marketplace.webshoporders;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Parameters of a search for orders
 */
public class OrderQuery extends QueryParameters {

    private static final long serialVersionUID = 223866664018966678L;

    public static final BasicProperty<UserVO, OrderQuery> USER = new BasicProperty<>(OrderQuery.class, "user", UserVO.class, OrderQuery::getUser, OrderQuery::setUser);
    public static final BasicProperty<Boolean, OrderQuery> SALES = new BasicProperty<>(OrderQuery.class, "sales", Boolean.class, OrderQuery::isSales, OrderQuery::setSales);
    public static final BasicProperty<UserVO, OrderQuery> BUYER = new BasicProperty<>(OrderQuery.class, "buyer", UserVO.class, OrderQuery::getBuyer, OrderQuery::setBuyer);
    public static final BasicProperty<UserVO, OrderQuery> SELLER = new BasicProperty<>(OrderQuery.class, "seller", UserVO.class, OrderQuery::getSeller, OrderQuery::setSeller);
    public static final BasicProperty<String, OrderQuery> NUMBER = new BasicProperty<>(OrderQuery.class, "number", String.class, OrderQuery::getNumber, OrderQuery::setNumber);
    /**
     * The order number and product number filters are plain strings, and this class applies no
     * format check to them.
     */
    public static final BasicProperty<String, OrderQuery> PRODUCT_NUMBER = new BasicProperty<>(OrderQuery.class, "productNumber", String.class, OrderQuery::getProductNumber, OrderQuery::setProductNumber);
    public static final BasicProperty<OrderStatus, OrderQuery> STATUS = new BasicProperty<>(OrderQuery.class, "status", OrderStatus.class, OrderQuery::getStatus, OrderQuery::setStatus);
    public static final BasicProperty<DatePeriodDTO, OrderQuery> PERIOD = new BasicProperty<>(OrderQuery.class, "period", DatePeriodDTO.class, OrderQuery::getPeriod, OrderQuery::setPeriod);

    /**
     * user is a separate field from buyer and seller, and all three are UserVO, so a query can set
     * any combination of them.
     */
    private UserVO user;
    /**
     * A primitive boolean that starts as false. The SALES constant boxes it to Boolean, so writing
     * null through that property throws a NullPointerException on unboxing.
     */
    private boolean sales;
    private UserVO buyer;
    private UserVO seller;
    private String number;
    private String productNumber;
    /**
     * Holds a single status rather than a set, so one query filters on at most one OrderStatus
     * value.
     */
    private OrderStatus status;
    /**
     * The date range is a single DatePeriodDTO; like the other object filters, null leaves it
     * unset.
     */
    private DatePeriodDTO period;

    public UserVO getBuyer() {
        return buyer;
    }

    public String getNumber() {
        return number;
    }

    public DatePeriodDTO getPeriod() {
        return period;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public UserVO getSeller() {
        return seller;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public UserVO getUser() {
        return user;
    }

    public boolean isSales() {
        return sales;
    }

    public void setBuyer(final UserVO buyer) {
        this.buyer = buyer;
    }

    public void setNumber(final String number) {
        this.number = number;
    }

    public void setPeriod(final DatePeriodDTO period) {
        this.period = period;
    }

    public void setProductNumber(final String productNumber) {
        this.productNumber = productNumber;
    }

    public void setSales(final boolean sales) {
        this.sales = sales;
    }

    public void setSeller(final UserVO seller) {
        this.seller = seller;
    }

    public void setStatus(final OrderStatus status) {
        this.status = status;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }
}
