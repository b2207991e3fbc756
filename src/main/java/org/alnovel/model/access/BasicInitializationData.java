/*
 * Holds a flat set of values used at start-up: application name, version and description,
 * configuration, language and theme identifiers with their versions, date, number and time
 * formats, map defaults, image and upload limits, and a few URLs. Each field is read and written
 * through a plain getter and setter pair with no checks, so any value is kept as given, including
 * null in the object-typed fields. The only conversion is in the two last-modified setters, which
 * take a Long and store its decimal text, so those properties are read back as Strings. The class
 * extends Bean and adds no behaviour beyond these accessors.
 */
package org.alnovel.model.access;

import org.alnovel.model.Bean;
import org.alnovel.model.contentmanagement.staticcontents.HeaderContentVO;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.model.system.languages.DateFormat;
import org.alnovel.model.system.languages.NumberFormat;
import org.alnovel.model.system.languages.TimeFormat;
import org.alnovel.model.utils.DimensionsDTO;
import org.alnovel.model.utils.FileSizeDTO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.utils.DateTime;

public class BasicInitializationData extends Bean {

    private static final long serialVersionUID = 1L;

    private String applicationCommitId;
    private String applicationDescription;
    private String applicationName;
    private String applicationVersion;
    /**
     * builtinLanguage, language, languageId and languageVersion are each set on their own, and
     * nothing here keeps them consistent with one another.
     */
    private BuiltinLanguage builtinLanguage;
    /**
     * The Long and Integer fields here and below start null and may be set to null, while the int
     * and boolean fields start at 0 and false.
     */
    private Long configurationId;
    private Integer configurationVersion;
    private String country;
    /**
     * Holds the DateTime exactly as set; nothing here fills it in or keeps it current.
     */
    private DateTime currentClientTime;
    private DateFormat dateFormat;
    /**
     * Kept by reference: the getter returns the same LatLongDTO that was set, so later changes to
     * that object show through.
     */
    private LatLongDTO defaultMapLocation;
    /**
     * Mobile and web zoom levels are kept apart, and as ints they read 0 when never set, which
     * can't be told apart from an explicit 0.
     */
    private int defaultMapZoomMobile;
    private int defaultMapZoomWeb;
    private HeaderContentVO headerContent;
    /**
     * No range is enforced here, so any int, negative included, is stored and returned unchanged.
     */
    private int jpegQuality;
    private String language;
    private Long languageId;
    /**
     * Holds decimal text rather than a number; the only assignment in this class is in the Long
     * setter, so the value is either null or digits with an optional minus sign.
     */
    private String languageLastModified;
    private Integer languageVersion;
    private String mapBrowserApiKey;
    /**
     * The image dimension and upload size limits are stored as DTOs by reference, with no checks
     * on their contents.
     */
    private DimensionsDTO maxImageDimensions;
    private FileSizeDTO maxUploadSize;
    private NumberFormat numberFormat;
    private String resourceCacheKey;
    /**
     * Both URLs are stored as plain strings; nothing here checks their form or whether they end in
     * a slash.
     */
    private String rootUrl;
    private String shortcutIconUrl;
    private Long themeId;
    /**
     * Same text form as languageLastModified, and written only through setThemeLastModified.
     */
    private String themeLastModified;
    private Integer themeVersion;
    private TimeFormat timeFormat;
    private String timeZoneId;
    /**
     * Defaults to false when never set.
     */
    private boolean useMap;

    public String getApplicationCommitId() {
        return applicationCommitId;
    }

    public void setApplicationCommitId(final String applicationCommitId) {
        this.applicationCommitId = applicationCommitId;
    }

    public String getApplicationDescription() {
        return applicationDescription;
    }

    public void setApplicationDescription(final String applicationDescription) {
        this.applicationDescription = applicationDescription;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(final String applicationName) {
        this.applicationName = applicationName;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(final String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public BuiltinLanguage getBuiltinLanguage() {
        return builtinLanguage;
    }

    public void setBuiltinLanguage(final BuiltinLanguage builtinLanguage) {
        this.builtinLanguage = builtinLanguage;
    }

    public Long getConfigurationId() {
        return configurationId;
    }

    public void setConfigurationId(final Long configurationId) {
        this.configurationId = configurationId;
    }

    public Integer getConfigurationVersion() {
        return configurationVersion;
    }

    public void setConfigurationVersion(final Integer configurationVersion) {
        this.configurationVersion = configurationVersion;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(final String country) {
        this.country = country;
    }

    public DateTime getCurrentClientTime() {
        return currentClientTime;
    }

    public void setCurrentClientTime(final DateTime currentClientTime) {
        this.currentClientTime = currentClientTime;
    }

    public DateFormat getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(final DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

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

    public HeaderContentVO getHeaderContent() {
        return headerContent;
    }

    public void setHeaderContent(final HeaderContentVO headerContent) {
        this.headerContent = headerContent;
    }

    public int getJpegQuality() {
        return jpegQuality;
    }

    public void setJpegQuality(final int jpegQuality) {
        this.jpegQuality = jpegQuality;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public Long getLanguageId() {
        return languageId;
    }

    public void setLanguageId(final Long languageId) {
        this.languageId = languageId;
    }

    /**
     * Returns the stored text, or null if the setter was given null or was never called.
     */
    public String getLanguageLastModified() {
        return languageLastModified;
    }

    /**
     * Sets the time of the last change, in milliseconds, which the client shows as text in the URLs of its resources
     */
    public void setLanguageLastModified(final Long languageLastModified) {
        // A null Long stays null here; passing it to String.valueOf would pick the Object overload
        // and produce the text "null". Reading returns a String while this setter takes a Long, so
        // the getter's result can't be fed straight back; for example, 12345L is stored and later
        // read as "12345".
        this.languageLastModified = languageLastModified == null ? null : String.valueOf(languageLastModified);
    }

    public Integer getLanguageVersion() {
        return languageVersion;
    }

    public void setLanguageVersion(final Integer languageVersion) {
        this.languageVersion = languageVersion;
    }

    public String getMapBrowserApiKey() {
        return mapBrowserApiKey;
    }

    public void setMapBrowserApiKey(final String mapBrowserApiKey) {
        this.mapBrowserApiKey = mapBrowserApiKey;
    }

    public DimensionsDTO getMaxImageDimensions() {
        return maxImageDimensions;
    }

    public void setMaxImageDimensions(final DimensionsDTO maxImageDimensions) {
        this.maxImageDimensions = maxImageDimensions;
    }

    public FileSizeDTO getMaxUploadSize() {
        return maxUploadSize;
    }

    public void setMaxUploadSize(final FileSizeDTO maxUploadSize) {
        this.maxUploadSize = maxUploadSize;
    }

    public NumberFormat getNumberFormat() {
        return numberFormat;
    }

    public void setNumberFormat(final NumberFormat numberFormat) {
        this.numberFormat = numberFormat;
    }

    public String getResourceCacheKey() {
        return resourceCacheKey;
    }

    public void setResourceCacheKey(final String resourceCacheKey) {
        this.resourceCacheKey = resourceCacheKey;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public void setRootUrl(final String rootUrl) {
        this.rootUrl = rootUrl;
    }

    public String getShortcutIconUrl() {
        return shortcutIconUrl;
    }

    public void setShortcutIconUrl(final String shortcutIconUrl) {
        this.shortcutIconUrl = shortcutIconUrl;
    }

    public Long getThemeId() {
        return themeId;
    }

    public void setThemeId(final Long themeId) {
        this.themeId = themeId;
    }

    public String getThemeLastModified() {
        return themeLastModified;
    }

    /**
     * Sets the time of the last change, in milliseconds, which the client shows as text in the URLs of its resources
     */
    public void setThemeLastModified(final Long themeLastModified) {
        // Same conversion as for the language: null stays null, and 987L is stored as "987".
        this.themeLastModified = themeLastModified == null ? null : String.valueOf(themeLastModified);
    }

    public Integer getThemeVersion() {
        return themeVersion;
    }

    public void setThemeVersion(final Integer themeVersion) {
        this.themeVersion = themeVersion;
    }

    public TimeFormat getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(final TimeFormat timeFormat) {
        this.timeFormat = timeFormat;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(final String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    /**
     * The getter is named with "is", following the JavaBeans pattern for a boolean property named
     * useMap.
     */
    public boolean isUseMap() {
        return useMap;
    }

    public void setUseMap(final boolean useMap) {
        this.useMap = useMap;
    }

}
