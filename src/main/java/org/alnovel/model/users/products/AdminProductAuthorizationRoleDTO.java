package org.alnovel.model.users.products;

import org.alnovel.model.EntityDTO;

/**
 * The data of admin product authorization role that is saved
 */
public class AdminProductAuthorizationRoleDTO extends EntityDTO {

    private static final long serialVersionUID = -1131928356L;
}
