/*
 * Holds the map flag and the lists of enabled and required address fields as a JSON-mapped object
 * that AddressBasicData and AddressConfigurationForUserProfile extend. Jackson reads the values
 * through the annotated getters, whose names the string constants repeat. equals, hashCode and
 * toString each cover exactly these three fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AddressConfiguration implements RestModel  {

    /**
     * Boxed, so it can be null when never set, as well as true or false.
     */
    private Boolean useMap;
    /**
     * Both lists start empty, not null; a setter may still store null, which equals and hashCode
     * accept through Objects.equals and Objects.hash.
     */
    private List<AddressFieldEnum> enabledFields = new ArrayList<AddressFieldEnum>();
    private List<AddressFieldEnum> requiredFields = new ArrayList<AddressFieldEnum>();

    public static final String USE_MAP = "useMap";

    public static final String ENABLED_FIELDS = "enabledFields";

    public static final String REQUIRED_FIELDS = "requiredFields";

    @JsonProperty("useMap")
    public Boolean getUseMap() {
        return useMap;
    }
    public void setUseMap(Boolean useMap) {
        this.useMap = useMap;
    }

    @JsonProperty("enabledFields")
    public List<AddressFieldEnum> getEnabledFields() {
        // Hands out the stored list itself, so adding to it changes this object's equality and
        // hash.
        return enabledFields;
    }
    public void setEnabledFields(List<AddressFieldEnum> enabledFields) {
        this.enabledFields = enabledFields;
    }

    @JsonProperty("requiredFields")
    public List<AddressFieldEnum> getRequiredFields() {
        return requiredFields;
    }
    public void setRequiredFields(List<AddressFieldEnum> requiredFields) {
        this.requiredFields = requiredFields;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Only objects of the same runtime class pass this check, and only the three fields
        // declared here are compared.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AddressConfiguration addressConfiguration = (AddressConfiguration) o;
        return Objects.equals(useMap, addressConfiguration.useMap) &&
                Objects.equals(enabledFields, addressConfiguration.enabledFields) &&
                Objects.equals(requiredFields, addressConfiguration.requiredFields);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects get equal hashes; subclasses
        // override this with their own fields.
        return Objects.hash(useMap, enabledFields, requiredFields);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class AddressConfiguration {\n");
        
        // Each value passes through toIndentedString so a list or nested object spanning several
        // lines stays indented under this header.
        sb.append("    useMap: ").append(toIndentedString(useMap)).append("\n");
        sb.append("    enabledFields: ").append(toIndentedString(enabledFields)).append("\n");
        sb.append("    requiredFields: ").append(toIndentedString(requiredFields)).append("\n");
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
        return o.toString().replace("\n", "\n    ");
    }

}
