/*
 * Adds two values to AbstractRegistrationData: a flag named allowSetSendActivationEmail and a list
 * of groups, each reachable by name through its static descriptor.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.groups.GroupVO;

/**
 * What is needed to show user registration
 */
public class UserRegistrationData extends AbstractRegistrationData {

    private static final long serialVersionUID = -2126267049L;

    public static final BasicProperty<Boolean, UserRegistrationData> ALLOW_SET_SEND_ACTIVATION_EMAIL = new BasicProperty<>(UserRegistrationData.class, "allowSetSendActivationEmail", Boolean.class, UserRegistrationData::isAllowSetSendActivationEmail, UserRegistrationData::setAllowSetSendActivationEmail);
    public static final ListProperty<GroupVO, UserRegistrationData> GROUPS = new ListProperty<>(UserRegistrationData.class, "groups", GroupVO.class, UserRegistrationData::getGroups, UserRegistrationData::setGroups);

    /**
     * False by Java's default until set; its descriptor is typed Boolean, so writing null through
     * it throws NullPointerException on unboxing.
     */
    private boolean allowSetSendActivationEmail;
    /**
     * Null until set; the getter hands out this same list instance, so edits through it change
     * this object.
     */
    private List<GroupVO> groups;

    public boolean isAllowSetSendActivationEmail() {
        return allowSetSendActivationEmail;
    }

    public void setAllowSetSendActivationEmail(final boolean allowSetSendActivationEmail) {
        this.allowSetSendActivationEmail = allowSetSendActivationEmail;
    }

    public List<GroupVO> getGroups() {
        return groups;
    }

    public void setGroups(final List<GroupVO> groups) {
        this.groups = groups;
    }

}
