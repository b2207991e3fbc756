package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Registration-related user settings sent over the REST API. Both flags are boxed Booleans, so
 * null means the value was not supplied, which is different from false.
 */
public class UserBasicData implements RestModel {

    /**
     * Informs if email is required
     */
    private Boolean emailRequired;
    /**
     * Informs if the profile privacy control is enabled
     */
    private Boolean enablePrivacy;
    /**
     * The map of profile field actions, indexed by profile field internal
     * name
     */
    private Map<String, ProfileFieldActions> profileFieldActions = new HashMap<String, ProfileFieldActions>();
    /**
     * The custom fields
     */
    private List<UserCustomFieldDetailed> customFields = new ArrayList<UserCustomFieldDetailed>();

    /**
     * Informs if email is required
     **/
    public static final String EMAIL_REQUIRED = "emailRequired";
    /**
     * Informs if the profile privacy control is enabled
     **/
    public static final String ENABLE_PRIVACY = "enablePrivacy";
    /**
     * The map of profile field actions, indexed by profile field internal
     * name
     **/
    public static final String PROFILE_FIELD_ACTIONS = "profileFieldActions";
    /**
     * The custom fields
     **/
    public static final String CUSTOM_FIELDS = "customFields";

    /**
     * Informs if email is required
     **/
  @JsonProperty("emailRequired")
    public Boolean getEmailRequired() {
        return emailRequired;
    }
    public void setEmailRequired(Boolean emailRequired) {
        this.emailRequired = emailRequired;
    }

    /**
     * Informs if the profile privacy control is enabled
     **/
  @JsonProperty("enablePrivacy")
    public Boolean getEnablePrivacy() {
        return enablePrivacy;
    }
    public void setEnablePrivacy(Boolean enablePrivacy) {
        this.enablePrivacy = enablePrivacy;
    }

    /**
     * The map of profile field actions, indexed by profile field internal
     * name
     **/
  @JsonProperty("profileFieldActions")
    public Map<String, ProfileFieldActions> getProfileFieldActions() {
        return profileFieldActions;
    }
    public void setProfileFieldActions(Map<String, ProfileFieldActions> profileFieldActions) {
        // Replaces the field outright. Passing null drops the empty default map, and the getter
        // then returns null instead of an empty map.
        this.profileFieldActions = profileFieldActions;
    }

    /**
     * The custom fields
     **/
  @JsonProperty("customFields")
    public List<UserCustomFieldDetailed> getCustomFields() {
        return customFields;
    }
    public void setCustomFields(List<UserCustomFieldDetailed> customFields) {
        this.customFields = customFields;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test already rejects null. Instances of subclasses also pass this check.
        if (o == null || !(o instanceof UserBasicData)) {
            return false;
        }
        UserBasicData userBasicData = (UserBasicData) o;
        // Objects.equals treats two nulls as equal, so an unset flag matches only another unset
        // flag and never false. The map and list are compared by content.
        if (
        Objects.equals(emailRequired, userBasicData.emailRequired) &&
        Objects.equals(enablePrivacy, userBasicData.enablePrivacy) &&
        Objects.equals(profileFieldActions, userBasicData.profileFieldActions) &&
        Objects.equals(customFields, userBasicData.customFields)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal objects hash alike.
        return Objects.hash(emailRequired, enablePrivacy, profileFieldActions, customFields);
    }


    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserBasicData {\n");
        
        sb.append("    emailRequired: ").append(toIndentedString(emailRequired)).append("\n");
        sb.append("    enablePrivacy: ").append(toIndentedString(enablePrivacy)).append("\n");
        sb.append("    profileFieldActions: ").append(toIndentedString(profileFieldActions)).append("\n");
        sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Indents every line after the first of a nested value's text so it sits under its label.
        // For example, "a\nb" becomes "a\n    b". Null becomes the text "null".
        return o.toString().replace("\n", "\n    ");
    }
}
