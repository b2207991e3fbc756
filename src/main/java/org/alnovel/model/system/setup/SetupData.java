package org.alnovel.model.system.setup;

import java.util.List;
import java.util.Map;

import org.alnovel.model.Bean;
import org.alnovel.model.system.languages.LanguageVO;

/**
 * The data to set up a new installation
 */
public class SetupData extends Bean {

    private static final long serialVersionUID = 1L;

    private Map<String, String> countries;
    private List<LanguageVO> languages;
    private List<String> timeZones;

    public Map<String, String> getCountries() {
        return countries;
    }

    public List<LanguageVO> getLanguages() {
        return languages;
    }

    public List<String> getTimeZones() {
        return timeZones;
    }

    public void setCountries(final Map<String, String> countries) {
        this.countries = countries;
    }

    public void setLanguages(final List<LanguageVO> languages) {
        this.languages = languages;
    }

    public void setTimeZones(final List<String> timeZones) {
        this.timeZones = timeZones;
    }
}
