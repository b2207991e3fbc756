package org.alnovel.server.rest.model;

/**
 * The preview of a fee of a payment
 */
public class TransferFeePreview implements RestModel {
}
