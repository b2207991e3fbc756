/*
 * Adds what a map view of users needs to the user search data: default zoom levels for web and for
 * mobile, a default map location and a custom field for the map directory. Values are stored as
 * they are set; the zooms get no range check and nothing checks that the location is set. Each
 * field has a getter and setter and a static property constant pairing its name with them.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.utils.LatLongDTO;

/**
 * What is needed to show users on a map
 */
public class UserMapDirectoryData extends UserSearchData {

    private static final long serialVersionUID = 2140745363L;

    /**
     * The zoom properties are Integer while the fields are primitive int, so each zoom reads 0
     * until set and is never null when read.
     */
    public static final BasicProperty<Integer, UserMapDirectoryData> DEFAULT_MAP_ZOOM_WEB = new BasicProperty<>(UserMapDirectoryData.class, "defaultMapZoomWeb", Integer.class, UserMapDirectoryData::getDefaultMapZoomWeb, UserMapDirectoryData::setDefaultMapZoomWeb);
    public static final BasicProperty<Integer, UserMapDirectoryData> DEFAULT_MAP_ZOOM_MOBILE = new BasicProperty<>(UserMapDirectoryData.class, "defaultMapZoomMobile", Integer.class, UserMapDirectoryData::getDefaultMapZoomMobile, UserMapDirectoryData::setDefaultMapZoomMobile);
    public static final BasicProperty<LatLongDTO, UserMapDirectoryData> DEFAULT_MAP_LOCATION = new BasicProperty<>(UserMapDirectoryData.class, "defaultMapLocation", LatLongDTO.class, UserMapDirectoryData::getDefaultMapLocation, UserMapDirectoryData::setDefaultMapLocation);
    public static final BasicProperty<CustomFieldDetailedVO, UserMapDirectoryData> MAP_DIRECTORY_FIELD = new BasicProperty<>(UserMapDirectoryData.class, "mapDirectoryField", CustomFieldDetailedVO.class, UserMapDirectoryData::getMapDirectoryField, UserMapDirectoryData::setMapDirectoryField);

    /**
     * The two zooms are independent; for example, with the web zoom set to 12 and the mobile zoom
     * never set, getDefaultMapZoomWeb returns 12 and getDefaultMapZoomMobile returns 0.
     */
    private int defaultMapZoomWeb;
    private int defaultMapZoomMobile;
    /**
     * Null until set, so callers must handle a missing default location.
     */
    private LatLongDTO defaultMapLocation;
    private CustomFieldDetailedVO mapDirectoryField;

    public LatLongDTO getDefaultMapLocation() {
        return defaultMapLocation;
    }

    public void setDefaultMapLocation(final LatLongDTO defaultMapLocation) {
        this.defaultMapLocation = defaultMapLocation;
    }

    public int getDefaultMapZoomMobile() {
        return defaultMapZoomMobile;
    }

    public void setDefaultMapZoomMobile(final int defaultMapZoomMobile) {
        this.defaultMapZoomMobile = defaultMapZoomMobile;
    }

    public int getDefaultMapZoomWeb() {
        return defaultMapZoomWeb;
    }

    public void setDefaultMapZoomWeb(final int defaultMapZoomWeb) {
        this.defaultMapZoomWeb = defaultMapZoomWeb;
    }

    public CustomFieldDetailedVO getMapDirectoryField() {
        return mapDirectoryField;
    }

    public void setMapDirectoryField(final CustomFieldDetailedVO mapDirectoryField) {
        this.mapDirectoryField = mapDirectoryField;
    }

}
