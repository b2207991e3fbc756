package org.alnovel.model.utils;

import java.io.Serializable;

/**
 * The credentials of the Authorization header of a request: the scheme, and the principal and password of the basic scheme
 */
public class AuthorizationData implements Serializable {

    private static final long serialVersionUID = 1058510081194756565L;

    private String password;
    private String principal;
    private String scheme;

    public AuthorizationData() {
    }

    /**
     * Returns whether the scheme is the basic one
     */
    public boolean isBasic() {
        return "basic".equalsIgnoreCase(scheme);
    }

    /**
     * Returns whether both the principal and the password are given
     */
    public boolean isValid() {
        return principal != null && !principal.isEmpty() && password != null;
    }

    public String getPassword() {
        return password;
    }

    public String getPrincipal() {
        return principal;
    }

    public String getScheme() {
        return scheme;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setPrincipal(final String principal) {
        this.principal = principal;
    }

    public void setScheme(final String scheme) {
        this.scheme = scheme;
    }
}
