package org.alnovel.model.users.users;

import org.alnovel.model.system.fields.BaseValueForSearchDTO;

/**
 * The data of basic profile field value for search that is saved
 */
public class BasicProfileFieldValueForSearchDTO extends BaseValueForSearchDTO {

    private static final long serialVersionUID = -1340644462L;
}
