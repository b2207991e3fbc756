package org.alnovel.model.users.users;

import org.alnovel.model.Bean;

/**
 * A view of connected user
 */
public class ConnectedUserVO extends Bean {

    private static final long serialVersionUID = 1270960808L;
}
