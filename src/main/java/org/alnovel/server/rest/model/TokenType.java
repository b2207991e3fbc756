/*
 * Describes a token type on top of the internal named-entity fields: a plural display name, the
 * physical kind of token, and a mask string.
 */
package org.alnovel.server.rest.model;

/**
 * A token type
 */
public class TokenType extends InternalNamedEntity implements RestModel {

    private String pluralName;
    private PhysicalTokenTypeEnum physicalType;
    /**
     * mask is kept as a plain string; nothing in this class parses or checks it.
     */
    private String mask;

    public String getPluralName() {
        return pluralName;
    }

    public void setPluralName(final String pluralName) {
        this.pluralName = pluralName;
    }

    public PhysicalTokenTypeEnum getPhysicalType() {
        return physicalType;
    }

    public void setPhysicalType(final PhysicalTokenTypeEnum physicalType) {
        this.physicalType = physicalType;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(final String mask) {
        this.mask = mask;
    }
}
