package org.alnovel.model.users.contacts;

import org.alnovel.model.EntityVO;

/**
 * A view of contact
 */
public class ContactVO extends EntityVO {

    private static final long serialVersionUID = 141855335L;
}
