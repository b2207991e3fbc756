package org.alnovel.model.users.references;

/**
 * The data of general reference that is saved
 */
public class GeneralReferenceDTO extends ReferenceDTO {

    private static final long serialVersionUID = 1689777842L;
}
