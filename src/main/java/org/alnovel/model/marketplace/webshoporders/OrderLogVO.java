/*
 * Records one entry in an order's status history: when it happened, the status reached, the user
 * who acted and any remarks. OrderData carries a list of these entries. Each field has a
 * BasicProperty constant that pairs its name and type with the getter and setter.
 */
package org.alnovel.model.marketplace.webshoporders;

import java.util.Date;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.UserVO;

/**
 * A change of the status of an order
 */
public class OrderLogVO extends EntityVO {

    private static final long serialVersionUID = 445270012214298112L;

    public static final BasicProperty<Date, OrderLogVO> DATE = new BasicProperty<>(OrderLogVO.class, "date", Date.class, OrderLogVO::getDate, OrderLogVO::setDate);
    public static final BasicProperty<OrderStatus, OrderLogVO> STATUS = new BasicProperty<>(OrderLogVO.class, "status", OrderStatus.class, OrderLogVO::getStatus, OrderLogVO::setStatus);
    public static final BasicProperty<UserVO, OrderLogVO> BY = new BasicProperty<>(OrderLogVO.class, "by", UserVO.class, OrderLogVO::getBy, OrderLogVO::setBy);
    public static final BasicProperty<String, OrderLogVO> REMARKS = new BasicProperty<>(OrderLogVO.class, "remarks", String.class, OrderLogVO::getRemarks, OrderLogVO::setRemarks);

    /**
     * Uses java.util.Date, while OrderVO.creationDate uses the project's DateTime type.
     */
    private Date date;
    private OrderStatus status;
    /**
     * The field and its property are named by, so the accessors are getBy and setBy.
     */
    private UserVO by;
    private String remarks;

    public UserVO getBy() {
        return by;
    }

    public Date getDate() {
        return date;
    }

    public String getRemarks() {
        return remarks;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public void setBy(final UserVO by) {
        this.by = by;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setRemarks(final String remarks) {
        this.remarks = remarks;
    }

    public void setStatus(final OrderStatus status) {
        this.status = status;
    }
}
