package org.alnovel.model.users.brokering;

/**
 * A view of brokering with user
 */
public class BrokeringWithUserVO extends BrokeringVO {

    private static final long serialVersionUID = -1687469382L;
}
