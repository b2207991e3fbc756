/*
 * Gives a compact view of an order: its number, buyer, seller, status, creation date, currency,
 * total and image. Other classes use this type to refer to an order, for example
 * OrderActionParams.order and OrderProductDTO.order. An instance can be built empty or from an id
 * alone. Each field is exposed through a BasicProperty constant that pairs its name and type with
 * the getter and setter.
 */
package org.alnovel.model.marketplace.webshoporders;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.DateTime;

/**
 * A view of an order
 */
public class OrderVO extends EntityVO {

    private static final long serialVersionUID = -297478501261741932L;

    /**
     * The constant names match OrderDTO's NUMBER, BUYER, SELLER, STATUS, CURRENCY and IMAGE, but
     * each one is bound to OrderVO.class and its accessors, so the two sets cannot be swapped for
     * each other.
     */
    public static final BasicProperty<String, OrderVO> NUMBER = new BasicProperty<>(OrderVO.class, "number", String.class, OrderVO::getNumber, OrderVO::setNumber);
    public static final BasicProperty<UserVO, OrderVO> BUYER = new BasicProperty<>(OrderVO.class, "buyer", UserVO.class, OrderVO::getBuyer, OrderVO::setBuyer);
    public static final BasicProperty<UserVO, OrderVO> SELLER = new BasicProperty<>(OrderVO.class, "seller", UserVO.class, OrderVO::getSeller, OrderVO::setSeller);
    public static final BasicProperty<OrderStatus, OrderVO> STATUS = new BasicProperty<>(OrderVO.class, "status", OrderStatus.class, OrderVO::getStatus, OrderVO::setStatus);
    public static final BasicProperty<DateTime, OrderVO> CREATION_DATE = new BasicProperty<>(OrderVO.class, "creationDate", DateTime.class, OrderVO::getCreationDate, OrderVO::setCreationDate);
    public static final BasicProperty<CurrencyVO, OrderVO> CURRENCY = new BasicProperty<>(OrderVO.class, "currency", CurrencyVO.class, OrderVO::getCurrency, OrderVO::setCurrency);
    public static final BasicProperty<BigDecimal, OrderVO> TOTAL = new BasicProperty<>(OrderVO.class, "total", BigDecimal.class, OrderVO::getTotal, OrderVO::setTotal);
    public static final BasicProperty<ImageVO, OrderVO> IMAGE = new BasicProperty<>(OrderVO.class, "image", ImageVO.class, OrderVO::getImage, OrderVO::setImage);

    private String number;
    private UserVO buyer;
    private UserVO seller;
    private OrderStatus status;
    /**
     * Uses the project's DateTime type, while OrderLogVO.date uses java.util.Date.
     */
    private DateTime creationDate;
    private CurrencyVO currency;
    /**
     * Unlike OrderDTO, this view carries the total directly as a BigDecimal.
     */
    private BigDecimal total;
    private ImageVO image;

    /**
     * Leaves every field declared in this class null.
     */
    public OrderVO() {
    }

    /**
     * Sets only the id inherited from EntityVO, through setId, and leaves the fields declared here
     * null. For example, new OrderVO(5L) has id 5 and no number, status or total.
     */
    public OrderVO(final Long id) {
        setId(id);
    }

    public UserVO getBuyer() {
        return buyer;
    }

    public DateTime getCreationDate() {
        return creationDate;
    }

    public CurrencyVO getCurrency() {
        return currency;
    }

    public ImageVO getImage() {
        return image;
    }

    public String getNumber() {
        return number;
    }

    public UserVO getSeller() {
        return seller;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setBuyer(final UserVO buyer) {
        this.buyer = buyer;
    }

    public void setCreationDate(final DateTime creationDate) {
        this.creationDate = creationDate;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setImage(final ImageVO image) {
        this.image = image;
    }

    public void setNumber(final String number) {
        this.number = number;
    }

    public void setSeller(final UserVO seller) {
        this.seller = seller;
    }

    public void setStatus(final OrderStatus status) {
        this.status = status;
    }

    public void setTotal(final BigDecimal total) {
        this.total = total;
    }
}
