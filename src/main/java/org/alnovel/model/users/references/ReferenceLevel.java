package org.alnovel.model.users.references;

/**
 * The possible values of reference level
 */
public enum ReferenceLevel {

    BAD,
    GOOD,
    NA,
    NEUTRAL,
    VERY_BAD,
    VERY_GOOD;
}
