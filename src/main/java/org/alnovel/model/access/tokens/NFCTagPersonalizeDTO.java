/*
 * Challenge-carrying NFC tag action for personalization, adding a second challenge, a confirmation
 * password and the target user. The token type, token value and first challenge come from the
 * superclasses.
 */
package org.alnovel.model.access.tokens;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserLocatorVO;

public class NFCTagPersonalizeDTO extends NFCTagWithChallengeDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The two constants cover alnovelChallenge and user; confirmationPassword has no constant of
     * its own.
     */
    public static final BasicProperty<String, NFCTagPersonalizeDTO> ALNOVEL_CHALLENGE = new BasicProperty<>(NFCTagPersonalizeDTO.class, "alnovelChallenge", String.class, NFCTagPersonalizeDTO::getAlnovelChallenge, NFCTagPersonalizeDTO::setAlnovelChallenge);
    public static final BasicProperty<UserLocatorVO, NFCTagPersonalizeDTO> USER = new BasicProperty<>(NFCTagPersonalizeDTO.class, "user", UserLocatorVO.class, NFCTagPersonalizeDTO::getUser, NFCTagPersonalizeDTO::setUser);

    /**
     * Kept separate from the inherited challenge field, so the two challenges are stored and read
     * independently.
     */
    private String alnovelChallenge;
    private String confirmationPassword;
    private UserLocatorVO user;

    public String getAlnovelChallenge() {
        return alnovelChallenge;
    }

    public void setAlnovelChallenge(final String alnovelChallenge) {
        this.alnovelChallenge = alnovelChallenge;
    }

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    public UserLocatorVO getUser() {
        return user;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }

}
