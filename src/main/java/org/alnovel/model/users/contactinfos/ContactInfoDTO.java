package org.alnovel.model.users.contactinfos;

import org.alnovel.model.NamedEntityDTO;

/**
 * The data of contact info that is saved
 */
public class ContactInfoDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 2027562307L;
}
