package org.alnovel.model.users.references;

/**
 * A view of general reference entry
 */
public class GeneralReferenceEntryVO extends ReferenceEntryVO {

    private static final long serialVersionUID = -295275646L;
}
