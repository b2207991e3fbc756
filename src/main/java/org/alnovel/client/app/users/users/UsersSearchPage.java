package org.alnovel.client.app.users.users;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.Alnovel;
import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.CustomizableResults;
import org.alnovel.client.ui.widgets.MapMarkerResolver;
import org.alnovel.client.ui.widgets.MapMarkerType;
import org.alnovel.client.ui.widgets.MapResults;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.ui.widgets.Results;
import org.alnovel.client.ui.widgets.UserAddressInfoWindow;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.addresses.UserAddressResult;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.groups.UserGroupVO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserOrderBy;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserSearchContext;
import org.alnovel.model.users.users.UserSearchData;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.model.utils.DistanceDTO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.BrokeringRpcService;
import org.alnovel.rpc.users.UserRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

/**
 * Searches and shows the users results. Also used for the brokered and pending users searches, since all those pages
 * have the same layout
 * 
 */
public class UsersSearchPage extends SearchPage<UserQuery, UserWithFieldsVO> {

    private UserRpcService userRpcService = UserRpcService.get();
    private BrokeringRpcService brokeringRpcService = BrokeringRpcService.get();
    private UserSearchFilters filters;
    private MapResults<UserWithFieldsVO> mapResults;
    private UserSearchData data;
    /**
     * For active user searches, this is the results. For others, this is left as null
     */
    private CustomizableResults<UserQuery, UserWithFieldsVO> results;
    /**
     * The table result instance
     */
    private UsersResults tableResults;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(UsersSubmodule.USERS, UsersSubmodule.ADDRESSES, UsersSubmodule.PHONES);
    }

    /**
     * The search data arrives asynchronously, so everything that reads data runs from initialize()
     * in the callback. Until then data and filters are null.
     */
    @Override
    protected void initializeComponents() {
        UserSearchContext searchContext = getSearchContext();
        UserLocatorVO broker = null;
        // A broker locator is sent only for the brokered context, and only when a userId parameter
        // is present. Otherwise the server gets null.
        if (searchContext == UserSearchContext.BROKERED) {
            Long userId = parameters.getLong("userId");
            broker = userId == null ? null : new UserLocatorVO(userId);
        }
        userRpcService.getSearchData(searchContext, broker, (UserSearchData result) -> {
            data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        if (getPageAnchor() == UsersPageAnchor.MY_BROKERED_SEARCH) {
            setHeading(message(UsersKeys.Users.ASSIGNED_MEMBERS));
        } else if (isUserBrokeredSearch()) {
            setHeading(message(UsersKeys.Users.BROKER_MEMBERS));
        } else if (isPendingUsersSearch()) {
            setHeading(message(UsersKeys.Users.PENDING_PLURAL));
        } else if (LoggedUser.isLoggedIn()) {
            setHeading(message(UsersKeys.Users.PLURAL));
        } else {
            setBreadCrumbDetails(message(GeneralKeys.Menu.COMMUNITY));
        }
    }

    @Override
    protected void onSearch(UserQuery query, RpcCallback<Iterable<UserWithFieldsVO>> callback) {
        // results is null for pending searches, so those queries keep whatever address result they
        // already carry.
        if (results != null) {
            // Set the address result accordingly to the displayed & query
            UserAddressResult addressResult;
            // onSearch picks the address result from the current result type. This is why a switch
            // to or from map mode in addMapResults needs a full update, not a refresh.
            if (results.getResultType() == ResultType.MAP) { // We need all addresses to be visible
                addressResult = UserAddressResult.ALL_LOCATED_ADDRESSES;
            } else { // For table/tiled, we only need the address near to the query if searching by location
                addressResult = ModelHelper.isValid(query.getDistance()) ? UserAddressResult.NEAREST_ADDRESS : UserAddressResult.NO_ADDRESSES;
            }
            query.setAddressResult(addressResult);
        }
        // Setup the table results, to show or not to show the distance
        if (tableResults != null) {
            // The distance column shows only when the query has a valid distance filter.
            tableResults.setDistanceVisible(ModelHelper.isValid(query.getDistance()));
        }
        query.setIncludeMainBroker(isBrokeredSearch());
        userRpcService.search(query, callback);
    }

    /**
     * Adds an action to attach a user to the selected broker
     */
    private void addAssignUserButton(Long brokerId) {
        // Only admins get the assign action, and only in the brokered context. A successful
        // assignment reruns the search through update().
        if (LoggedUser.isAdmin() && getSearchContext() == UserSearchContext.BROKERED) {
            AddBrokeredUserPopup.AssignCallback assignAction = (user, mainBroker) -> {
                brokeringRpcService.addBroker(
                        new UserLocatorVO(user.getId()),
                        new UserLocatorVO(brokerId),
                        mainBroker,
                        result -> update());
            };
            filters.addAssignUserButton(brokerId, assignAction);
        }
    }

    /**
     * Adds the map results
     */
    private void addMapResults() {
        // Call this only after results is created, because it registers on results. In map mode
        // onSearch requests ALL_LOCATED_ADDRESSES, so the results drawn here are expected to carry
        // an address.
        mapResults = new MapResults<UserWithFieldsVO>();
        mapResults.setMaxResultsLabel(message(UsersKeys.Users.MAX_RESULTS_ON_MAP, Alnovel.getInitializationData().getMaxResultsOnMap()));
        mapResults.setMapMarkerResolver(new MapMarkerResolver<UserWithFieldsVO>() {
            @Override
            public LatLongDTO resolveCoordinates(UserWithFieldsVO value) {
                // Just use the user address
                return value.getAddress().getLocation();
            }

            @Override
            public MapMarkerType resolveIcon(UserWithFieldsVO value) {
                return null;
            }

            @Override
            public String resolveLabel(UserWithFieldsVO user) {
                return StringHelper.trimToNull(user);
            }
        });
        mapResults.setMapInfoWindowResolver((locationsInfo, infoWindow) -> new UserAddressInfoWindow(locationsInfo,
                infoWindow, data.getProfileFieldsInList()));
        // When the map initializes, it must update its current location
        mapResults.addInitializeHandler(event -> updateCurrentLocation());
        // Add the map results
        results.registerMap(mapResults);
        // A null previous type is the initial assignment, so there is nothing to redo. Moving
        // between table, tiled and thumbs keeps the same address result, so a refresh is enough.
        results.addResultTypeChangeListener((newResultType, previousResultType) -> {
            if (previousResultType == null || newResultType.equals(previousResultType)) {
                return;
            }
            boolean isMap = newResultType == ResultType.MAP;
            boolean wasMap = previousResultType == ResultType.MAP;
            if (isMap == wasMap) { // No major changes
                results.refresh();
            } else { // Must perform a full update, since each type requires a different configuration
                update();
            }
        });
    }

    /**
     * This assigns the filters field, and it must run before addAssignUserButton, which adds to
     * filters.
     */
    private SearchFiltersForm<UserQuery> getFilterPanel() {
        boolean accessAsBroker = isBrokeredOrPendingByBrokerSearch();
        Long userId = getParameters().getLong("userId");
        filters = new UserSearchFilters(data, getSearchContext());
        filters.initialize();
        addAssignUserButton(userId);
        if (accessAsBroker) {
            // The broker comes from the userId parameter when viewing another broker's users, and
            // otherwise from the logged user.
            Long brokerId;
            if (userId != null) {
                // The query was called from the broker
                brokerId = userId;
            } else {
                // The query was called by a logged user
                brokerId = LoggedUser.getUserId();
            }
            data.getQuery().setBrokers(CollectionHelper.asSet(new UserVO(brokerId)));
        }
        if (data.isCanCreateNew()) {
            // Create the new button for each initial group
            final MultiActionButton createUserButton = new MultiActionButton(message(GeneralKeys.Ui.NEW));
            List<BasicGroupVO> initialGroups = data.getInitialGroups();
            for (final BasicGroupVO basicGroup : initialGroups) {
                // Group sets become italic entries with no action. Groups inside a set are
                // indented under them with four &nbsp; entities, so the label is treated as
                // markup.
                if (basicGroup instanceof GroupSetVO) {
                    createUserButton.addAction(basicGroup.getName(), "italic", false, null);
                } else if (basicGroup instanceof GroupVO) {
                    GroupVO group = (GroupVO) basicGroup;
                    GroupSetVO groupSet = group instanceof UserGroupVO ? ((UserGroupVO) group).getGroupSet() : null;
                    String label = basicGroup.getName();
                    if (groupSet != null) {
                        label = "&nbsp;&nbsp;&nbsp;&nbsp;" + label;
                    }
                    createUserButton.addAction(label, () -> {
                        Parameters params = new Parameters();
                        params.add("groupId", basicGroup.getId());
                        params.add("userId", userId);
                        if (LoggedUser.isAdmin() && data.getBroker() != null) {
                            params.add("brokerId", data.getBroker().getId());
                        }
                        params.add("acessAsBroker", isBrokeredOrPendingByBrokerSearch());
                        Navigation.push(UsersPageAnchor.USER_REGISTRATION, params);
                    });
                }
            }
            filters.addAction(createUserButton, ActionPanel.Position.LEFT);
        }
        return filters;
    }

    /**
     * Returns the search context
     */
    private UserSearchContext getSearchContext() {
        // Pending is checked first, so a pending anchor always yields PENDING.
        if (isPendingUsersSearch()) {
            return UserSearchContext.PENDING;
        } else if (isBrokeredSearch()) {
            return UserSearchContext.BROKERED;
        } else {
            return UserSearchContext.MENU;
        }
    }

    /**
     * Returns the sort options without the random order
     */
    private UserOrderBy[] getSortOptionsWithoutRandom() {
        // The result is one shorter than values(), because RANDOM is removed. For example, 5
        // orderings give an array of 4 in declaration order.
        List<UserOrderBy> sortValues = new ArrayList<UserOrderBy>(Arrays.asList(UserOrderBy.values()));
        sortValues.remove(UserOrderBy.RANDOM);
        UserOrderBy[] customSortValues = new UserOrderBy[UserOrderBy.values().length - 1];
        customSortValues = sortValues.toArray(customSortValues);
        return customSortValues;
    }

    /**
     * Setups the interface after having the initial search data (filters, etc)
     */
    private void initialize() {
        final UserQuery query = data.getQuery();
        setupQuery(query);
        Long userId = getParameters().getLong("userId");
        if (userId == null) {
            userId = LoggedUser.getUserId();
        }
        boolean accessAsBroker = isBrokeredOrPendingByBrokerSearch();

        initFilters(getFilterPanel());
        Consumer<ExportFormatVO> exportHandler = f -> ContentHelper.download("users/export/" + f.getInternalName(), "userQuery", data.getQuery());
        List<ProfileField> profileFieldsInList = data.getProfileFieldsInList();
        ProfileField firstFieldInList = CollectionHelper.first(profileFieldsInList);

        // Pending searches get a single table, with no result-type switching and no map. That is
        // why results stays null here.
        if (isPendingUsersSearch()) {
            // Pending users
            boolean canManage = LoggedUser.hasPermission(Permission.PENDING_USERS_MANAGE);
            UsersResults userResults = new UsersResults(false, false, userId, profileFieldsInList);
            if (canManage) {
                userResults.initializeRemove((CRUDRpcService) userRpcService, afterRemoveCallback);
            }
            userResults.setExportFormats(data.getExportFormats(), exportHandler);
            initResults(userResults);
        } else {
            // Active users
            // Create the results
            results = new CustomizableResults<UserQuery, UserWithFieldsVO>(query);
            // Tiled
            results.registerTiled(new UsersTiledResults(firstFieldInList));
            // Thumbs
            results.registerListThumb(new UserListThumbResults(false, false, userId, profileFieldsInList));
            // Table
            tableResults = new UsersResults(false, accessAsBroker, userId, profileFieldsInList);
            results.registerList(tableResults);
            // Map
            if (data.getSearchByDistanceData() != null) {
                addMapResults();
            }
            UserOrderBy[] sortValues = getSortOptionsWithoutRandom();
            results.registerSort(UserQuery.ORDER_BY, sortValues);
            // The result type is set after every type is registered, so the initial type can be
            // any of them.
            results.setResultType(data.getResultType());
            results.setExportFormats(data.getExportFormats(), exportHandler);
            initResults(results);
        }
        // Navigate to the user page if it's enabled
        if (Alnovel.getInitializationData().isCanViewUserProfile()) {
            // This covers both the pending table and the customizable results.
            Results<UserWithFieldsVO> userResults = getResults();
            userResults.setRecordSelectedListener(new NavigateOnRecordSelected<UserWithFieldsVO>() {
                @Override
                protected String resolveHistoryToken(UserWithFieldsVO user) {
                    // Users without an id give no token, so selecting them goes nowhere.
                    if (user.getId() == null) {
                        return null;
                    }
                    return Pages.token(UsersPageAnchor.PROFILE, "id", user.getId());
                }
            });
        }
    }

    /**
     * Returns if the current search is of brokered users or pending users by the current broker
     */
    private boolean isBrokeredOrPendingByBrokerSearch() {
        // A pending search counts as broker access only when the logged user is a broker.
        return isBrokeredSearch() || (getPageAnchor() == UsersPageAnchor.PENDING_SEARCH && LoggedUser.isBroker());
    }

    /**
     * Returns if the current search is a brokering user search
     */
    private boolean isBrokeredSearch() {
        return isMyBrokeredSearch() || isUserBrokeredSearch();
    }

    /**
     * Returns if the current search is my brokered user search
     */
    private boolean isMyBrokeredSearch() {
        return getPageAnchor() == UsersPageAnchor.MY_BROKERED_SEARCH;
    }

    /**
     * Returns if the current search is a pending search
     */
    private boolean isPendingUsersSearch() {
        return getPageAnchor() == UsersPageAnchor.PENDING_SEARCH;
    }

    /**
     * Returns if the current search is quick search
     */
    private boolean isQuickSearch() {
        return getPageAnchor() == UsersPageAnchor.QUICK_SEARCH;
    }

    /**
     * Returns if the current search is another user brokered search
     */
    private boolean isUserBrokeredSearch() {
        return getPageAnchor() == UsersPageAnchor.USER_BROKERED_SEARCH;
    }

    /**
     * Setup the query to add additional behavior
     */
    private void setupQuery(final UserQuery query) {
        // Changing the distance filter moves the current-location marker on the map.
        query.addPropertyChangeListener(UserQuery.DISTANCE, evt -> updateCurrentLocation());
        if (isQuickSearch()) {
            // The quick search never filters by group.
            query.setGroups(null);
        }
        String keywords = getParameters().getString("keys");
        boolean hasKeywords = StringHelper.isNotBlank(keywords);
        if (hasKeywords) {
            query.setKeywords(keywords);
        }
    }

    /**
     * Updates the current location shown on the map according to the distance filter
     */
    private void updateCurrentLocation() {
        // This does nothing unless the map is showing. A missing distance passes a null location
        // to the map.
        if (results != null && results.getResultType() == ResultType.MAP) {
            DistanceDTO distance = data.getQuery().getDistance();
            LatLongDTO location = distance == null ? null : distance.getLocation();
            results.getMapResults().setCurrentLocation(filters.getDistanceLabel(), location);
        }
    }

}
