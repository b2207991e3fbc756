/*
 * Builds a three-column table of connected sessions: the user as a profile link, the session's
 * creation date, and its channel. Selection checkboxes appear only when the caller can manage
 * sessions, which lets the search page collect the sessions to disconnect.
 */
package org.alnovel.client.app.users.users;

import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.ConnectedUserVO;

/**
 * Table of the sessions of connected users. Who manages them selects the sessions to disconnect.
 */
public class ConnectedUserResults extends DataTable<ConnectedUserVO> {

    public ConnectedUserResults(final boolean canManage) {
        setShowSelection(canManage);
        addColumn(new ProfileLinkColumn<ConnectedUserVO>(message(UsersKeys.Users.USER), ConnectedUserVO.BASIC_USER));
        addColumn(new PropertyColumn<ConnectedUserVO>(UsersKeys.Users.CONNECTED, ConnectedUserVO.CREATION_DATE));
        addColumn(new PropertyColumn<ConnectedUserVO>(UsersKeys.Users.CHANNEL, ConnectedUserVO.CHANNEL));
    }
}
