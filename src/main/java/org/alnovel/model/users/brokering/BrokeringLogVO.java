package org.alnovel.model.users.brokering;

import org.alnovel.model.EntityVO;

/**
 * A view of brokering log
 */
public class BrokeringLogVO extends EntityVO {

    private static final long serialVersionUID = -334428740L;
}
