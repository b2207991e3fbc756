/*
 * Four independent boolean flags with plain accessors; a new instance reads false for each.
 */
package org.alnovel.server.model.access.login;

/**
 * Permissions over payments pending authorization
 */
public class TransactionAuthorizationsPermissionsVO {

    private boolean view;
    /**
     * Authorize and deny are separate fields, so both can be true at the same time; no method here
     * picks between them.
     */
    private boolean authorize;
    private boolean deny;
    /**
     * Cancel is a fourth flag, set apart from authorize and deny.
     */
    private boolean cancel;

    public boolean isView() {
        return view;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

    public boolean isAuthorize() {
        return authorize;
    }

    public void setAuthorize(final boolean authorize) {
        this.authorize = authorize;
    }

    public boolean isDeny() {
        return deny;
    }

    public void setDeny(final boolean deny) {
        this.deny = deny;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(final boolean cancel) {
        this.cancel = cancel;
    }
}
