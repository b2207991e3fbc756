/*
 * Holds three independent flags for connected users, view, manage and login, each false until set;
 * no setter makes one imply another, so manage true with view false can be stored.
 */
package org.alnovel.server.model.access.login;

/**
 * Permissions over the connected users
 */
public class ConnectedUsersPermissionsVO {

    private boolean view;
    private boolean manage;
    private boolean login;

    public boolean isView() {
        return view;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

    public boolean isManage() {
        return manage;
    }

    public void setManage(final boolean manage) {
        this.manage = manage;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(final boolean login) {
        this.login = login;
    }
}
