package org.alnovel.impl.access;

/**
 * The context in which a principal type is used to identify a user.
 */
public enum PrincipalTypeContext {

    ACCESS, PAYMENT, POS;

}
