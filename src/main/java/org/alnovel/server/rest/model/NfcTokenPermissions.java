/*
 * Describes the allowed actions on NFC tokens of one type: an EntityReference names the type, and
 * three nullable flags cover initializing, personalizing and personalizing as member.
 */
package org.alnovel.server.rest.model;

/**
 * Permissions over NFC tokens of a type
 */
public class NfcTokenPermissions implements RestModel {

    /**
     * Identifies the token type the three flags apply to. It holds a reference rather than the
     * full type, and it is null until setType is called.
     */
    private EntityReference type;
    private Boolean initialize;
    private Boolean personalize;
    private Boolean personalizeAsMember;

    public EntityReference getType() {
        return type;
    }

    public void setType(final EntityReference type) {
        this.type = type;
    }

    public Boolean getInitialize() {
        return initialize;
    }

    public void setInitialize(final Boolean initialize) {
        this.initialize = initialize;
    }

    public Boolean getPersonalize() {
        return personalize;
    }

    public void setPersonalize(final Boolean personalize) {
        this.personalize = personalize;
    }

    public Boolean getPersonalizeAsMember() {
        return personalizeAsMember;
    }

    public void setPersonalizeAsMember(final Boolean personalizeAsMember) {
        this.personalizeAsMember = personalizeAsMember;
    }
}
