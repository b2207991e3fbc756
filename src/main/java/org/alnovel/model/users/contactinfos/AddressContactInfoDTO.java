package org.alnovel.model.users.contactinfos;

import org.alnovel.model.EntityDTO;

/**
 * The data of address contact info that is saved
 */
public class AddressContactInfoDTO extends EntityDTO {

    private static final long serialVersionUID = 1913426094L;
}
