/*
 * Extends the login result with the logged user's basic data, the configuration and the group, so
 * one object carries the parent's user auth data and session token together with these details.
 * The three added fields are plain values set and read through getters and setters, and each has a
 * static property constant pairing its name with them.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.users.groups.GroupVO;

/**
 * The result of a login, with the logged user
 */
public class UserLoginDetailedResult extends UserLoginResult {

    private static final long serialVersionUID = -295942939L;

    /**
     * These constants cover only the fields declared here; the inherited user, session token and
     * identity provider reason are described by the constants of UserLoginResult.
     */
    public static final BasicProperty<BasicUserVO, UserLoginDetailedResult> BASIC_USER = new BasicProperty<>(UserLoginDetailedResult.class, "basicUser", BasicUserVO.class, UserLoginDetailedResult::getBasicUser, UserLoginDetailedResult::setBasicUser);
    public static final BasicProperty<ConfigurationVO, UserLoginDetailedResult> CONFIGURATION = new BasicProperty<>(UserLoginDetailedResult.class, "configuration", ConfigurationVO.class, UserLoginDetailedResult::getConfiguration, UserLoginDetailedResult::setConfiguration);
    public static final BasicProperty<GroupVO, UserLoginDetailedResult> GROUP = new BasicProperty<>(UserLoginDetailedResult.class, "group", GroupVO.class, UserLoginDetailedResult::getGroup, UserLoginDetailedResult::setGroup);

    private BasicUserVO basicUser;
    private ConfigurationVO configuration;
    private GroupVO group;

    public BasicUserVO getBasicUser() {
        return basicUser;
    }

    public void setBasicUser(final BasicUserVO basicUser) {
        this.basicUser = basicUser;
    }

    public ConfigurationVO getConfiguration() {
        return configuration;
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        this.configuration = configuration;
    }

    public GroupVO getGroup() {
        return group;
    }

    public void setGroup(final GroupVO group) {
        this.group = group;
    }

}
