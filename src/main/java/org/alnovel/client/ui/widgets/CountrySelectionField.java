/*
 * Offers country codes as options, labeled through the same code-to-name map. The map comes from
 * the given localization data, or from the application's countries when the data or its map is
 * missing.
 */
package org.alnovel.client.ui.widgets;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.alnovel.client.Alnovel;
import org.alnovel.model.system.configurations.LocalizationData;

/**
 * Allows selecting a country, by its code, among the countries of the localization data
 */
public class CountrySelectionField extends SingleSelectionField<String> {

    public CountrySelectionField(final String label, final LocalizationData data, final String emptyLabel) {
        super(label, true);
        setEmptyLabel(emptyLabel);
        final Map<String, String> countries = data == null || data.getCountries() == null ? Alnovel.getCountries() : data.getCountries();
        setOptionResolver(new ValueOptionResolver<String>(new MappingLabelResolver<>(countries)));
        // A null map gives no options instead of failing.
        final List<String> codes = countries == null ? new ArrayList<>() : new ArrayList<>(countries.keySet());
        setOptions(codes);
    }
}
