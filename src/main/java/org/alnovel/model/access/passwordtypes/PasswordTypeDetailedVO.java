package org.alnovel.model.access.passwordtypes;

import org.alnovel.model.EntityVO;

public class PasswordTypeDetailedVO extends EntityVO {

    private static final long serialVersionUID = 1L;

}
