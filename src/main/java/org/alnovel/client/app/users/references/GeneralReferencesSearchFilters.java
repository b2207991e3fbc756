/*
 * Filter form with a single radio group for the reference type, bound to the query's
 * REFERENCE_TYPE property. Changing the type clears the query's period and levels. Those are the
 * narrowings the statistics table sets, so they do not carry over from one type to the other.
 * Pages can attach further reactions through addReferenceTypeHandler.
 */
package org.alnovel.client.app.users.references;

import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.Arrays;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.references.GeneralReferenceQuery;
import org.alnovel.model.users.references.ReferenceType;

public class GeneralReferencesSearchFilters extends SearchFiltersForm<GeneralReferenceQuery> {
    private RadioButtonGroupField<ReferenceType> referenceType = bind(GeneralReferenceQuery.REFERENCE_TYPE, new RadioButtonGroupField<ReferenceType>(message(UsersKeys.References.REFERENCE_TYPE)));

    public GeneralReferencesSearchFilters(GeneralReferenceQuery query) {
        super(1, query);
        // Resets the level and period filters on the model whenever the selected reference type
        // changes.
        referenceType.addChangeHandler(e -> {
            getModel().setPeriod(null);
            getModel().setLevels(null);
        });
        referenceType.setOptions(Arrays.asList(ReferenceType.values()));

        add(referenceType);
    }

    /**
     * Lets the owning page react to type changes as well; the search page uses it to toggle the
     * remove column.
     */
    public void addReferenceTypeHandler(ChangeHandler referenceTypeHandler) {
        referenceType.addChangeHandler(referenceTypeHandler);
    }

}
