/*
 * Serves country codes, country names and time zone ids to forms and other services. The codes and
 * ids are read once from the platform's tables into sorted lists that cannot be changed. Country
 * names are computed on each call in the locale of the session's language, with English as the
 * fallback. getLocalizationData bundles the named countries and the zone ids with the chosen
 * country and zone.
 */
package org.alnovel.impl.system;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

import org.alnovel.entities.system.Language;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.model.system.configurations.LocalizationData;
import org.alnovel.model.utils.CountryVO;
import org.alnovel.utils.StringHelper;

/**
 * Implementation class for {@link LocalizationServiceLocal}: the countries (by their ISO 3166 codes, named in the language of the
 * session) and the time zones known to the platform
 */
@Service
public class LocalizationServiceImpl extends BaseServiceImpl implements LocalizationServiceLocal {

    /**
     * The codes are sorted by code, not by name, so "AD" comes before "AE"; the list is shared by
     * every caller.
     */
    private static final List<String> COUNTRY_CODES = Collections.unmodifiableList(Arrays.stream(Locale.getISOCountries()).sorted().collect(Collectors.toList()));
    /**
     * Ids starting with "SystemV/" are dropped, and the remaining ids are sorted as plain strings.
     */
    private static final List<String> TIME_ZONE_IDS = Collections.unmodifiableList(Arrays.stream(TimeZone.getAvailableIDs())
            .filter(id -> !id.startsWith("SystemV/")).sorted().collect(Collectors.toList()));

    @Override
    public Set<String> getCountryCodes() {
        // A LinkedHashSet copy keeps the code order, and callers can change it without touching
        // the shared list.
        return new LinkedHashSet<>(COUNTRY_CODES);
    }

    @Override
    public String getCountryName(final String countryCode) {
        // Blank input is returned unchanged, so null stays null and an empty code is never turned
        // into a Locale.
        if (StringHelper.isBlank(countryCode)) {
            return countryCode;
        }
        return new Locale("", countryCode).getDisplayCountry(displayLocale());
    }

    @Override
    public LocalizationData getLocalizationData(final String countryCode, final String timeZoneId) {
        final LocalizationData data = new LocalizationData();
        final Map<String, String> countries = new LinkedHashMap<>();
        // The map is filled in the name order that listCountries produces, and LinkedHashMap keeps
        // that order when the form shows it.
        listCountries().forEach(country -> countries.put(country.getCode(), country.getName()));
        data.setCountries(countries);
        data.setCountry(countryCode);
        data.setTimeZones(listTimeZoneIds());
        data.setTimeZoneId(timeZoneId);
        return data;
    }

    /**
     * Returns the countries, sorted by name
     */
    @Override
    public List<CountryVO> listCountries() {
        final Locale locale = displayLocale();
        // The names depend on the session's language, so the sorted order can differ from one
        // language to another.
        return COUNTRY_CODES.stream().map(code -> {
            final CountryVO country = new CountryVO();
            country.setCode(code);
            country.setName(new Locale("", code).getDisplayCountry(locale));
            return country;
        }).sorted(Comparator.comparing(CountryVO::getName)).collect(Collectors.toList());
    }

    @Override
    public List<String> listCountryCodes() {
        // This returns the shared list itself; any attempt to modify it throws
        // UnsupportedOperationException.
        return COUNTRY_CODES;
    }

    @Override
    public List<String> listTimeZoneIds() {
        return TIME_ZONE_IDS;
    }

    /**
     * The locale of the language of the session
     */
    private Locale displayLocale() {
        final ConfigurationAccessor configuration = getConfiguration();
        final Language language = configuration == null ? null : configuration.getLanguage();
        // English is used when there is no configuration, no language, or a language without a
        // template.
        return language == null || language.getTemplate() == null ? Locale.ENGLISH : Locale.forLanguageTag(language.getTemplate().getLocale('-'));
    }
}
