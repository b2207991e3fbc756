package org.alnovel.model.users.users;

import org.alnovel.model.QueryParameters;

/**
 * Parameters to search abstract users
 */
public abstract class AbstractUserQuery extends QueryParameters {

    private static final long serialVersionUID = -1334746137L;
}
