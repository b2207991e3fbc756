/*
 * Holds an email, mobile and land-line numbers with an extension, normalized forms of both
 * numbers, and a list of custom field values as one JSON-mapped object. The accessors marked
 * @Override implement methods declared in its interfaces, so code written against those interfaces
 * can read and set them, while customValues is reachable only through this class. Unlike the
 * address models it has no parent, so equals, hashCode and toString cover only its own seven
 * fields. Nothing here derives the normalized numbers from the raw ones; each setter stores
 * exactly what it is given.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AddressContactInfo implements RestModel, IContactInfo, INormalizedPhones  {

    private String email;
    private String mobilePhone;
    private String landLinePhone;
    /**
     * The extension is kept apart from landLinePhone, so the land-line number and its extension
     * are set and compared separately.
     */
    private String landLineExtension;
    /**
     * Normalized numbers are separate fields from mobilePhone and landLinePhone; setting a raw
     * number leaves its normalized counterpart unchanged, so callers keep the pair consistent
     * themselves.
     */
    private String normalizedMobilePhone;
    private String normalizedLandLinePhone;
    /**
     * Starts empty, not null; getCustomValues returns this same list, so adding to it changes the
     * object.
     */
    private List<CustomFieldValue> customValues = new ArrayList<CustomFieldValue>();

    public static final String EMAIL = "email";

    public static final String MOBILE_PHONE = "mobilePhone";

    public static final String LAND_LINE_PHONE = "landLinePhone";

    public static final String LAND_LINE_EXTENSION = "landLineExtension";

    public static final String NORMALIZED_MOBILE_PHONE = "normalizedMobilePhone";

    public static final String NORMALIZED_LAND_LINE_PHONE = "normalizedLandLinePhone";

    public static final String CUSTOM_VALUES = "customValues";

    @Override
    @JsonProperty("email")
    public String getEmail() {
        return email;
    }
    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    @JsonProperty("mobilePhone")
    public String getMobilePhone() {
        return mobilePhone;
    }
    @Override
    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    @Override
    @JsonProperty("landLinePhone")
    public String getLandLinePhone() {
        return landLinePhone;
    }
    @Override
    public void setLandLinePhone(String landLinePhone) {
        this.landLinePhone = landLinePhone;
    }

    @Override
    @JsonProperty("landLineExtension")
    public String getLandLineExtension() {
        return landLineExtension;
    }
    @Override
    public void setLandLineExtension(String landLineExtension) {
        this.landLineExtension = landLineExtension;
    }

    @Override
    @JsonProperty("normalizedMobilePhone")
    public String getNormalizedMobilePhone() {
        return normalizedMobilePhone;
    }
    @Override
    public void setNormalizedMobilePhone(String normalizedMobilePhone) {
        this.normalizedMobilePhone = normalizedMobilePhone;
    }

    @Override
    @JsonProperty("normalizedLandLinePhone")
    public String getNormalizedLandLinePhone() {
        return normalizedLandLinePhone;
    }
    @Override
    public void setNormalizedLandLinePhone(String normalizedLandLinePhone) {
        this.normalizedLandLinePhone = normalizedLandLinePhone;
    }

    @JsonProperty("customValues")
    public List<CustomFieldValue> getCustomValues() {
        return customValues;
    }
    public void setCustomValues(List<CustomFieldValue> customValues) {
        this.customValues = customValues;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // instanceof admits subclasses, and with no runtime-class test here this method treats a
        // subclass instance holding the same seven values as equal.
        if (o == null || !(o instanceof AddressContactInfo)) {
            return false;
        }
        AddressContactInfo addressContactInfo = (AddressContactInfo) o;
        // Raw and normalized numbers must both match, so two objects with the same raw mobile
        // number but different normalized text are unequal.
        return Objects.equals(email, addressContactInfo.email) &&
                Objects.equals(mobilePhone, addressContactInfo.mobilePhone) &&
                Objects.equals(landLinePhone, addressContactInfo.landLinePhone) &&
                Objects.equals(landLineExtension, addressContactInfo.landLineExtension) &&
                Objects.equals(normalizedMobilePhone, addressContactInfo.normalizedMobilePhone) &&
                Objects.equals(normalizedLandLinePhone, addressContactInfo.normalizedLandLinePhone) &&
                Objects.equals(customValues, addressContactInfo.customValues);
    }

    @Override
    public int hashCode() {
        // Uses the same seven fields as equals, so equal objects always produce equal hashes.
        return Objects.hash(email, mobilePhone, landLinePhone, landLineExtension, normalizedMobilePhone, normalizedLandLinePhone, customValues);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class AddressContactInfo {\n");
        
        // Each value goes through toIndentedString, so nulls print as null and a multi-line value
        // such as the custom values list keeps its later lines indented under this header.
        sb.append("    email: ").append(toIndentedString(email)).append("\n");
        sb.append("    mobilePhone: ").append(toIndentedString(mobilePhone)).append("\n");
        sb.append("    landLinePhone: ").append(toIndentedString(landLinePhone)).append("\n");
        sb.append("    landLineExtension: ").append(toIndentedString(landLineExtension)).append("\n");
        sb.append("    normalizedMobilePhone: ").append(toIndentedString(normalizedMobilePhone)).append("\n");
        sb.append("    normalizedLandLinePhone: ").append(toIndentedString(normalizedLandLinePhone)).append("\n");
        sb.append("    customValues: ").append(toIndentedString(customValues)).append("\n");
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
