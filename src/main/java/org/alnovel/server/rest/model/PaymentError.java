package org.alnovel.server.rest.model;

/**
 * The details of an error of a payment
 */
public class PaymentError implements RestModel {
}
