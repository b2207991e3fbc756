package org.alnovel.client.ui.widgets;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.SimplePanel;

import java.math.BigDecimal;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.utils.LatLongDTO;

/**
 * A map of a single place, either a static image or a map the user may move around. With a single
 * mark, the user may drag the marker to adjust the place's location.
 */
public class GoogleMapHolder extends Composite {

    /**
     * Whether the map is a static image or a dynamic map
     */
    public enum Format {
        STATIC, DYNAMIC
    }

    private static final int DEFAULT_ZOOM = 15;

    private final MapInfoProvider provider;
    private final Format format;
    private final int width;
    private final int height;
    private final SimplePanel panel = new SimplePanel();
    private boolean singleMark;
    private JavaScriptObject map;
    private JavaScriptObject marker;

    public GoogleMapHolder(final MapInfoProvider provider, final Format format, final int width, final int height) {
        this.provider = provider;
        this.format = format;
        this.width = width;
        this.height = height;
        panel.setStyleName("mapHolder");
        panel.setPixelSize(width, height);
        initWidget(panel);
        initMap();
    }

    public MapInfoProvider getProvider() {
        return provider;
    }

    /**
     * Shows the map of the provider's current location
     */
    public void initMap() {
        final LatLongDTO location = provider.getLocation();
        if (format == Format.STATIC) {
            final GoogleMapsHelper.StaticMapDescriptor staticMap = GoogleMapsHelper.staticMap(location);
            panel.setWidget(staticMap == null ? null : staticMap.image(width, height));
            return;
        }
        if (location == null || location.getLatitude() == null || location.getLongitude() == null) {
            return;
        }
        GoogleMapsHelper.instance().ensureLoaded(() -> {
            if (map == null) {
                map = createMap(panel.getElement(), location.getLatitude().doubleValue(), location.getLongitude().doubleValue(), DEFAULT_ZOOM);
            } else {
                center(map, location.getLatitude().doubleValue(), location.getLongitude().doubleValue());
            }
            if (marker != null) {
                removeMarker(marker);
            }
            marker = addMarker(map, location.getLatitude().doubleValue(), location.getLongitude().doubleValue(), provider.getTitle(), singleMark);
        });
    }

    /**
     * Locates the place by the provider's text, in its country or else in the given one, passing
     * the location to the callback
     */
    public void locate(final String defaultCountry, final RpcCallback<LatLongDTO> callback) {
        final String query = provider.getLocalizeQuery();
        if (query == null) {
            callback.onSuccess(null);
            return;
        }
        GoogleMapsHelper.instance().locate(query, provider.getLocalizeCountry(), defaultCountry, callback);
    }

    /**
     * Sets whether the map has a single marker, which the user may drag to adjust the location
     */
    public void setSingleMark(final boolean singleMark) {
        this.singleMark = singleMark;
        if (marker != null) {
            initMap();
        }
    }

    private void onMarkerMoved(final double latitude, final double longitude) {
        final LatLongDTO location = new LatLongDTO();
        location.setLatitude(new BigDecimal(String.valueOf(latitude)));
        location.setLongitude(new BigDecimal(String.valueOf(longitude)));
        provider.setLocation(location);
    }

    private native JavaScriptObject addMarker(JavaScriptObject map, double latitude, double longitude, String title, boolean draggable) /*-{
        var self = this;
        var marker = new $wnd.google.maps.Marker({
            map: map,
            position: {lat: latitude, lng: longitude},
            title: title || '',
            draggable: draggable
        });
        if (draggable) {
            marker.addListener('dragend', function(event) {
                self.@org.alnovel.client.ui.widgets.GoogleMapHolder::onMarkerMoved(DD)(event.latLng.lat(), event.latLng.lng());
            });
        }
        return marker;
    }-*/;

    private static native void center(JavaScriptObject map, double latitude, double longitude) /*-{
        map.setCenter({lat: latitude, lng: longitude});
    }-*/;

    private static native JavaScriptObject createMap(Element element, double latitude, double longitude, int zoom) /*-{
        return new $wnd.google.maps.Map(element, {center: {lat: latitude, lng: longitude}, zoom: zoom});
    }-*/;

    private static native void removeMarker(JavaScriptObject marker) /*-{
        marker.setMap(null);
    }-*/;
}
