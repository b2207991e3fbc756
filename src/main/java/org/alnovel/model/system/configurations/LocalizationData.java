/*
 * Carries the country map, the selected country, the time zones offered for it and the chosen time
 * zone id. It declares no property constants, only getters and setters.
 */
package org.alnovel.model.system.configurations;

import java.util.List;
import java.util.Map;

import org.alnovel.model.Bean;

/**
 * The countries, by code with their names in the user language, and the time zones of the chosen country
 */
public class LocalizationData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The Map implementation passed to the setter decides the iteration order, and so the order in
     * which countries come out of getCountries.
     */
    private Map<String, String> countries;
    private String country;
    private String timeZoneId;
    /**
     * Nothing here checks that timeZoneId is one of timeZones, or that timeZones belongs to
     * country.
     */
    private List<String> timeZones;

    public Map<String, String> getCountries() {
        return countries;
    }

    public String getCountry() {
        return country;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public List<String> getTimeZones() {
        return timeZones;
    }

    public void setCountries(final Map<String, String> countries) {
        this.countries = countries;
    }

    public void setCountry(final String country) {
        this.country = country;
    }

    public void setTimeZoneId(final String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public void setTimeZones(final List<String> timeZones) {
        this.timeZones = timeZones;
    }
}
