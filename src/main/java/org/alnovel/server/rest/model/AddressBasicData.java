/*
 * Carries address settings plus privacy flags, contact-info fields, a phone configuration, a user
 * and a confirmation password input as one JSON-mapped object. It inherits the map flag and the
 * enabled and required field lists from AddressConfiguration. Jackson reads each value through the
 * getter marked with its JSON name, and the public string constants repeat those same names.
 * Equality first requires an AddressBasicData, then defers to the parent check, which demands the
 * exact same runtime class, and only then compares the seven fields declared here. toString nests
 * the parent's text inside this class's block with extra indentation.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AddressBasicData extends AddressConfiguration implements RestModel  {

    private Boolean enablePrivacy;
    private Boolean managePrivacy;
    private Boolean contactInfoEnabled;
    /**
     * Starts as an empty list rather than null, so a fresh object already has a list to add to;
     * setContactInfoFields can still replace it with null.
     */
    private List<CustomFieldDetailed> contactInfoFields = new ArrayList<CustomFieldDetailed>();
    /**
     * These object references start as null until a setter fills them, so readers need a null
     * check before dereferencing them.
     */
    private PhoneConfiguration phoneConfiguration = null;
    private User user = null;
    private PasswordInput confirmationPasswordInput = null;

    public static final String ENABLE_PRIVACY = "enablePrivacy";

    public static final String MANAGE_PRIVACY = "managePrivacy";

    public static final String CONTACT_INFO_ENABLED = "contactInfoEnabled";

    public static final String CONTACT_INFO_FIELDS = "contactInfoFields";

    public static final String PHONE_CONFIGURATION = "phoneConfiguration";

    public static final String USER = "user";

    public static final String CONFIRMATION_PASSWORD_INPUT = "confirmationPasswordInput";

    @JsonProperty("enablePrivacy")
    public Boolean getEnablePrivacy() {
        return enablePrivacy;
    }
    public void setEnablePrivacy(Boolean enablePrivacy) {
        this.enablePrivacy = enablePrivacy;
    }

    @JsonProperty("managePrivacy")
    public Boolean getManagePrivacy() {
        return managePrivacy;
    }
    public void setManagePrivacy(Boolean managePrivacy) {
        this.managePrivacy = managePrivacy;
    }

    @JsonProperty("contactInfoEnabled")
    public Boolean getContactInfoEnabled() {
        return contactInfoEnabled;
    }
    public void setContactInfoEnabled(Boolean contactInfoEnabled) {
        this.contactInfoEnabled = contactInfoEnabled;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it alter this
     * object's equality and hash.
     */
    @JsonProperty("contactInfoFields")
    public List<CustomFieldDetailed> getContactInfoFields() {
        return contactInfoFields;
    }
    public void setContactInfoFields(List<CustomFieldDetailed> contactInfoFields) {
        this.contactInfoFields = contactInfoFields;
    }

    @JsonProperty("phoneConfiguration")
    public PhoneConfiguration getPhoneConfiguration() {
        return phoneConfiguration;
    }
    public void setPhoneConfiguration(PhoneConfiguration phoneConfiguration) {
        this.phoneConfiguration = phoneConfiguration;
    }

    @JsonProperty("user")
    public User getUser() {
        return user;
    }
    public void setUser(User user) {
        this.user = user;
    }

    @JsonProperty("confirmationPasswordInput")
    public PasswordInput getConfirmationPasswordInput() {
        return confirmationPasswordInput;
    }
    public void setConfirmationPasswordInput(PasswordInput confirmationPasswordInput) {
        this.confirmationPasswordInput = confirmationPasswordInput;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Subclass instances pass this test but then fail the parent's runtime-class comparison
        // below, so only exact AddressBasicData objects can compare equal.
        if (o == null || !(o instanceof AddressBasicData)) {
            return false;
        }
        // The parent compares useMap, enabledFields and requiredFields; without this step two
        // objects differing only in those would look equal.
        if (!super.equals(o)) {
            return false;
        }
        AddressBasicData addressBasicData = (AddressBasicData) o;
        return Objects.equals(enablePrivacy, addressBasicData.enablePrivacy) &&
                Objects.equals(managePrivacy, addressBasicData.managePrivacy) &&
                Objects.equals(contactInfoEnabled, addressBasicData.contactInfoEnabled) &&
                Objects.equals(contactInfoFields, addressBasicData.contactInfoFields) &&
                Objects.equals(phoneConfiguration, addressBasicData.phoneConfiguration) &&
                Objects.equals(user, addressBasicData.user) &&
                Objects.equals(confirmationPasswordInput, addressBasicData.confirmationPasswordInput);
    }

    @Override
    public int hashCode() {
        // Hashes only the seven fields declared here, leaving out the inherited ones; this still
        // agrees with equals, since equal objects match on these seven, while objects differing
        // only in inherited fields merely share a hash.
        return Objects.hash(enablePrivacy, managePrivacy, contactInfoEnabled, contactInfoFields, phoneConfiguration, user, confirmationPasswordInput);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class AddressBasicData {\n");

        // The parent's whole multi-line block comes first, and toIndentedString pushes its inner
        // lines four spaces deeper so they sit nested under this class's header.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    enablePrivacy: ").append(toIndentedString(enablePrivacy)).append("\n");
        sb.append("    managePrivacy: ").append(toIndentedString(managePrivacy)).append("\n");
        sb.append("    contactInfoEnabled: ").append(toIndentedString(contactInfoEnabled)).append("\n");
        sb.append("    contactInfoFields: ").append(toIndentedString(contactInfoFields)).append("\n");
        sb.append("    phoneConfiguration: ").append(toIndentedString(phoneConfiguration)).append("\n");
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
        sb.append("    confirmationPasswordInput: ").append(toIndentedString(confirmationPasswordInput)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // For example, a value printing as "a\nb" comes back as "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }

}
