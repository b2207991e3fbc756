package org.alnovel.model.access.principaltypes;

import org.alnovel.model.NamedEntityVO;

public class TokenPrincipalTypeVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    private String pluralName;
    private String tokenMask;
    private TokenType tokenType;

    public TokenPrincipalTypeVO() {
    }

    public TokenPrincipalTypeVO(final Long id) {
        setId(id);
    }

    public String getPluralName() {
        return pluralName;
    }

    public void setPluralName(final String pluralName) {
        this.pluralName = pluralName;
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
