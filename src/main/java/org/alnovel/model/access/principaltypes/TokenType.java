package org.alnovel.model.access.principaltypes;

/**
 * Physical kind of a token.
 */
public enum TokenType {

    BARCODE, NFC_DEVICE, NFC_TAG, OTHER, QRCODE, SWIPE;

    /**
     * Whether the token is read through NFC, either a device or a tag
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

    /**
     * Whether the token can be read with a camera: barcodes and QR codes
     */
    public boolean isSupportCamera() {
        return this == BARCODE || this == QRCODE;
    }

}
