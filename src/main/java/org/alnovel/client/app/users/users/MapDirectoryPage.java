/*
 * Shows users returned by a search as markers on a map. initializeComponents asks the service for
 * map-directory search data asynchronously. Filters, map results and the map itself are built in
 * initialize only once that data arrives as UserMapDirectoryData. Searches go through
 * userService.search. The single mapResults widget is shared between the page's results wrapper
 * and a full-screen popup, and it is moved between them as the popup opens and closes.
 */
package org.alnovel.client.app.users.users;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.FullScreenPopup;
import org.alnovel.client.ui.widgets.GoogleMapsHelper;
import org.alnovel.client.ui.widgets.MapMarkerResolver;
import org.alnovel.client.ui.widgets.MapMarkerType;
import org.alnovel.client.ui.widgets.MapResults;
import org.alnovel.client.ui.widgets.UserAddressInfoWindow;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Submodules;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.users.UserMapDirectoryData;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserSearchContext;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.rpc.users.UserRpcService;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public class MapDirectoryPage extends SearchPage<UserQuery, UserWithFieldsVO> {

    private UserRpcService userService = UserRpcService.get();
    private UserMapDirectoryData data;
    private MapDirectorySearchFilters filters;
    private MapResults<UserWithFieldsVO> mapResults;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(UsersSubmodule.USERS, UsersSubmodule.ADDRESSES, UsersSubmodule.PHONES);
    }

    @Override
    protected void initializeComponents() {
        // For a result of any other type, initialize is never called, so the page gets no filters
        // or results.
        userService.getSearchData(UserSearchContext.MAP_DIRECTORY, null, result -> {
            if (result instanceof UserMapDirectoryData) {
                data = (UserMapDirectoryData) result;
                initialize();
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Users.HEADING_MAP_DIRECTORY));
    }

    @Override
    protected void onSearch(final UserQuery query, final RpcCallback<Iterable<UserWithFieldsVO>> callback) {
        userService.search(query, asPageCallback(callback));
    }

    private void fullScreenMap() {
        final FullScreenPopup popup = new FullScreenPopup();
        final Page page = Alnovel.getLayout().getPage();
        if (page != null) {
            popup.setHeading(page.getHeading());
        }
        // Computed once and reused on show and on close, so both use the same setting. It is true
        // when no default map location is configured.
        final boolean center = Alnovel.getInitializationData().getDefaultMapLocation() == null;
        // The map is moved into the popup only after the popup is shown, so the container's width
        // and height are known. They are passed as pixel strings, e.g. 800 and 600 become "800px"
        // and "600px".
        popup.addPopupShownHandler(event -> {
            popup.setWidget(mapResults);
            mapResults.setSize(popup.getWidgetContainerWidth() + "px", popup.getWidgetContainerHeight() + "px", center);
        });
        // Every popup resize resizes the map again, this time without the center flag.
        popup.addResizeHandler(event -> mapResults.setSize(popup.getWidgetContainerWidth() + "px", popup.getWidgetContainerHeight() + "px"));
        // Closing puts the map back into the page's results wrapper and restores its size, using
        // the same center flag.
        popup.addCloseHandler(event -> {
            getResultsWrapper().setWidget(mapResults);
            mapResults.restoreSize(center);
        });
        popup.setVisible(true);
    }

    private void initialize() {
        filters = new MapDirectorySearchFilters(data);
        // The action ignores the query argument it receives and only opens the full-screen map.
        filters.addAction(Translation.message(GeneralKeys.Ui.FULL_SCREEN_MAP), q -> fullScreenMap(), ActionPanel.Position.LEFT);

        initFilters(filters);

        mapResults = new MapResults<UserWithFieldsVO>();
        // The label includes the configured maximum number of results shown on the map.
        mapResults.setMaxResultsLabel(message(UsersKeys.Users.MAX_RESULTS_ON_MAP, Alnovel.getInitializationData().getMaxResultsOnMap()));

        mapResults.setMapMarkerResolver(new MapMarkerResolver<UserWithFieldsVO>() {
            @Override
            public LatLongDTO resolveCoordinates(final UserWithFieldsVO value) {
                // Markers are placed at the user's address location, so each result must have a
                // non-null address.
                return value.getAddress().getLocation();
            }

            @Override
            public MapMarkerType resolveIcon(final UserWithFieldsVO value) {
                return null;
            }

            @Override
            public String resolveLabel(final UserWithFieldsVO user) {
                return StringHelper.trimToNull(user);
            }
        });

        // Info windows list the profile fields that the fetched data marks for display in lists.
        mapResults.setMapInfoWindowResolver((locationsInfo, infoWindow) -> new UserAddressInfoWindow(locationsInfo, infoWindow, data.getProfileFieldsInList()));

        initResults(mapResults);

        // The map is loaded last, once mapResults is fully configured and registered as the page
        // results.
        GoogleMapsHelper.instance().loadMap(mapResults);
    }

}
