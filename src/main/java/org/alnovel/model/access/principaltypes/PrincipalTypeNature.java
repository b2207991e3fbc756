package org.alnovel.model.access.principaltypes;

/**
 * The nature of a principal type.
 */
public enum PrincipalTypeNature {

    ACCESS_CLIENT, BUILT_IN, CUSTOM_FIELD, NFC_TOKEN, TOKEN;

}
