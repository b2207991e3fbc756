package org.alnovel.model.access.principaltypes;

/**
 * Physical kind of a token.
 */
public enum TokenType {

    NFC_DEVICE, NFC_TAG;

}
