/*
 * Identifies a user either by the id inherited from UserVO or by a principal, its type and a
 * username, with one constructor for each way of building a locator.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;

/**
 * Identifies a user by its id, or by a principal such as its username, e-mail or a custom field
 */
public class UserLocatorVO extends UserVO {

    private static final long serialVersionUID = 532993841L;

    public static final BasicProperty<String, UserLocatorVO> PRINCIPAL_TYPE = new BasicProperty<>(UserLocatorVO.class, "principalType", String.class, UserLocatorVO::getPrincipalType, UserLocatorVO::setPrincipalType);
    public static final BasicProperty<String, UserLocatorVO> PRINCIPAL = new BasicProperty<>(UserLocatorVO.class, "principal", String.class, UserLocatorVO::getPrincipal, UserLocatorVO::setPrincipal);
    public static final BasicProperty<String, UserLocatorVO> USERNAME = new BasicProperty<>(UserLocatorVO.class, "username", String.class, UserLocatorVO::getUsername, UserLocatorVO::setUsername);

    private String principalType;
    private String principal;
    private String username;

    /**
     * Leaves every locator field null, for code that fills them in through setters afterwards.
     */
    public UserLocatorVO() {
    }

    /**
     * Creates a locator by the given property, such as {@link #PRINCIPAL} or {@link #USERNAME}
     */
    public UserLocatorVO(final BasicProperty<String, UserLocatorVO> property, final String value) {
        // Writes the value through the given property, so only that one field is set; for example,
        // new UserLocatorVO(USERNAME, "someuser") has username set and leaves principal and
        // principalType null.
        property.set(this, value);
    }

    public UserLocatorVO(final Long id) {
        // Sets the id through the inherited setter, so the locator fields stay null and only the
        // id identifies the user.
        setId(id);
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(final String principal) {
        this.principal = principal;
    }

    public String getPrincipalType() {
        return principalType;
    }

    public void setPrincipalType(final String principalType) {
        this.principalType = principalType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

}
