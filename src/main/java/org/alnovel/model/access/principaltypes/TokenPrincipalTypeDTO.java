/*
 * Activatable principal type for tokens, adding activation and expiration intervals, a manual
 * input setting, a flag for generating a token on user creation, and the token's mask and physical
 * type. Each of the six fields is mirrored by a BasicProperty constant that names it and binds its
 * getter and setter, so a field and its constant have to be kept in step whenever either one
 * changes.
 */
package org.alnovel.model.access.principaltypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.TimeIntervalDTO;

public class TokenPrincipalTypeDTO extends ActivatablePrincipalTypeDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<TimeIntervalDTO, TokenPrincipalTypeDTO> ACTIVATION = new BasicProperty<>(TokenPrincipalTypeDTO.class, "activation", TimeIntervalDTO.class, TokenPrincipalTypeDTO::getActivation, TokenPrincipalTypeDTO::setActivation);
    public static final BasicProperty<String, TokenPrincipalTypeDTO> ALLOW_MANUAL_INPUT_OF_VALUE = new BasicProperty<>(TokenPrincipalTypeDTO.class, "allowManualInputOfValue", String.class, TokenPrincipalTypeDTO::getAllowManualInputOfValue, TokenPrincipalTypeDTO::setAllowManualInputOfValue);
    public static final BasicProperty<TimeIntervalDTO, TokenPrincipalTypeDTO> EXPIRATION = new BasicProperty<>(TokenPrincipalTypeDTO.class, "expiration", TimeIntervalDTO.class, TokenPrincipalTypeDTO::getExpiration, TokenPrincipalTypeDTO::setExpiration);
    /**
     * Boolean here against the primitive field and accessors, so values are boxed and unboxed on
     * the way through.
     */
    public static final BasicProperty<Boolean, TokenPrincipalTypeDTO> GENERATE_ON_USER_CREATION = new BasicProperty<>(TokenPrincipalTypeDTO.class, "generateOnUserCreation", Boolean.class, TokenPrincipalTypeDTO::isGenerateOnUserCreation, TokenPrincipalTypeDTO::setGenerateOnUserCreation);
    public static final BasicProperty<String, TokenPrincipalTypeDTO> TOKEN_MASK = new BasicProperty<>(TokenPrincipalTypeDTO.class, "tokenMask", String.class, TokenPrincipalTypeDTO::getTokenMask, TokenPrincipalTypeDTO::setTokenMask);
    public static final BasicProperty<TokenType, TokenPrincipalTypeDTO> TOKEN_TYPE = new BasicProperty<>(TokenPrincipalTypeDTO.class, "tokenType", TokenType.class, TokenPrincipalTypeDTO::getTokenType, TokenPrincipalTypeDTO::setTokenType);

    /**
     * Both intervals are TimeIntervalDTO references that start null, and nothing here compares
     * activation with expiration.
     */
    private TimeIntervalDTO activation;
    private String allowManualInputOfValue;
    private TimeIntervalDTO expiration;
    /**
     * Primitive, so it stays false until set.
     */
    private boolean generateOnUserCreation;
    /**
     * The same mask and type pair that PrincipalTypeVO declares for the view.
     */
    private String tokenMask;
    /**
     * Null until set. TokenType tells how the token is read: for example, NFC_TAG answers true to
     * isNFC and false to isSupportCamera, while QRCODE answers the reverse.
     */
    private TokenType tokenType;

    public TimeIntervalDTO getActivation() {
        return activation;
    }

    public void setActivation(final TimeIntervalDTO activation) {
        this.activation = activation;
    }

    public String getAllowManualInputOfValue() {
        return allowManualInputOfValue;
    }

    public void setAllowManualInputOfValue(final String allowManualInputOfValue) {
        this.allowManualInputOfValue = allowManualInputOfValue;
    }

    public TimeIntervalDTO getExpiration() {
        return expiration;
    }

    public void setExpiration(final TimeIntervalDTO expiration) {
        this.expiration = expiration;
    }

    public boolean isGenerateOnUserCreation() {
        return generateOnUserCreation;
    }

    public void setGenerateOnUserCreation(final boolean generateOnUserCreation) {
        this.generateOnUserCreation = generateOnUserCreation;
    }

    public String getTokenMask() {
        return tokenMask;
    }

    public void setTokenMask(final String tokenMask) {
        this.tokenMask = tokenMask;
    }

    public TokenType getTokenType() {
        return tokenType;
    }

    public void setTokenType(final TokenType tokenType) {
        this.tokenType = tokenType;
    }

}
