/*
 * Holds the input of a login: the user to log in, given as a UserLocatorVO, plus the password, the
 * channel, the remote address and an optional session timeout. Fields are set and read
 * independently through getters and setters. The static property constants give each field a name
 * together with its getter and setter, for code that works by name.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The data to log a user in by its principal and password
 */
public class UserLoginDTO extends Bean {

    private static final long serialVersionUID = -206448410L;

    public static final BasicProperty<UserLocatorVO, UserLoginDTO> USER = new BasicProperty<>(UserLoginDTO.class, "user", UserLocatorVO.class, UserLoginDTO::getUser, UserLoginDTO::setUser);
    public static final BasicProperty<String, UserLoginDTO> PASSWORD = new BasicProperty<>(UserLoginDTO.class, "password", String.class, UserLoginDTO::getPassword, UserLoginDTO::setPassword);
    public static final BasicProperty<String, UserLoginDTO> CHANNEL = new BasicProperty<>(UserLoginDTO.class, "channel", String.class, UserLoginDTO::getChannel, UserLoginDTO::setChannel);
    public static final BasicProperty<String, UserLoginDTO> REMOTE_ADDRESS = new BasicProperty<>(UserLoginDTO.class, "remoteAddress", String.class, UserLoginDTO::getRemoteAddress, UserLoginDTO::setRemoteAddress);
    public static final BasicProperty<Integer, UserLoginDTO> SESSION_TIMEOUT = new BasicProperty<>(UserLoginDTO.class, "sessionTimeout", Integer.class, UserLoginDTO::getSessionTimeout, UserLoginDTO::setSessionTimeout);

    /**
     * The user is a locator, so a login can name the user by id, by username or by principal.
     */
    private UserLocatorVO user;
    /**
     * Stored and returned exactly as set; nothing here checks or transforms it.
     */
    private String password;
    private String channel;
    private String remoteAddress;
    /**
     * A boxed Integer, so null is possible and is distinct from zero, and no unit is fixed in this
     * class.
     */
    private Integer sessionTimeout;

    public String getChannel() {
        return channel;
    }

    public void setChannel(final String channel) {
        this.channel = channel;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public void setRemoteAddress(final String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public Integer getSessionTimeout() {
        return sessionTimeout;
    }

    public void setSessionTimeout(final Integer sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    public UserLocatorVO getUser() {
        return user;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }

}
