package org.alnovel.model.marketplace.webshoporders;

/**
 * The parameters to reject an order
 */
public class RejectOrderParams extends OrderActionParams {

    private static final long serialVersionUID = 195398924525598499L;
}
