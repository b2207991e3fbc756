package org.alnovel.model.utils;

/**
 * How an action is confirmed: with the confirmation password, or with the trusted device, by scanning a QR code
 */
public enum ActionConfirmationMode {

    DEVICE, PASSWORD;
}
