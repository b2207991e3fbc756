package org.alnovel.model.users.contactinfos;

import org.alnovel.model.EntityVO;

/**
 * A view of address contact info
 */
public class AddressContactInfoVO extends EntityVO {

    private static final long serialVersionUID = 325789957L;
}
