/*
 * Base for the token actions, holding the token principal type and the token value that every
 * subclass inherits. The two constants pair each field's name and type with its getter and setter.
 */
package org.alnovel.model.access.tokens;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;

public class TokenActionDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<TokenPrincipalTypeVO, TokenActionDTO> TOKEN_TYPE = new BasicProperty<>(TokenActionDTO.class, "tokenType", TokenPrincipalTypeVO.class, TokenActionDTO::getTokenType, TokenActionDTO::setTokenType);
    public static final BasicProperty<String, TokenActionDTO> TOKEN_VALUE = new BasicProperty<>(TokenActionDTO.class, "tokenValue", String.class, TokenActionDTO::getTokenValue, TokenActionDTO::setTokenValue);

    private TokenPrincipalTypeVO tokenType;
    /**
     * A raw string taken as given; nothing here trims it, validates it or matches it against the
     * type's tokenMask.
     */
    private String tokenValue;

    public TokenPrincipalTypeVO getTokenType() {
        return tokenType;
    }

    public void setTokenType(final TokenPrincipalTypeVO tokenType) {
        this.tokenType = tokenType;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    public void setTokenValue(final String tokenValue) {
        this.tokenValue = tokenValue;
    }

}
