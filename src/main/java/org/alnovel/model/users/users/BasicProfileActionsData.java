package org.alnovel.model.users.users;

import org.alnovel.model.Bean;

/**
 * What is needed to show basic profile actions
 */
public abstract class BasicProfileActionsData extends Bean {

    private static final long serialVersionUID = 1385070961L;
}
