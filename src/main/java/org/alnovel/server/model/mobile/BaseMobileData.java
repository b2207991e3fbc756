/*
 * Gathers, as a mutable bean, the settings and formats that every mobile application payload
 * carries, while subclasses such as MobileGuestData add the fields for their own case. Being
 * abstract, it is created only through a subclass, which inherits these accessors, so one payload
 * holds both sets of fields. Object fields are null and jpegQuality is 0 until set, and setters
 * store the given references rather than copies.
 */
package org.alnovel.server.model.mobile;

import java.util.List;

import org.alnovel.model.contentmanagement.UIElementResultVO;
import org.alnovel.model.contentmanagement.translations.TranslationsData;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.model.system.languages.DateFormat;
import org.alnovel.model.system.languages.NumberFormat;
import org.alnovel.model.system.languages.TimeFormat;
import org.alnovel.model.utils.CountryVO;
import org.alnovel.model.utils.DimensionsDTO;
import org.alnovel.model.utils.FileSizeDTO;
import org.alnovel.utils.DateTime;

/**
 * The data shared by the guest and user data of the mobile application
 */
public abstract class BaseMobileData {

    private String alnovelVersion;
    private DateTime currentClientTime;
    /**
     * The number, date and time formats and languageTemplate are separate fields, so a payload may
     * carry some of them without the others.
     */
    private NumberFormat numberFormat;
    private DateFormat dateFormat;
    private TimeFormat timeFormat;
    private BuiltinLanguage languageTemplate;
    private String rootUrl;
    private String mapBrowserApiKey;
    /**
     * Typed as UIElementResultVO, the same type the guest login header and footer use.
     */
    private UIElementResultVO theme;
    private TranslationsData initialTranslations;
    /**
     * Null until set, and the setter keeps the caller's list itself, so null and an empty list
     * stay distinct.
     */
    private List<CountryVO> countries;
    /**
     * maxUploadSize and maxImageDimensions are objects that may stay null, while jpegQuality is a
     * primitive int that reads 0 when never set, so a stored 0 cannot be told apart from an unset
     * value.
     */
    private FileSizeDTO maxUploadSize;
    private DimensionsDTO maxImageDimensions;
    private int jpegQuality;

    public String getAlnovelVersion() {
        return alnovelVersion;
    }

    public void setAlnovelVersion(final String alnovelVersion) {
        this.alnovelVersion = alnovelVersion;
    }

    public DateTime getCurrentClientTime() {
        return currentClientTime;
    }

    public void setCurrentClientTime(final DateTime currentClientTime) {
        this.currentClientTime = currentClientTime;
    }

    public NumberFormat getNumberFormat() {
        return numberFormat;
    }

    public void setNumberFormat(final NumberFormat numberFormat) {
        this.numberFormat = numberFormat;
    }

    public DateFormat getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(final DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    public TimeFormat getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(final TimeFormat timeFormat) {
        this.timeFormat = timeFormat;
    }

    public BuiltinLanguage getLanguageTemplate() {
        return languageTemplate;
    }

    public void setLanguageTemplate(final BuiltinLanguage languageTemplate) {
        this.languageTemplate = languageTemplate;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public void setRootUrl(final String rootUrl) {
        this.rootUrl = rootUrl;
    }

    public String getMapBrowserApiKey() {
        return mapBrowserApiKey;
    }

    public void setMapBrowserApiKey(final String mapBrowserApiKey) {
        this.mapBrowserApiKey = mapBrowserApiKey;
    }

    public UIElementResultVO getTheme() {
        return theme;
    }

    public void setTheme(final UIElementResultVO theme) {
        this.theme = theme;
    }

    public TranslationsData getInitialTranslations() {
        return initialTranslations;
    }

    public void setInitialTranslations(final TranslationsData initialTranslations) {
        this.initialTranslations = initialTranslations;
    }

    public List<CountryVO> getCountries() {
        return countries;
    }

    public void setCountries(final List<CountryVO> countries) {
        this.countries = countries;
    }

    public FileSizeDTO getMaxUploadSize() {
        return maxUploadSize;
    }

    public void setMaxUploadSize(final FileSizeDTO maxUploadSize) {
        this.maxUploadSize = maxUploadSize;
    }

    public DimensionsDTO getMaxImageDimensions() {
        return maxImageDimensions;
    }

    public void setMaxImageDimensions(final DimensionsDTO maxImageDimensions) {
        this.maxImageDimensions = maxImageDimensions;
    }

    public int getJpegQuality() {
        return jpegQuality;
    }

    public void setJpegQuality(final int jpegQuality) {
        this.jpegQuality = jpegQuality;
    }
}
