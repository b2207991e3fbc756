package org.alnovel.model.access.tokens;

public class ExternalNFCTagAuthenticateDTO extends NFCTagWithChallengeDTO {

    private static final long serialVersionUID = 1L;

    private NFCTagKey keyType;
    private String tokenValue;

    public NFCTagKey getKeyType() {
        return keyType;
    }

    public void setKeyType(final NFCTagKey keyType) {
        this.keyType = keyType;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    public void setTokenValue(final String tokenValue) {
        this.tokenValue = tokenValue;
    }

}
