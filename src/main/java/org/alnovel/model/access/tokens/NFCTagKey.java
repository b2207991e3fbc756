package org.alnovel.model.access.tokens;

/**
 * Keys stored in an NFC tag.
 */
public enum NFCTagKey {

    OPERATIONAL_KEY, PICC_MASTER_KEY;

}
