/*
 * Looks up coordinates for a UserAddress through the Google Maps Geocoding web service, using
 * RestTemplate, and stores them on the address. The one-argument form reads the API key, the map
 * switch and the default country from the configuration for the address's user. The three-argument
 * form builds the address text, calls the service, and maps the JSON into the nested Response,
 * Result, Geometry and Location classes. It returns false when no call is made, the call throws,
 * or the status is OVER_QUERY_LIMIT or REQUEST_DENIED; every other status returns true.
 */
package org.alnovel.impl.users;

import static org.alnovel.utils.CollectionHelper.first;
import static org.alnovel.utils.StringHelper.isNotBlank;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.entities.utils.LatLong;
import org.alnovel.impl.access.ConfigurationHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Component
public class GoogleMapsGeocoder {

    private static final Logger LOG = LogManager.getLogger(GoogleMapsGeocoder.class);
    /**
     * RestTemplate fills {reg} and {address} positionally from the extra arguments to
     * getForObject, first the country and then the address text, expanding them as URI template
     * variables.
     */
    private static final String API_URL = "https://maps.googleapis.com/maps/api/geocode/json?region={reg}&address={address}";

    @Autowired
    private RestTemplate restTemplate;
    @Autowired
    private ConfigurationHandler configurationHandler;

    /**
     * No request is sent when there is no API key or map use is turned off.
     */
    public boolean geocode(final UserAddress address) {
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(address.getUser());
        final String apiKey = configuration.getMapServerApiKey();
        if (apiKey == null || !configuration.isUseMap()) {
            return false;
        }
        return geocode(address, apiKey, configuration.getCountry());
    }

    public boolean geocode(final UserAddress address, final String apiKey, final String defaultCountry) {
        if (!AddressHelper.isLocalizable(address)) {
            return false;
        }
        // The address's own country wins; the configured default is used only when it is null.
        final String country = ObjectHelper.defaultValue(address.getCountry(), defaultCountry);
        // Non-blank parts are joined in the order lines, street, building number, neighborhood,
        // city, region, zip. Each is prefixed with ", ", so a street "Main" and a city
        // "Springfield" give ", Main, Springfield".
        final StringBuilder sb = new StringBuilder();
        if (isNotBlank(address.getAddressLine1())) {
            sb.append(", ").append(address.getAddressLine1());
        }
        if (isNotBlank(address.getAddressLine2())) {
            sb.append(", ").append(address.getAddressLine2());
        }
        if (isNotBlank(address.getStreet())) {
            sb.append(", ").append(address.getStreet());
        }
        if (isNotBlank(address.getBuildingNumber())) {
            sb.append(", ").append(address.getBuildingNumber());
        }
        if (isNotBlank(address.getNeighborhood())) {
            sb.append(", ").append(address.getNeighborhood());
        }
        if (isNotBlank(address.getCity())) {
            sb.append(", ").append(address.getCity());
        }
        if (isNotBlank(address.getRegion())) {
            sb.append(", ").append(address.getRegion());
        }
        if (isNotBlank(address.getZip())) {
            sb.append(", ").append(address.getZip());
        }
        Response response;
        try {
            // The key is appended after template expansion, not passed as a template variable.
            final String url = new StringBuilder(API_URL).append("&key=").append(apiKey).toString();
            response = restTemplate.getForObject(url, Response.class, country, sb.toString());
        } catch (final Exception e) {
            return false;
        }
        // A missing response or status is handled like ZERO_RESULTS.
        Status status = response == null ? null : response.getStatus();
        if (status == null) {
            status = Status.ZERO_RESULTS;
        }
        switch (status) {
            case OK:
                // Only the first result's coordinates are used; the address is marked located and
                // given them.
                final Result result = first(response.getResults());
                final Location location = result.getGeometry().getLocation();
                final LatLong latLng = new LatLong(location.getLat(), location.getLng());
                address.setLocated(true);
                address.setLocation(latLng);
                LOG.debug("Address located via Google Maps Geocoder for address {}", address);
                break;
            case OVER_QUERY_LIMIT:
                LOG.warn("Query limit exceeded by Google Maps Geocoder for address {}", address);
                return false;
            case REQUEST_DENIED:
                LOG.warn("Request denied by Google Maps Geocoder for address {}", address);
                // ZERO_RESULTS and INVALID_REQUEST reach the final return true, leaving the
                // address unchanged.
                return false;
        }

        return true;
    }

    /**
     * Constants are matched by name against the response's status field.
     */
    public enum Status {
        OK,
        ZERO_RESULTS,
        OVER_QUERY_LIMIT,
        REQUEST_DENIED,
        INVALID_REQUEST;
    }

    public static class Response {
        private Status status;
        private List<Result> results;

        public List<Result> getResults() {
            return results;
        }

        public Status getStatus() {
            return status;
        }

        public void setResults(final List<Result> results) {
            this.results = results;
        }

        public void setStatus(final Status status) {
            this.status = status;
        }
    }

    public static class Result {
        private Geometry geometry;

        public Geometry getGeometry() {
            return geometry;
        }

        public void setGeometry(final Geometry geometry) {
            this.geometry = geometry;
        }
    }

    public static class Geometry {
        private Location location;

        public Location getLocation() {
            return location;
        }

        public void setLocation(final Location location) {
            this.location = location;
        }
    }

    /**
     * Coordinates in degrees, as the geocoding response reports them.
     */
    public static class Location {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLat(final double lat) {
            this.lat = lat;
        }

        public void setLng(final double lng) {
            this.lng = lng;
        }
    }
}
