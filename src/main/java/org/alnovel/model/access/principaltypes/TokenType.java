package org.alnovel.model.access.principaltypes;

/**
 * Physical kind of a token.
 */
public enum TokenType {

    NFC_DEVICE, NFC_TAG;

    /**
     * Every token type is an NFC one
     */
    public boolean isNFC() {
        return isNFCDevice() || isNFCTag();
    }

    public boolean isNFCDevice() {
        return this == NFC_DEVICE;
    }

    public boolean isNFCTag() {
        return this == NFC_TAG;
    }

}
