/*
 * Holds three independent lists for setting up an installation: countries, languages and time zone
 * strings. Each list is stored and read back as given, and stays null until its setter runs.
 */
package org.alnovel.model.system.setup;

import java.util.List;

import org.alnovel.model.Bean;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.utils.CountryVO;

/**
 * The data to set up a new installation
 */
public class SetupData extends Bean {

    private static final long serialVersionUID = 1L;

    private List<CountryVO> countries;
    private List<LanguageVO> languages;
    /**
     * Time zones are bare strings, while countries and languages are value objects.
     */
    private List<String> timeZones;

    public List<CountryVO> getCountries() {
        return countries;
    }

    public List<LanguageVO> getLanguages() {
        return languages;
    }

    public List<String> getTimeZones() {
        return timeZones;
    }

    public void setCountries(final List<CountryVO> countries) {
        this.countries = countries;
    }

    public void setLanguages(final List<LanguageVO> languages) {
        this.languages = languages;
    }

    public void setTimeZones(final List<String> timeZones) {
        this.timeZones = timeZones;
    }
}
