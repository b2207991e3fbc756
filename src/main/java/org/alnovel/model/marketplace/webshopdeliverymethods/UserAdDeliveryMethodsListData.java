/*
 * Groups one user with a list of delivery method views and a manage flag, in the same shape as the
 * interest list data. Each field has accessors and a property constant built over the same getter
 * and setter pair.
 */
package org.alnovel.model.marketplace.webshopdeliverymethods;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * The delivery methods of a user
 */
public class UserAdDeliveryMethodsListData extends Bean {

    private static final long serialVersionUID = 436185629294363646L;

    public static final BasicProperty<UserVO, UserAdDeliveryMethodsListData> USER = new BasicProperty<>(UserAdDeliveryMethodsListData.class, "user", UserVO.class, UserAdDeliveryMethodsListData::getUser, UserAdDeliveryMethodsListData::setUser);
    /**
     * Holds the view type, so each entry carries the enabled and removedFromOwner flags but no
     * owner or details.
     */
    public static final ListProperty<AdDeliveryMethodVO, UserAdDeliveryMethodsListData> AD_DELIVERY_METHODS = new ListProperty<>(UserAdDeliveryMethodsListData.class, "adDeliveryMethods", AdDeliveryMethodVO.class, UserAdDeliveryMethodsListData::getAdDeliveryMethods, UserAdDeliveryMethodsListData::setAdDeliveryMethods);
    public static final BasicProperty<Boolean, UserAdDeliveryMethodsListData> MANAGE = new BasicProperty<>(UserAdDeliveryMethodsListData.class, "manage", Boolean.class, UserAdDeliveryMethodsListData::isManage, UserAdDeliveryMethodsListData::setManage);

    private UserVO user;
    /**
     * Null until set; the setter keeps the list it is given without copying, so the caller and
     * this object share it.
     */
    private List<AdDeliveryMethodVO> adDeliveryMethods;
    /**
     * A primitive, false by default; MANAGE reads it boxed, and a null write through MANAGE fails
     * on unboxing.
     */
    private boolean manage;

    public List<AdDeliveryMethodVO> getAdDeliveryMethods() {
        return adDeliveryMethods;
    }

    public UserVO getUser() {
        return user;
    }

    public boolean isManage() {
        return manage;
    }

    public void setAdDeliveryMethods(final List<AdDeliveryMethodVO> adDeliveryMethods) {
        this.adDeliveryMethods = adDeliveryMethods;
    }

    public void setManage(final boolean manage) {
        this.manage = manage;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }
}
