package org.alnovel.model.access.tokens;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;

public class NFCTagWithChallengeDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, NFCTagWithChallengeDTO> CHALLENGE = new BasicProperty<>(NFCTagWithChallengeDTO.class, "challenge", String.class, NFCTagWithChallengeDTO::getChallenge, NFCTagWithChallengeDTO::setChallenge);

    private String challenge;
    private PrincipalTypeVO tokenType;

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(final String challenge) {
        this.challenge = challenge;
    }

    public PrincipalTypeVO getTokenType() {
        return tokenType;
    }

    public void setTokenType(final PrincipalTypeVO tokenType) {
        this.tokenType = tokenType;
    }

}
