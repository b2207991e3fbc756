/*
 * Holds four independent flags on payments awaiting authorization: viewing, authorizing, denying
 * and cancelling them.
 */
package org.alnovel.server.rest.model;

/**
 * Permissions over payments pending authorization
 */
public class TransactionAuthorizationsPermissions implements RestModel {

    /**
     * Every flag is a Boolean object that stays null until set, so a reader must not assume a
     * missing permission comes through as false.
     */
    private Boolean view;
    private Boolean authorize;
    private Boolean deny;
    private Boolean cancel;

    public Boolean getView() {
        return view;
    }

    public void setView(final Boolean view) {
        this.view = view;
    }

    public Boolean getAuthorize() {
        return authorize;
    }

    public void setAuthorize(final Boolean authorize) {
        this.authorize = authorize;
    }

    public Boolean getDeny() {
        return deny;
    }

    public void setDeny(final Boolean deny) {
        this.deny = deny;
    }

    public Boolean getCancel() {
        return cancel;
    }

    public void setCancel(final Boolean cancel) {
        this.cancel = cancel;
    }
}
