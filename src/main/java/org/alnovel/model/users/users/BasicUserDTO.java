package org.alnovel.model.users.users;

import org.alnovel.model.EntityDTO;

/**
 * The data of basic user that is saved
 */
public abstract class BasicUserDTO extends EntityDTO {

    private static final long serialVersionUID = 313738193L;
}
