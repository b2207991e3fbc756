/*
 * Challenge-carrying NFC tag action that also names which of the two NFCTagKey keys is used.
 */
package org.alnovel.model.access.tokens;

public class ExternalNFCTagAuthenticateDTO extends NFCTagWithChallengeDTO {

    private static final long serialVersionUID = 1L;

    private NFCTagKey keyType;

    public NFCTagKey getKeyType() {
        return keyType;
    }

    public void setKeyType(final NFCTagKey keyType) {
        this.keyType = keyType;
    }

}
