/*
 * Gathers data for personalizing an NFC tag: a confirmation password input, the token principal
 * type and the user, each a plain reference that stays null until set. It holds a
 * PasswordInputDTO, whereas the matching NFCTagPersonalizeDTO carries the confirmation password as
 * a plain String.
 */
package org.alnovel.model.access.tokens;

import org.alnovel.model.Bean;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.users.users.BasicUserVO;

public class PersonalizeNFCTagData extends Bean {

    private static final long serialVersionUID = 1L;

    private PasswordInputDTO confirmationPasswordInput;
    /**
     * Named tokenType but typed as TokenPrincipalTypeVO, the principal type, not the physical
     * TokenType enum.
     */
    private TokenPrincipalTypeVO tokenType;
    private BasicUserVO user;

    public PasswordInputDTO getConfirmationPasswordInput() {
        return confirmationPasswordInput;
    }

    public void setConfirmationPasswordInput(final PasswordInputDTO confirmationPasswordInput) {
        this.confirmationPasswordInput = confirmationPasswordInput;
    }

    public TokenPrincipalTypeVO getTokenType() {
        return tokenType;
    }

    public void setTokenType(final TokenPrincipalTypeVO tokenType) {
        this.tokenType = tokenType;
    }

    public BasicUserVO getUser() {
        return user;
    }

    public void setUser(final BasicUserVO user) {
        this.user = user;
    }

}
