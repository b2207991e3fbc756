package org.alnovel.model.users.users;

import org.alnovel.model.system.fields.BaseValueForSearchDTO;

/**
 * The data of address field value for search that is saved
 */
public class AddressFieldValueForSearchDTO extends BaseValueForSearchDTO {

    private static final long serialVersionUID = -704331578L;
}
