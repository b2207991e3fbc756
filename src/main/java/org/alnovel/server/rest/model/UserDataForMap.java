package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * Search data extended with map defaults. It inherits broker, listed fields, registration groups,
 * query and statuses from UserDataForSearch, and equality covers those as well.
 */
public class UserDataForMap extends UserDataForSearch implements RestModel {

    /**
     * The profile field that holds the user geographical location
     */
    private String mapDirectoryField;
    /**
     * The default center point to display on the map
     */
    private GeographicalCoordinate defaultMapLocation = null;
    /**
     * The default zoom to use on the mobile map
     */
    private Integer defaultMapZoomMobile;
    /**
     * The default zoom to use on the web map
     */
    private Integer defaultMapZoomWeb;

    /**
     * The profile field that holds the user geographical location
     **/
    public static final String MAP_DIRECTORY_FIELD = "mapDirectoryField";
    /**
     * The default center point to display on the map
     **/
    public static final String DEFAULT_MAP_LOCATION = "defaultMapLocation";
    /**
     * The default zoom to use on the mobile map
     **/
    public static final String DEFAULT_MAP_ZOOM_MOBILE = "defaultMapZoomMobile";
    /**
     * The default zoom to use on the web map
     **/
    public static final String DEFAULT_MAP_ZOOM_WEB = "defaultMapZoomWeb";

    /**
     * The profile field that holds the user geographical location
     **/
  @JsonProperty("mapDirectoryField")
    public String getMapDirectoryField() {
        return mapDirectoryField;
    }
    public void setMapDirectoryField(String mapDirectoryField) {
        this.mapDirectoryField = mapDirectoryField;
    }

    /**
     * The default center point to display on the map
     **/
  @JsonProperty("defaultMapLocation")
    public GeographicalCoordinate getDefaultMapLocation() {
        return defaultMapLocation;
    }
    public void setDefaultMapLocation(GeographicalCoordinate defaultMapLocation) {
        this.defaultMapLocation = defaultMapLocation;
    }

    /**
     * The default zoom to use on the mobile map
     **/
  @JsonProperty("defaultMapZoomMobile")
    public Integer getDefaultMapZoomMobile() {
        return defaultMapZoomMobile;
    }
    /**
     * Zoom values are stored unchecked, so no range is enforced here, and null means no default.
     */
    public void setDefaultMapZoomMobile(Integer defaultMapZoomMobile) {
        this.defaultMapZoomMobile = defaultMapZoomMobile;
    }

    /**
     * The default zoom to use on the web map
     **/
  @JsonProperty("defaultMapZoomWeb")
    public Integer getDefaultMapZoomWeb() {
        return defaultMapZoomWeb;
    }
    public void setDefaultMapZoomWeb(Integer defaultMapZoomWeb) {
        this.defaultMapZoomWeb = defaultMapZoomWeb;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UserDataForMap)) {
            return false;
        }
        // Inherited fields must also match. This runs only after the type check, so the parent
        // always receives an instance of its own type.
        if (!super.equals(o)) {
            return false;
        }
        UserDataForMap userDataForMap = (UserDataForMap) o;
        if (
        Objects.equals(mapDirectoryField, userDataForMap.mapDirectoryField) &&
        Objects.equals(defaultMapLocation, userDataForMap.defaultMapLocation) &&
        Objects.equals(defaultMapZoomMobile, userDataForMap.defaultMapZoomMobile) &&
        Objects.equals(defaultMapZoomWeb, userDataForMap.defaultMapZoomWeb)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only this class's four fields and leaves inherited ones out. This stays
        // consistent with equals, because objects equal here have these fields equal and so hash
        // alike, though collisions are more likely.
        return Objects.hash(mapDirectoryField, defaultMapLocation, defaultMapZoomMobile, defaultMapZoomWeb);
    }


    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserDataForMap {\n");
        // Nests the parent's whole text, re-indented so its lines sit inside this block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    mapDirectoryField: ").append(toIndentedString(mapDirectoryField)).append("\n");
        sb.append("    defaultMapLocation: ").append(toIndentedString(defaultMapLocation)).append("\n");
        sb.append("    defaultMapZoomMobile: ").append(toIndentedString(defaultMapZoomMobile)).append("\n");
        sb.append("    defaultMapZoomWeb: ").append(toIndentedString(defaultMapZoomWeb)).append("\n");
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
        return o.toString().replace("\n", "\n    ");
    }
}
