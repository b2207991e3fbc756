/*
 * Request parameters for loading user address data: a user locator, a group and a flag asking for
 * an address name suggestion. Each is a plain field with accessors and a static descriptor naming
 * it.
 */
package org.alnovel.model.users.addresses;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Parameters for user address data
 */
public class UserAddressDataParams extends Bean {

    private static final long serialVersionUID = -868372745L;

    public static final BasicProperty<UserLocatorVO, UserAddressDataParams> USER = new BasicProperty<>(UserAddressDataParams.class, "user", UserLocatorVO.class, UserAddressDataParams::getUser, UserAddressDataParams::setUser);
    public static final BasicProperty<GroupVO, UserAddressDataParams> GROUP = new BasicProperty<>(UserAddressDataParams.class, "group", GroupVO.class, UserAddressDataParams::getGroup, UserAddressDataParams::setGroup);
    /**
     * Boolean descriptor over a primitive field. Reading through it always gives true or false,
     * and a null written through it cannot unbox.
     */
    public static final BasicProperty<Boolean, UserAddressDataParams> SUGGEST_ADDRESS_NAME = new BasicProperty<>(UserAddressDataParams.class, "suggestAddressName", Boolean.class, UserAddressDataParams::isSuggestAddressName, UserAddressDataParams::setSuggestAddressName);

    /**
     * Both object fields start null, and nothing in this class requires either to be set.
     */
    private UserLocatorVO user;
    private GroupVO group;
    /**
     * False unless set, so by default no name suggestion is requested.
     */
    private boolean suggestAddressName;

    public GroupVO getGroup() {
        return group;
    }

    public void setGroup(final GroupVO group) {
        this.group = group;
    }

    public boolean isSuggestAddressName() {
        return suggestAddressName;
    }

    public void setSuggestAddressName(final boolean suggestAddressName) {
        this.suggestAddressName = suggestAddressName;
    }

    public UserLocatorVO getUser() {
        return user;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }

}
