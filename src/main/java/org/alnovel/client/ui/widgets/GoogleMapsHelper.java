package org.alnovel.client.ui.widgets;

import com.google.gwt.core.client.Callback;
import com.google.gwt.core.client.ScriptInjector;
import com.google.gwt.user.client.ui.Image;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.client.utils.AddressLocateException;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.LocateServiceLimitExceededException;
import org.alnovel.client.utils.NoLocateResultsException;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.users.addresses.AddressVO;
import org.alnovel.model.users.addresses.GeoLocatedAddressDTO;
import org.alnovel.model.utils.LatLongDTO;

/**
 * Shows places on maps and locates addresses, with the map script that the server's
 * <code>map/script</code> content gives, and static map images from <code>map/static</code>
 */
public class GoogleMapsHelper {

    /**
     * A static image of the map around a location
     */
    public static class StaticMapDescriptor {

        private final LatLongDTO location;

        private StaticMapDescriptor(final LatLongDTO location) {
            this.location = location;
        }

        public LatLongDTO getLocation() {
            return location;
        }

        /**
         * Returns the image of the map, with the given size in pixels
         */
        public Image image(final int width, final int height) {
            final Map<String, Object> params = new LinkedHashMap<>();
            params.put("latitude", location.getLatitude());
            params.put("longitude", location.getLongitude());
            params.put("width", width);
            params.put("height", height);
            final Image image = new Image(ContentHelper.contentUrl("map/static", params));
            image.setStyleName("staticMap");
            image.setPixelSize(width, height);
            return image;
        }
    }

    private static GoogleMapsHelper instance;

    public static GoogleMapsHelper instance() {
        if (instance == null) {
            instance = new GoogleMapsHelper();
        }
        return instance;
    }

    /**
     * Returns the static map of the given address, or null when it isn't located
     */
    public static StaticMapDescriptor staticMap(final AddressVO address) {
        return address == null ? null : staticMap(address.getLocation());
    }

    /**
     * Returns the static map of the given address, or null when it isn't located
     */
    public static StaticMapDescriptor staticMap(final GeoLocatedAddressDTO address) {
        return address == null || !address.isLocated() ? null : staticMap(address.getLocation());
    }

    /**
     * Returns the static map around the given location, or null when there is none
     */
    public static StaticMapDescriptor staticMap(final LatLongDTO location) {
        return location == null || location.getLatitude() == null || location.getLongitude() == null ? null : new StaticMapDescriptor(location);
    }

    private final List<Runnable> pending = new ArrayList<>();
    private boolean loading;

    private GoogleMapsHelper() {
    }

    /**
     * Runs the given action once the map script is loaded
     */
    public void ensureLoaded(final Runnable action) {
        if (isApiLoaded()) {
            action.run();
            return;
        }
        pending.add(action);
        if (loading) {
            return;
        }
        loading = true;
        ScriptInjector.fromUrl(ContentHelper.contentUrl("map/script")).setWindow(ScriptInjector.TOP_WINDOW).setCallback(new Callback<Void, Exception>() {
            @Override
            public void onFailure(final Exception reason) {
                loading = false;
                pending.clear();
                RpcCallback.defaultFailureAction(reason);
            }

            @Override
            public void onSuccess(final Void result) {
                loading = false;
                final List<Runnable> actions = new ArrayList<>(pending);
                pending.clear();
                for (final Runnable pendingAction : actions) {
                    pendingAction.run();
                }
            }
        }).inject();
    }

    /**
     * Loads the map script, if needed, and then initializes the given map
     */
    public void loadMap(final MapResults<?> map) {
        ensureLoaded(map::initialize);
    }

    /**
     * Finds the location of the given text, in the given country, or in the default country when
     * none is given
     */
    public void locate(final String query, final String country, final String defaultCountry, final RpcCallback<LatLongDTO> callback) {
        ensureLoaded(() -> geocode(query, country == null ? defaultCountry : country, callback));
    }

    /**
     * Returns a map of the given place, with the default size
     */
    public GoogleMapHolder newMapHolder(final MapInfoProvider provider, final GoogleMapHolder.Format format) {
        return new GoogleMapHolder(provider, format, UIHelper.SMALL_MAP_WIDTH, UIHelper.SMALL_MAP_HEIGHT);
    }

    /**
     * Returns a map of the given place, with the given size in pixels
     */
    public GoogleMapHolder newMapHolder(final MapInfoProvider provider, final GoogleMapHolder.Format format, final int width, final int height) {
        return new GoogleMapHolder(provider, format, width, height);
    }

    private static void onGeocode(final String status, final double latitude, final double longitude, final RpcCallback<LatLongDTO> callback) {
        if ("OK".equals(status)) {
            final LatLongDTO location = new LatLongDTO();
            location.setLatitude(new BigDecimal(String.valueOf(latitude)));
            location.setLongitude(new BigDecimal(String.valueOf(longitude)));
            callback.onSuccess(location);
        } else if ("ZERO_RESULTS".equals(status)) {
            callback.onFailure(new NoLocateResultsException());
        } else if ("OVER_QUERY_LIMIT".equals(status)) {
            callback.onFailure(new LocateServiceLimitExceededException());
        } else {
            callback.onFailure(new AddressLocateException(status));
        }
    }

    private native void geocode(String query, String country, RpcCallback<LatLongDTO> callback) /*-{
        var request = {address: query};
        if (country) {
            request.componentRestrictions = {country: country};
        }
        new $wnd.google.maps.Geocoder().geocode(request, function(results, status) {
            var lat = 0, lng = 0;
            if (status == 'OK' && results && results.length > 0) {
                lat = results[0].geometry.location.lat();
                lng = results[0].geometry.location.lng();
            } else if (status == 'OK') {
                status = 'ZERO_RESULTS';
            }
            @org.alnovel.client.ui.widgets.GoogleMapsHelper::onGeocode(Ljava/lang/String;DDLorg/alnovel/client/utils/RpcCallback;)(status, lat, lng, callback);
        });
    }-*/;

    private native boolean isApiLoaded() /*-{
        return !!($wnd.google && $wnd.google.maps && $wnd.google.maps.Map);
    }-*/;
}
