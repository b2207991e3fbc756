/*
 * Gathers the inputs for building phone data: the user (given as a locator), an operator owner, a
 * group, the phone nature and whether a phone name should be suggested. It only holds values; each
 * has accessors plus a static descriptor pairing the field name with them.
 */
package org.alnovel.model.users.phones;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Parameters for phone data
 */
public class PhoneDataParams extends Bean {

    /**
     * Serialization identifier for this class.
     */
    private static final long serialVersionUID = 844114352L;

    /**
     * The user is a UserLocatorVO here while operatorOwner is a UserVO, so the two descriptors
     * carry different value classes.
     */
    public static final BasicProperty<UserLocatorVO, PhoneDataParams> USER = new BasicProperty<>(PhoneDataParams.class, "user", UserLocatorVO.class, PhoneDataParams::getUser, PhoneDataParams::setUser);
    public static final BasicProperty<UserVO, PhoneDataParams> OPERATOR_OWNER = new BasicProperty<>(PhoneDataParams.class, "operatorOwner", UserVO.class, PhoneDataParams::getOperatorOwner, PhoneDataParams::setOperatorOwner);
    public static final BasicProperty<GroupVO, PhoneDataParams> GROUP = new BasicProperty<>(PhoneDataParams.class, "group", GroupVO.class, PhoneDataParams::getGroup, PhoneDataParams::setGroup);
    public static final BasicProperty<PhoneNature, PhoneDataParams> NATURE = new BasicProperty<>(PhoneDataParams.class, "nature", PhoneNature.class, PhoneDataParams::getNature, PhoneDataParams::setNature);
    public static final BasicProperty<Boolean, PhoneDataParams> SUGGEST_PHONE_NAME = new BasicProperty<>(PhoneDataParams.class, "suggestPhoneName", Boolean.class, PhoneDataParams::isSuggestPhoneName, PhoneDataParams::setSuggestPhoneName);

    private UserLocatorVO user;
    private UserVO operatorOwner;
    private GroupVO group;
    /**
     * Null until set; PhoneNature has just MOBILE and LANDLINE, so null is the only value outside
     * those two.
     */
    private PhoneNature nature;
    /**
     * Primitive, so it reads false when never set, and a null passed through the Boolean
     * descriptor's setter fails on unboxing.
     */
    private boolean suggestPhoneName;

    public GroupVO getGroup() {
        return group;
    }

    public void setGroup(final GroupVO group) {
        this.group = group;
    }

    public PhoneNature getNature() {
        return nature;
    }

    public void setNature(final PhoneNature nature) {
        this.nature = nature;
    }

    public UserVO getOperatorOwner() {
        return operatorOwner;
    }

    public void setOperatorOwner(final UserVO operatorOwner) {
        this.operatorOwner = operatorOwner;
    }

    public boolean isSuggestPhoneName() {
        return suggestPhoneName;
    }

    public void setSuggestPhoneName(final boolean suggestPhoneName) {
        this.suggestPhoneName = suggestPhoneName;
    }

    public UserLocatorVO getUser() {
        return user;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }

}
