package org.alnovel.impl.system;

import java.util.List;
import java.util.Set;

import org.alnovel.model.system.configurations.LocalizationData;
import org.alnovel.model.utils.CountryVO;

/**
 * Countries and time zones, with their names in the language of the logged user
 */
public interface LocalizationServiceLocal {

    /**
     * Returns the ISO codes of all countries
     */
    Set<String> getCountryCodes();

    /**
     * Returns the name of the country with the given code, or the code itself when unknown
     */
    String getCountryName(String countryCode);

    LocalizationData getLocalizationData(String countryCode, String timeZoneId);

    /**
     * Returns the countries, with their codes and names, sorted by name
     */
    List<CountryVO> listCountries();

    List<String> listCountryCodes();

    List<String> listTimeZoneIds();
}
