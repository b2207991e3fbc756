/*
 * Combines the inherited address field settings with what a user profile needs to show or edit an
 * address: the address itself, an edit flag, privacy management, an address limit, an availability
 * value, contact-info settings and a phone configuration. Each value is exposed to Jackson through
 * a getter marked with its JSON name, and the constants repeat those names for code that refers to
 * properties by string. equals checks the type, then the parent's three fields with an exact class
 * match, then the eight fields here, while hashCode covers only those eight. toString embeds the
 * parent's block, indented, ahead of this class's fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AddressConfigurationForUserProfile extends AddressConfiguration implements RestModel  {

    /**
     * The address and the other object references start null, so readers need to check them before
     * use.
     */
    private AddressNew address = null;
    private Boolean edit;
    private Boolean managePrivacy;
    /**
     * Boxed Integer, so it is null until set; no range is enforced here, and unboxing it while
     * null throws a NullPointerException.
     */
    private Integer maxAddresses;
    private AvailabilityEnum availability = null;
    private Boolean contactInfoEnabled;
    /**
     * Starts as an empty list rather than null; the getter returns this same list, so edits
     * through it change equality and the hash.
     */
    private List<CustomFieldDetailed> contactInfoFields = new ArrayList<CustomFieldDetailed>();
    private PhoneConfiguration phoneConfiguration = null;


    public static final String ADDRESS = "address";

    public static final String EDIT = "edit";

    public static final String MANAGE_PRIVACY = "managePrivacy";

    public static final String MAX_ADDRESSES = "maxAddresses";

    public static final String AVAILABILITY = "availability";

    public static final String CONTACT_INFO_ENABLED = "contactInfoEnabled";

    public static final String CONTACT_INFO_FIELDS = "contactInfoFields";

    public static final String PHONE_CONFIGURATION = "phoneConfiguration";

    @JsonProperty("address")
    public AddressNew getAddress() {
        return address;
    }
    public void setAddress(AddressNew address) {
        this.address = address;
    }

    @JsonProperty("edit")
    public Boolean getEdit() {
        return edit;
    }
    public void setEdit(Boolean edit) {
        this.edit = edit;
    }

    @JsonProperty("managePrivacy")
    public Boolean getManagePrivacy() {
        return managePrivacy;
    }
    public void setManagePrivacy(Boolean managePrivacy) {
        this.managePrivacy = managePrivacy;
    }

    @JsonProperty("maxAddresses")
    public Integer getMaxAddresses() {
        return maxAddresses;
    }
    public void setMaxAddresses(Integer maxAddresses) {
        this.maxAddresses = maxAddresses;
    }

    @JsonProperty("availability")
    public AvailabilityEnum getAvailability() {
        return availability;
    }
    public void setAvailability(AvailabilityEnum availability) {
        this.availability = availability;
    }

    @JsonProperty("contactInfoEnabled")
    public Boolean getContactInfoEnabled() {
        return contactInfoEnabled;
    }
    public void setContactInfoEnabled(Boolean contactInfoEnabled) {
        this.contactInfoEnabled = contactInfoEnabled;
    }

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

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Subclass instances pass instanceof but then fail the parent's runtime-class comparison,
        // so only exact AddressConfigurationForUserProfile objects can compare equal.
        if (o == null || !(o instanceof AddressConfigurationForUserProfile)) {
            return false;
        }
        // The parent compares useMap, enabledFields and requiredFields; without this step two
        // profiles differing only in those would look equal.
        if (!super.equals(o)) {
            return false;
        }
        AddressConfigurationForUserProfile addressConfigurationForUserProfile = (AddressConfigurationForUserProfile) o;
        // All eight fields here must match as well, with null equal only to null through
        // Objects.equals.
        return Objects.equals(address, addressConfigurationForUserProfile.address) &&
                Objects.equals(edit, addressConfigurationForUserProfile.edit) &&
                Objects.equals(managePrivacy, addressConfigurationForUserProfile.managePrivacy) &&
                Objects.equals(maxAddresses, addressConfigurationForUserProfile.maxAddresses) &&
                Objects.equals(availability, addressConfigurationForUserProfile.availability) &&
                Objects.equals(contactInfoEnabled, addressConfigurationForUserProfile.contactInfoEnabled) &&
                Objects.equals(contactInfoFields, addressConfigurationForUserProfile.contactInfoFields) &&
                Objects.equals(phoneConfiguration, addressConfigurationForUserProfile.phoneConfiguration);
    }

    @Override
    public int hashCode() {
        // Inherited fields are left out, but equal objects still get equal hashes because they
        // agree on these eight; objects differing only in inherited fields simply share a hash.
        return Objects.hash(address, edit, managePrivacy, maxAddresses, availability, contactInfoEnabled, contactInfoFields, phoneConfiguration);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class AddressConfigurationForUserProfile {\n");

        // The parent block prints first, its inner lines pushed four spaces deeper by
        // toIndentedString so they nest under this header.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    address: ").append(toIndentedString(address)).append("\n");
        sb.append("    edit: ").append(toIndentedString(edit)).append("\n");
        sb.append("    managePrivacy: ").append(toIndentedString(managePrivacy)).append("\n");
        sb.append("    maxAddresses: ").append(toIndentedString(maxAddresses)).append("\n");
        sb.append("    availability: ").append(toIndentedString(availability)).append("\n");
        sb.append("    contactInfoEnabled: ").append(toIndentedString(contactInfoEnabled)).append("\n");
        sb.append("    contactInfoFields: ").append(toIndentedString(contactInfoFields)).append("\n");
        sb.append("    phoneConfiguration: ").append(toIndentedString(phoneConfiguration)).append("\n");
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
        // For example, a value printing as "x\ny" comes back as "x\n    y", and a null value
        // prints as the word null instead of throwing.
        return o.toString().replace("\n", "\n    ");
    }

}
