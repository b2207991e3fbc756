/*
 * A Bean carrying two UserLocatorVO values, fromUser and toUser, as parameters, each with
 * accessors and a descriptor.
 */
package org.alnovel.model.users.references;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Parameters for general reference data
 */
public class GeneralReferenceDataParams extends Bean {

    private static final long serialVersionUID = 987192857L;

    /**
     * Both descriptors share the UserLocatorVO value type, so only the name string and the method
     * references tell them apart; swapping the references would silently swap the two users.
     */
    public static final BasicProperty<UserLocatorVO, GeneralReferenceDataParams> FROM_USER = new BasicProperty<>(GeneralReferenceDataParams.class, "fromUser", UserLocatorVO.class, GeneralReferenceDataParams::getFromUser, GeneralReferenceDataParams::setFromUser);
    public static final BasicProperty<UserLocatorVO, GeneralReferenceDataParams> TO_USER = new BasicProperty<>(GeneralReferenceDataParams.class, "toUser", UserLocatorVO.class, GeneralReferenceDataParams::getToUser, GeneralReferenceDataParams::setToUser);

    /**
     * Both locators start null and are stored as given; nothing here requires them to be set or to
     * differ.
     */
    private UserLocatorVO fromUser;
    private UserLocatorVO toUser;

    public UserLocatorVO getFromUser() {
        return fromUser;
    }

    public void setFromUser(final UserLocatorVO fromUser) {
        this.fromUser = fromUser;
    }

    public UserLocatorVO getToUser() {
        return toUser;
    }

    public void setToUser(final UserLocatorVO toUser) {
        this.toUser = toUser;
    }

}
