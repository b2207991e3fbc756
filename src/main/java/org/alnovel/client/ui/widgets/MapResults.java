package org.alnovel.client.ui.widgets;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.LatLongDTO;

/**
 * Shows the records as markers on a map. Records at the same place share a marker, whose info
 * window lists them. The map is created by {@link #initialize()}, once the map script is loaded.
 */
public class MapResults<T> extends Results<T> {

    private static final String DEFAULT_WIDTH = "100%";
    private static final String DEFAULT_HEIGHT = "500px";
    private static final int DEFAULT_ZOOM = 12;

    private final FlowPanel container = new FlowPanel();
    private final SimplePanel mapPanel = new SimplePanel();
    private final Label numberOfResults = new Label();
    private final Label maxResults = new Label();
    private final FlowPanel messages = new FlowPanel();
    private final List<Consumer<MapResults<T>>> initializeHandlers = new ArrayList<>();
    private final List<JavaScriptObject> markers = new ArrayList<>();
    private List<List<LocationInformation<T>>> placesShown = new ArrayList<>();
    private MapMarkerResolver<T> mapMarkerResolver;
    private BiFunction<List<LocationInformation<T>>, CustomInfoWindow, Widget> mapInfoWindowResolver;
    private JavaScriptObject map;
    private JavaScriptObject currentLocationMarker;
    private CustomInfoWindow infoWindow;
    private boolean ignoreDefaultLocation;
    private boolean minimalUi;
    private boolean numberOfResultsVisible = true;
    private String width = DEFAULT_WIDTH;
    private String height = DEFAULT_HEIGHT;

    public MapResults() {
        container.setStyleName("mapResults");
        mapPanel.setStyleName("mapResults-map");
        mapPanel.setSize(width, height);
        numberOfResults.setStyleName("mapResults-count");
        maxResults.setStyleName("mapResults-maxResults");
        maxResults.setVisible(false);
        messages.setStyleName("mapResults-messages");
        messages.add(numberOfResults);
        messages.add(maxResults);
        container.add(messages);
        container.add(mapPanel);
        initWidget(container);
    }

    /**
     * Adds a handler called each time the map is initialized
     */
    public void addInitializeHandler(final Consumer<MapResults<T>> handler) {
        initializeHandlers.add(handler);
    }

    /**
     * Creates the map, if needed, and shows the current records on it. The map script must be
     * loaded, as by {@link GoogleMapsHelper#loadMap(MapResults)}.
     */
    public void initialize() {
        GoogleMapsHelper.instance().ensureLoaded(() -> {
            if (map == null) {
                final LatLongDTO center = ignoreDefaultLocation ? null : Alnovel.getInitializationData().getDefaultMapLocation();
                final boolean hasCenter = center != null && center.getLatitude() != null && center.getLongitude() != null;
                map = createMap(mapPanel.getElement(), hasCenter ? center.getLatitude().doubleValue() : 0, hasCenter ? center.getLongitude().doubleValue() : 0,
                        hasCenter ? DEFAULT_ZOOM : 2, minimalUi);
            }
            for (final Consumer<MapResults<T>> handler : new ArrayList<>(initializeHandlers)) {
                handler.accept(this);
            }
            drawMarkers(false);
        });
    }

    /**
     * Restores the size set before being shown in full screen, centering on the markers when asked
     */
    public void restoreSize(final boolean center) {
        mapPanel.setSize(width, height);
        resize(center);
    }

    /**
     * Marks, with the given label, the location the search is around, or removes the mark when null
     */
    public void setCurrentLocation(final String label, final LatLongDTO location) {
        if (map == null) {
            return;
        }
        if (currentLocationMarker != null) {
            removeMarker(currentLocationMarker);
            currentLocationMarker = null;
        }
        if (location != null && location.getLatitude() != null && location.getLongitude() != null) {
            currentLocationMarker = addMarker(map, location.getLatitude().doubleValue(), location.getLongitude().doubleValue(), label,
                    MapMarkerType.CURRENT_LOCATION.name(), -1);
        }
    }

    /**
     * Sets whether the map starts at the configured default location
     */
    public void setIgnoreDefaultLocation(final boolean ignoreDefaultLocation) {
        this.ignoreDefaultLocation = ignoreDefaultLocation;
    }

    /**
     * Sets what the info window of a marker shows, given the records of the marker
     */
    public void setMapInfoWindowResolver(final BiFunction<List<LocationInformation<T>>, CustomInfoWindow, Widget> mapInfoWindowResolver) {
        this.mapInfoWindowResolver = mapInfoWindowResolver;
    }

    public void setMapMarkerResolver(final MapMarkerResolver<T> mapMarkerResolver) {
        this.mapMarkerResolver = mapMarkerResolver;
    }

    /**
     * Sets the text telling the maximum number of records shown on the map, shown when there are
     * more
     */
    public void setMaxResultsLabel(final String label) {
        maxResults.setText(label);
    }

    /**
     * Sets whether the map shows only its essential controls
     */
    public void setMinimalUi(final boolean minimalUi) {
        this.minimalUi = minimalUi;
    }

    public void setNumberOfResultsVisible(final boolean numberOfResultsVisible) {
        this.numberOfResultsVisible = numberOfResultsVisible;
        numberOfResults.setVisible(numberOfResultsVisible);
    }

    @Override
    public void setSize(final String width, final String height) {
        this.width = width;
        this.height = height;
        mapPanel.setSize(width, height);
        resize(false);
    }

    /**
     * Sets a temporary size, as when shown in full screen, centering on the markers when asked
     */
    public void setSize(final String width, final String height, final boolean center) {
        mapPanel.setSize(width, height);
        resize(center);
    }

    @Override
    protected void doRender() {
        numberOfResults.setText(String.valueOf(records.size()));
        numberOfResults.setVisible(numberOfResultsVisible);
        maxResults.setVisible(getPage() != null && getPage().getHasNextPage());
        drawMarkers(true);
    }

    @Override
    protected void handleNoResults() {
        clearMarkers();
        numberOfResults.setText(Translation.message(GeneralKeys.Ui.NO_RESULTS));
        numberOfResults.setVisible(true);
        maxResults.setVisible(false);
    }

    @Override
    protected Panel resolveContainer() {
        // The map is kept: only its markers change
        return null;
    }

    private void clearMarkers() {
        for (final JavaScriptObject marker : markers) {
            removeMarker(marker);
        }
        markers.clear();
        if (infoWindow != null) {
            infoWindow.close();
        }
    }

    private void drawMarkers(final boolean fit) {
        if (map == null || mapMarkerResolver == null) {
            return;
        }
        clearMarkers();
        final Map<String, List<LocationInformation<T>>> byPlace = new LinkedHashMap<>();
        for (final T record : records) {
            final LatLongDTO location = mapMarkerResolver.resolveCoordinates(record);
            if (location == null || location.getLatitude() == null || location.getLongitude() == null) {
                continue;
            }
            final String key = location.getLatitude().toPlainString() + "," + location.getLongitude().toPlainString();
            List<LocationInformation<T>> list = byPlace.get(key);
            if (list == null) {
                list = new ArrayList<>();
                byPlace.put(key, list);
            }
            list.add(new LocationInformation<>(record, location, mapMarkerResolver.resolveLabel(record)));
        }
        final List<List<LocationInformation<T>>> places = new ArrayList<>(byPlace.values());
        for (int i = 0; i < places.size(); i++) {
            final LocationInformation<T> first = places.get(i).get(0);
            final MapMarkerType icon = mapMarkerResolver.resolveIcon(first.getValue());
            markers.add(addMarker(map, first.getLocation().getLatitude().doubleValue(), first.getLocation().getLongitude().doubleValue(), first.getLabel(),
                    icon == null ? null : icon.name(), i));
        }
        placesShown = places;
        if (fit && !markers.isEmpty()) {
            fitBounds(map, markersArray());
        }
    }

    private JavaScriptObject markersArray() {
        final JavaScriptObject array = JavaScriptObject.createArray();
        for (final JavaScriptObject marker : markers) {
            push(array, marker);
        }
        return array;
    }

    private void onMarkerClick(final int index) {
        if (index < 0 || index >= placesShown.size()) {
            return;
        }
        final List<LocationInformation<T>> locations = placesShown.get(index);
        if (mapInfoWindowResolver == null) {
            if (recordSelectedListener != null) {
                recordSelectedListener.accept(locations.get(0).getValue());
            }
            return;
        }
        if (infoWindow != null) {
            infoWindow.close();
        }
        infoWindow = new CustomInfoWindow();
        infoWindow.setContent(mapInfoWindowResolver.apply(locations, infoWindow));
        infoWindow.open(map, markers.get(index));
    }

    private void resize(final boolean center) {
        if (map == null) {
            return;
        }
        triggerResize(map);
        if (center && !markers.isEmpty()) {
            fitBounds(map, markersArray());
        }
    }

    private native JavaScriptObject addMarker(JavaScriptObject map, double latitude, double longitude, String label, String icon, int index) /*-{
        var self = this;
        var options = {map: map, position: {lat: latitude, lng: longitude}, title: label || ''};
        if (icon == 'CURRENT_LOCATION') {
            options.icon = {path: $wnd.google.maps.SymbolPath.CIRCLE, scale: 8, fillColor: '#3a7bd5', fillOpacity: 0.8, strokeWeight: 1};
        }
        var marker = new $wnd.google.maps.Marker(options);
        if (index >= 0) {
            marker.addListener('click', function() {
                self.@org.alnovel.client.ui.widgets.MapResults::onMarkerClick(I)(index);
            });
        }
        return marker;
    }-*/;

    private static native JavaScriptObject createMap(Element element, double latitude, double longitude, int zoom, boolean minimalUi) /*-{
        return new $wnd.google.maps.Map(element, {
            center: {lat: latitude, lng: longitude},
            zoom: zoom,
            disableDefaultUI: minimalUi,
            zoomControl: true
        });
    }-*/;

    private static native void fitBounds(JavaScriptObject map, JavaScriptObject markers) /*-{
        var bounds = new $wnd.google.maps.LatLngBounds();
        for (var i = 0; i < markers.length; i++) {
            bounds.extend(markers[i].getPosition());
        }
        map.fitBounds(bounds);
        if (markers.length == 1) {
            map.setZoom(15);
        }
    }-*/;

    private static native void push(JavaScriptObject array, JavaScriptObject element) /*-{
        array.push(element);
    }-*/;

    private static native void removeMarker(JavaScriptObject marker) /*-{
        marker.setMap(null);
    }-*/;

    private static native void triggerResize(JavaScriptObject map) /*-{
        var center = map.getCenter();
        $wnd.google.maps.event.trigger(map, 'resize');
        if (center) {
            map.setCenter(center);
        }
    }-*/;
}
