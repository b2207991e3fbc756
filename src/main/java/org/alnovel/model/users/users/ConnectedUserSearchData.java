package org.alnovel.model.users.users;

import org.alnovel.model.Bean;

/**
 * What is needed to show connected user search
 */
public class ConnectedUserSearchData extends Bean {

    private static final long serialVersionUID = -245977230L;
}
