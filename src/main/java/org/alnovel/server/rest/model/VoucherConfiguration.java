package org.alnovel.server.rest.model;

/**
 * A voucher configuration
 */
public class VoucherConfiguration extends InternalNamedEntity implements RestModel {
}
