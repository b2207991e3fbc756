package org.alnovel.model.users.brokering;

import org.alnovel.model.EntityVO;

/**
 * A view of brokering
 */
public class BrokeringVO extends EntityVO {

    private static final long serialVersionUID = -1165270661L;
}
