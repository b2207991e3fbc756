/*
 * Lists the two login-submodule pages; each anchor reports its security elements and the LOGIN
 * submodule, and none has a menu entry.
 */
package org.alnovel.client.app.access.login;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.SecurityElement;

public enum LoginPageAnchor implements PageAnchor<AccessSubmodule> {
    /**
     * The null argument binds as the whole varargs array, so security() returns null for LOGIN,
     * while FORGOT_PASSWORD gets an empty array.
     */
    LOGIN(null),
    FORGOT_PASSWORD;

    private SecurityElement[] security;

    LoginPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        return null;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public AccessSubmodule submodule() {
        return AccessSubmodule.LOGIN;
    }
}
