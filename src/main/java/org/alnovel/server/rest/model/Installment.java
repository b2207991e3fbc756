package org.alnovel.server.rest.model;

/**
 * An installment of a scheduled payment
 */
public class Installment implements RestModel {
}
