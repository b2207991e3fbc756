/*
 * Extends the banner and footer values with locales, search and profile flags, phone examples, an
 * account number mask, result limits, thumbnail sizes, a menu type and entries, setup data and
 * nested guest and user data. Like its parents, it only stores values through getters and setters,
 * with no checks and no derived fields. Guest and user data are separate nested objects that are
 * set independently, and nothing here requires one to be null when the other is set. The lists
 * here start null, unlike those in GuestInitializationData and LoginData.
 */
package org.alnovel.model.access;

import java.util.List;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryVO;
import org.alnovel.model.system.configurations.MenuType;
import org.alnovel.model.system.languages.ListSeparator;
import org.alnovel.model.system.setup.SetupData;
import org.alnovel.model.utils.DimensionsDTO;
import org.alnovel.model.utils.DistanceUnit;
import org.alnovel.model.utils.LocaleVO;

public class InitializationData extends BasicInitializationWithContentData {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as a plain string; nothing here applies or validates the mask.
     */
    private String accountNumberMask;
    private String applicationUsername;
    /**
     * A primitive int, so an unset limit reads as 0; the same holds for maxResults and
     * maxResultsOnMap.
     */
    private int autocompleteResults;
    /**
     * These three flags default to false when never set, and each one is set on its own.
     */
    private boolean canSearchAds;
    private boolean canSearchUsers;
    private boolean canViewUserProfile;
    /**
     * currentLocale and defaultLocale are separate references, and nothing here checks that either
     * of them is among allowedLocales.
     */
    private LocaleVO currentLocale;
    private LocaleVO defaultLocale;
    /**
     * A plain flag; nothing in this class behaves differently based on it.
     */
    private boolean development;
    private DistanceUnit distanceUnit;
    private boolean globalMode;
    /**
     * guestData and the userData field below are independent, so both, one or neither may be set.
     */
    private GuestInitializationData guestData;
    private boolean hideUserSearchInMenu;
    private String landlinePhoneExample;
    private ListSeparator listSeparator;
    /**
     * Stored as given, with no check that it is a well-formed URL; logoutUrl works the same way.
     */
    private String loginUrl;
    private String logoutUrl;
    /**
     * The medium, small and tiny thumbnail limits are kept separately, and nothing here checks
     * that they get smaller in that order.
     */
    private DimensionsDTO maxMediumThumbDimensions;
    private int maxResults;
    private int maxResultsOnMap;
    private DimensionsDTO maxSmallThumbDimensions;
    private DimensionsDTO maxTinyThumbDimensions;
    /**
     * The MenuType is stored as given; menuEntries is set separately and is not checked against
     * it.
     */
    private MenuType menuType;
    /**
     * Example text kept as given, next to landlinePhoneExample; its format is not checked.
     */
    private String mobilePhoneExample;
    /**
     * The SetupData is stored by reference and returned as is.
     */
    private SetupData setupData;
    private boolean useMapDirectory;
    private UserInitializationData userData;
    /**
     * Starts null, unlike the lists in GuestInitializationData and LoginData, so readers must
     * handle a missing list; menuEntries is the same.
     */
    private List<LocaleVO> allowedLocales;
    private List<MenuEntryVO> menuEntries;

    public String getAccountNumberMask() {
        return accountNumberMask;
    }

    public void setAccountNumberMask(final String accountNumberMask) {
        this.accountNumberMask = accountNumberMask;
    }

    public String getApplicationUsername() {
        return applicationUsername;
    }

    public void setApplicationUsername(final String applicationUsername) {
        this.applicationUsername = applicationUsername;
    }

    public int getAutocompleteResults() {
        return autocompleteResults;
    }

    public void setAutocompleteResults(final int autocompleteResults) {
        this.autocompleteResults = autocompleteResults;
    }

    public boolean isCanSearchAds() {
        return canSearchAds;
    }

    public void setCanSearchAds(final boolean canSearchAds) {
        this.canSearchAds = canSearchAds;
    }

    public boolean isCanSearchUsers() {
        return canSearchUsers;
    }

    public void setCanSearchUsers(final boolean canSearchUsers) {
        this.canSearchUsers = canSearchUsers;
    }

    public boolean isCanViewUserProfile() {
        return canViewUserProfile;
    }

    public void setCanViewUserProfile(final boolean canViewUserProfile) {
        this.canViewUserProfile = canViewUserProfile;
    }

    public LocaleVO getCurrentLocale() {
        return currentLocale;
    }

    public void setCurrentLocale(final LocaleVO currentLocale) {
        this.currentLocale = currentLocale;
    }

    public LocaleVO getDefaultLocale() {
        return defaultLocale;
    }

    public void setDefaultLocale(final LocaleVO defaultLocale) {
        this.defaultLocale = defaultLocale;
    }

    public boolean isDevelopment() {
        return development;
    }

    public void setDevelopment(final boolean development) {
        this.development = development;
    }

    public DistanceUnit getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(final DistanceUnit distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public boolean isGlobalMode() {
        return globalMode;
    }

    public void setGlobalMode(final boolean globalMode) {
        this.globalMode = globalMode;
    }

    public GuestInitializationData getGuestData() {
        return guestData;
    }

    public void setGuestData(final GuestInitializationData guestData) {
        this.guestData = guestData;
    }

    public boolean isHideUserSearchInMenu() {
        return hideUserSearchInMenu;
    }

    public void setHideUserSearchInMenu(final boolean hideUserSearchInMenu) {
        this.hideUserSearchInMenu = hideUserSearchInMenu;
    }

    public String getLandlinePhoneExample() {
        return landlinePhoneExample;
    }

    public void setLandlinePhoneExample(final String landlinePhoneExample) {
        this.landlinePhoneExample = landlinePhoneExample;
    }

    public ListSeparator getListSeparator() {
        return listSeparator;
    }

    public void setListSeparator(final ListSeparator listSeparator) {
        this.listSeparator = listSeparator;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(final String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getLogoutUrl() {
        return logoutUrl;
    }

    public void setLogoutUrl(final String logoutUrl) {
        this.logoutUrl = logoutUrl;
    }

    public DimensionsDTO getMaxMediumThumbDimensions() {
        return maxMediumThumbDimensions;
    }

    public void setMaxMediumThumbDimensions(final DimensionsDTO maxMediumThumbDimensions) {
        this.maxMediumThumbDimensions = maxMediumThumbDimensions;
    }

    public int getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(final int maxResults) {
        this.maxResults = maxResults;
    }

    public int getMaxResultsOnMap() {
        return maxResultsOnMap;
    }

    public void setMaxResultsOnMap(final int maxResultsOnMap) {
        this.maxResultsOnMap = maxResultsOnMap;
    }

    public DimensionsDTO getMaxSmallThumbDimensions() {
        return maxSmallThumbDimensions;
    }

    public void setMaxSmallThumbDimensions(final DimensionsDTO maxSmallThumbDimensions) {
        this.maxSmallThumbDimensions = maxSmallThumbDimensions;
    }

    public DimensionsDTO getMaxTinyThumbDimensions() {
        return maxTinyThumbDimensions;
    }

    public void setMaxTinyThumbDimensions(final DimensionsDTO maxTinyThumbDimensions) {
        this.maxTinyThumbDimensions = maxTinyThumbDimensions;
    }

    public MenuType getMenuType() {
        return menuType;
    }

    public void setMenuType(final MenuType menuType) {
        this.menuType = menuType;
    }

    public String getMobilePhoneExample() {
        return mobilePhoneExample;
    }

    public void setMobilePhoneExample(final String mobilePhoneExample) {
        this.mobilePhoneExample = mobilePhoneExample;
    }

    public SetupData getSetupData() {
        return setupData;
    }

    public void setSetupData(final SetupData setupData) {
        this.setupData = setupData;
    }

    public boolean isUseMapDirectory() {
        return useMapDirectory;
    }

    public void setUseMapDirectory(final boolean useMapDirectory) {
        this.useMapDirectory = useMapDirectory;
    }

    public UserInitializationData getUserData() {
        return userData;
    }

    public void setUserData(final UserInitializationData userData) {
        this.userData = userData;
    }

    public List<LocaleVO> getAllowedLocales() {
        return allowedLocales;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list appear through
     * getAllowedLocales.
     */
    public void setAllowedLocales(final List<LocaleVO> allowedLocales) {
        this.allowedLocales = allowedLocales;
    }

    public List<MenuEntryVO> getMenuEntries() {
        return menuEntries;
    }

    /**
     * Keeps the given list by reference; passing null makes getMenuEntries return null.
     */
    public void setMenuEntries(final List<MenuEntryVO> menuEntries) {
        this.menuEntries = menuEntries;
    }

}
