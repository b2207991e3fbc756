package org.alnovel.client.ui.widgets;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.model.system.configurations.LocalizationData;

/**
 * Allows selecting a time zone, among the ones of the country of the localization data. Tied to a
 * country field, the time zones are only offered while that country is selected.
 */
public class TimeZoneSelectionField extends SingleSelectionField<String> {

    private LocalizationData data;

    public TimeZoneSelectionField(final String label, final LocalizationData data, final String emptyLabel) {
        super(label, true);
        this.data = data;
        setEmptyLabel(emptyLabel);
        setOptions(timeZones());
    }

    /**
     * Ties this field to the country field: the time zones are those of the data's country, so
     * another country offers none
     */
    public void setCountrySelectionField(final CountrySelectionField country) {
        country.addChangeHandler(event -> {
            final boolean sameCountry = data != null && Objects.equals(country.getValue(), data.getCountry());
            if (sameCountry) {
                setOptions(timeZones());
            } else {
                clearAndUpdate();
                setOptions(new ArrayList<String>());
            }
        });
    }

    private List<String> timeZones() {
        return data == null || data.getTimeZones() == null ? new ArrayList<>() : new ArrayList<>(data.getTimeZones());
    }
}
