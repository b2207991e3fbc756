/*
 * Configuration entity view of a principal type, carrying its nature, plural name and token
 * settings as plain fields. The id constructor sets only the inherited id and leaves the four
 * fields declared here null; TokenPrincipalTypeVO repeats both constructors.
 */
package org.alnovel.model.access.principaltypes;

import org.alnovel.model.ConfigurationEntityVO;

public class PrincipalTypeVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    private PrincipalTypeNature nature;
    private String pluralName;
    private String tokenMask;
    /**
     * TokenType gives the physical kind, such as BARCODE or NFC_TAG, and is null until set.
     */
    private TokenType tokenType;

    public PrincipalTypeVO() {
    }

    public PrincipalTypeVO(final Long id) {
        setId(id);
    }

    public PrincipalTypeNature getNature() {
        return nature;
    }

    public void setNature(final PrincipalTypeNature nature) {
        this.nature = nature;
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
