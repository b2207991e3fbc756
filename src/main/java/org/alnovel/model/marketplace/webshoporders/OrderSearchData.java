package org.alnovel.model.marketplace.webshoporders;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.users.UserVO;

/**
 * The data to search orders
 */
public class OrderSearchData extends Bean {

    private static final long serialVersionUID = -180305459820035888L;

    public static final BasicProperty<UserVO, OrderSearchData> USER = new BasicProperty<>(OrderSearchData.class, "user", UserVO.class, OrderSearchData::getUser, OrderSearchData::setUser);
    public static final BasicProperty<OrderQuery, OrderSearchData> QUERY = new BasicProperty<>(OrderSearchData.class, "query", OrderQuery.class, OrderSearchData::getQuery, OrderSearchData::setQuery);
    public static final BasicProperty<Boolean, OrderSearchData> CAN_CREATE_NEW = new BasicProperty<>(OrderSearchData.class, "canCreateNew", Boolean.class, OrderSearchData::isCanCreateNew, OrderSearchData::setCanCreateNew);

    private UserVO user;
    private OrderQuery query;
    private boolean canCreateNew;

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

    public void setQuery(final OrderQuery query) {
        this.query = query;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }
}
