package org.alnovel.client.ui.panels;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.general.GeneralKeys;

/**
 * Search filters with basic and advanced fields. The advanced ones are shown only after the user
 * asks for the advanced search.
 */
public abstract class BasicAdvancedSearchFiltersForm<Q extends QueryParameters> extends SearchFiltersForm<Q> {

    private List<Field<?>> advancedFields = new ArrayList<>();
    private boolean basic = true;
    private ActionButton toggle;

    public BasicAdvancedSearchFiltersForm(final int columns, final Q query) {
        super(columns, query);
    }

    /**
     * Adds an advanced field
     */
    public void addAdvanced(final Field<?> field) {
        add(field);
        markAdvancedField(field);
    }

    public boolean isBasic() {
        return basic;
    }

    /**
     * Marks an added field as advanced, hiding it in the basic search
     */
    public void markAdvancedField(final Field<?> field) {
        if (field == null || advancedFields.contains(field)) {
            return;
        }
        advancedFields.add(field);
        if (toggle == null) {
            toggle = addAction(message(GeneralKeys.Ui.SEARCH_ADVANCED), query -> setBasic(!basic), ActionPanel.Position.LEFT);
        }
        setVisible(field, !basic && shouldMakeAdvancedFieldVisible(field));
    }

    public void markAdvancedFields(final Field<?>... fields) {
        for (final Field<?> field : fields) {
            markAdvancedField(field);
        }
    }

    /**
     * Switches between the basic and the advanced search. Going back to the basic search clears
     * the advanced fields.
     */
    public void setBasic(final boolean basic) {
        this.basic = basic;
        boolean cleared = false;
        for (final Field<?> field : advancedFields) {
            setVisible(field, !basic && shouldMakeAdvancedFieldVisible(field));
            if (basic && field.getValue() != null) {
                field.clearAndUpdate();
                cleared = true;
            }
        }
        if (toggle != null) {
            toggle.setText(message(basic ? GeneralKeys.Ui.SEARCH_ADVANCED : GeneralKeys.Ui.SEARCH_BASIC));
        }
        if (cleared) {
            updateSearchResults();
        }
    }

    /**
     * Returns whether the advanced field is shown in the advanced search
     */
    protected boolean shouldMakeAdvancedFieldVisible(final Field<?> field) {
        return true;
    }
}
