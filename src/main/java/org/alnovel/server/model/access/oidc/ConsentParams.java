/*
 * Holds the locator, user and password posted back from the consent page; each stays null until
 * set, and nothing here checks or links them.
 */
package org.alnovel.server.model.access.oidc;

/**
 * The credentials given in the consent page to approve an authorization
 */
public class ConsentParams {

    private String locator;
    private String user;
    private String password;

    public String getLocator() {
        return locator;
    }

    public void setLocator(final String locator) {
        this.locator = locator;
    }

    public String getUser() {
        return user;
    }

    public void setUser(final String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(final String password) {
        this.password = password;
    }
}
