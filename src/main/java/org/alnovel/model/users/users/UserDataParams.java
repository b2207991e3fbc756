/*
 * Carries the parameters used to look up user data: a group, a broker given as a user locator, an
 * external payment id and an as-member flag. Each one is set and read independently, and the
 * static property constants expose them by name with their getters and setters.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.groups.GroupVO;

/**
 * Parameters for user data
 */
public class UserDataParams extends Bean {

    private static final long serialVersionUID = -1027611450L;

    public static final BasicProperty<GroupVO, UserDataParams> GROUP = new BasicProperty<>(UserDataParams.class, "group", GroupVO.class, UserDataParams::getGroup, UserDataParams::setGroup);
    public static final BasicProperty<UserLocatorVO, UserDataParams> BROKER = new BasicProperty<>(UserDataParams.class, "broker", UserLocatorVO.class, UserDataParams::getBroker, UserDataParams::setBroker);
    public static final BasicProperty<Long, UserDataParams> EXTERNAL_PAYMENT_ID = new BasicProperty<>(UserDataParams.class, "externalPaymentId", Long.class, UserDataParams::getExternalPaymentId, UserDataParams::setExternalPaymentId);
    public static final BasicProperty<Boolean, UserDataParams> AS_MEMBER = new BasicProperty<>(UserDataParams.class, "asMember", Boolean.class, UserDataParams::isAsMember, UserDataParams::setAsMember);

    private GroupVO group;
    /**
     * Because the broker is a UserLocatorVO, it can be given either by id or by a principal or
     * username.
     */
    private UserLocatorVO broker;
    /**
     * The boxed Long means the id stays null until set, which is distinct from any id value.
     */
    private Long externalPaymentId;
    /**
     * The field is a primitive, so it reads false until set.
     */
    private boolean asMember;

    public boolean isAsMember() {
        return asMember;
    }

    public void setAsMember(final boolean asMember) {
        this.asMember = asMember;
    }

    public UserLocatorVO getBroker() {
        return broker;
    }

    public void setBroker(final UserLocatorVO broker) {
        this.broker = broker;
    }

    public Long getExternalPaymentId() {
        return externalPaymentId;
    }

    public void setExternalPaymentId(final Long externalPaymentId) {
        this.externalPaymentId = externalPaymentId;
    }

    public GroupVO getGroup() {
        return group;
    }

    public void setGroup(final GroupVO group) {
        this.group = group;
    }

}
