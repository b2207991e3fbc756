/*
 * Token action that adds a challenge string, shared by the external authentication and
 * personalization actions that extend it. CHALLENGE pairs the name "challenge" with its accessors.
 */
package org.alnovel.model.access.tokens;

import org.alnovel.model.BasicProperty;

public class NFCTagWithChallengeDTO extends TokenActionDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, NFCTagWithChallengeDTO> CHALLENGE = new BasicProperty<>(NFCTagWithChallengeDTO.class, "challenge", String.class, NFCTagWithChallengeDTO::getChallenge, NFCTagWithChallengeDTO::setChallenge);

    private String challenge;

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(final String challenge) {
        this.challenge = challenge;
    }

}
