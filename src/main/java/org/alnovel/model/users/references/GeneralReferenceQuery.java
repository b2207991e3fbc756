package org.alnovel.model.users.references;

/**
 * Parameters to search general references
 */
public class GeneralReferenceQuery extends ReferenceQuery {

    private static final long serialVersionUID = -227496920L;
}
