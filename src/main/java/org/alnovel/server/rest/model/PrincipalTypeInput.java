/*
 * Extends a principal type, which already carries its kind and the InternalNamedEntity fields,
 * with what a login form needs for that input. It adds a detailed custom field, a token type, a
 * mask and example string and a manual-input flag. All are plain nullable references set
 * independently; nothing here checks that, for example, the custom field is present only for the
 * custom field kind.
 */
package org.alnovel.server.rest.model;

/**
 * A principal type as an input of a login form
 */
public class PrincipalTypeInput extends PrincipalType implements RestModel {

    private CustomFieldDetailed customField;
    private TokenTypeEnum tokenType;
    /**
     * The mask and example are free strings; this class neither parses nor applies them.
     */
    private String mask;
    private String example;
    /**
     * A Boolean wrapper, so null is possible and differs from false; unboxing it unset throws.
     */
    private Boolean allowManualInput;

    public CustomFieldDetailed getCustomField() {
        return customField;
    }

    public void setCustomField(final CustomFieldDetailed customField) {
        this.customField = customField;
    }

    public TokenTypeEnum getTokenType() {
        return tokenType;
    }

    public void setTokenType(final TokenTypeEnum tokenType) {
        this.tokenType = tokenType;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(final String mask) {
        this.mask = mask;
    }

    public String getExample() {
        return example;
    }

    public void setExample(final String example) {
        this.example = example;
    }

    public Boolean getAllowManualInput() {
        return allowManualInput;
    }

    public void setAllowManualInput(final Boolean allowManualInput) {
        this.allowManualInput = allowManualInput;
    }
}
