package org.alnovel.model.utils;

/**
 * The level of the transaction a service method runs in, from the least to the most demanding: a transaction of a level also
 * serves what needs a lower one
 */
public enum TransactionLevel {

    READ_ONLY, READ_WRITE;
}
