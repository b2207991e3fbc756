package org.alnovel.model.users.products;

import org.alnovel.model.EntityDTO;

/**
 * The data of user product notification that is saved
 */
public class UserProductNotificationDTO extends EntityDTO {

    private static final long serialVersionUID = -120673217L;
}
