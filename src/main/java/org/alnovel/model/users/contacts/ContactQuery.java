package org.alnovel.model.users.contacts;

import org.alnovel.model.QueryParameters;

/**
 * Parameters to search contacts
 */
public class ContactQuery extends QueryParameters {

    private static final long serialVersionUID = -207102423L;
}
