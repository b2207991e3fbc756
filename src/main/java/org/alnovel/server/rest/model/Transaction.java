package org.alnovel.server.rest.model;

/**
 * A transaction
 */
public class Transaction extends TransResult implements RestModel {
}
