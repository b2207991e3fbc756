package org.alnovel.model.users.contacts;

import org.alnovel.model.EntityDTO;

/**
 * The data of contact that is saved
 */
public class ContactDTO extends EntityDTO {

    private static final long serialVersionUID = -777285767L;
}
