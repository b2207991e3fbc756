package org.alnovel.model.users.users;

import org.alnovel.model.Bean;

/**
 * What is needed to show abstract user search
 */
public abstract class AbstractUserSearchData extends Bean {

    private static final long serialVersionUID = 1959100973L;
}
