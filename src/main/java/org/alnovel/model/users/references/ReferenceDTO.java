package org.alnovel.model.users.references;

import org.alnovel.model.EntityDTO;

/**
 * The data of reference that is saved
 */
public abstract class ReferenceDTO extends EntityDTO {

    private static final long serialVersionUID = -1593580769L;
}
