package org.alnovel.model.users.users;

import org.alnovel.model.EntityVO;

/**
 * A view of basic user
 */
public class BasicUserVO extends EntityVO {

    private static final long serialVersionUID = 473334682L;
}
