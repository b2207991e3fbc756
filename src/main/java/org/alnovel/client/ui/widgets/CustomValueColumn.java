/*
 * Provides a table column that shows one custom field's value for each row. The heading is the
 * field's name. For each row, the row's list of custom field values is read through the given
 * property, the entry for this field is found with CustomFieldHelper, formatted by ClientFormatter
 * and cut down by StringHelper.truncate with a limit of 90.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.StringHelper;

/**
 * Column that resolves its text from a list of custom field values
 */
public class CustomValueColumn<T extends Bean> extends TextColumn<T> {

    /**
     * The one custom field this column shows, fixed for the column's life.
     */
    private final CustomFieldVO field;
    private final ListProperty<CustomFieldValueVO, ? super T> customValuesProperty;

    public CustomValueColumn(final CustomFieldVO field, final ListProperty<CustomFieldValueVO,? super T> customValuesProperty) {
        this.field = field;
        setHeading(field.getName());
        this.customValuesProperty = customValuesProperty;
    }

    @Override
    public String resolveText(final T row, final int rowIndex, final boolean appendToDom) {
        // The lookup runs on every call, so each rendered cell searches that row's value list
        // again.
        final String text = ClientFormatter.getInstance().format(
                CustomFieldHelper.findValue(field, row.get(customValuesProperty)));
        return StringHelper.truncate(text, 90);
    }

}
