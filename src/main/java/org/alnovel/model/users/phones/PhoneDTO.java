package org.alnovel.model.users.phones;

import org.alnovel.model.NamedEntityDTO;

/**
 * The data of phone that is saved
 */
public abstract class PhoneDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 19252834L;
}
