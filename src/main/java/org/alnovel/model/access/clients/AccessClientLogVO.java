/*
 * Holds one entry of the list that AccessClientData.getLogs returns: the AccessClientAction run,
 * the BasicUserVO who ran it, a DateTime and the remote address as a plain string. The setters do
 * no checks, so any field stays null until set.
 */
package org.alnovel.model.access.clients;

import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

/**
 * An action that was run over an access client: when, by whom and from where
 */
public class AccessClientLogVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    private AccessClientAction action;
    private BasicUserVO by;
    private DateTime date;
    private String remoteAddress;

    public AccessClientAction getAction() {
        return action;
    }

    public void setAction(final AccessClientAction action) {
        this.action = action;
    }

    public BasicUserVO getBy() {
        return by;
    }

    public void setBy(final BasicUserVO by) {
        this.by = by;
    }

    public DateTime getDate() {
        return date;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public void setRemoteAddress(final String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

}
