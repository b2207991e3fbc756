package org.alnovel.model.access.tokens;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;

public class ExternalNFCTagAuthenticateDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, ExternalNFCTagAuthenticateDTO> CHALLENGE = new BasicProperty<>(ExternalNFCTagAuthenticateDTO.class, "challenge", String.class, ExternalNFCTagAuthenticateDTO::getChallenge, ExternalNFCTagAuthenticateDTO::setChallenge);

    private String challenge;
    private NFCTagKey keyType;
    private PrincipalTypeVO tokenType;
    private String tokenValue;

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(final String challenge) {
        this.challenge = challenge;
    }

    public NFCTagKey getKeyType() {
        return keyType;
    }

    public void setKeyType(final NFCTagKey keyType) {
        this.keyType = keyType;
    }

    public PrincipalTypeVO getTokenType() {
        return tokenType;
    }

    public void setTokenType(final PrincipalTypeVO tokenType) {
        this.tokenType = tokenType;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    public void setTokenValue(final String tokenValue) {
        this.tokenValue = tokenValue;
    }

}
