package org.alnovel.model.users.products;

import org.alnovel.model.EntityDTO;

/**
 * The data of admin product notification that is saved
 */
public class AdminProductNotificationDTO extends EntityDTO {

    private static final long serialVersionUID = 1224783746L;
}
