/*
 * Search filter form holding a single radio group that sets the reference type on the query,
 * listing every ReferenceType value. A type change clears the query's period and levels, which the
 * search page sets from a statistics click, so that narrowing does not carry over to the other
 * type. Other classes attach extra change handlers through addReferenceTypeHandler.
 */
package org.alnovel.client.app.users.references;

import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.Arrays;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.references.GeneralReferenceQuery;
import org.alnovel.model.users.references.ReferenceType;
import org.alnovel.model.users.references.TransactionFeedbackQuery;

public class TransactionFeedbacksSearchFilters extends SearchFiltersForm<TransactionFeedbackQuery> {
    private RadioButtonGroupField<ReferenceType> referenceType = bind(GeneralReferenceQuery.REFERENCE_TYPE,
            new RadioButtonGroupField<ReferenceType>(message(UsersKeys.References.REFERENCE_TYPE)));

    public TransactionFeedbacksSearchFilters(final TransactionFeedbackQuery query) {
        super(1, query);

        // This reset handler is registered in the constructor, before any handler added through
        // addReferenceTypeHandler.
        referenceType.addChangeHandler(event -> {
            getModel().setPeriod(null);
            getModel().setLevels(null);
        });
        referenceType.setOptions(Arrays.asList(ReferenceType.values()));
        add(referenceType);
    }

    public void addReferenceTypeHandler(ChangeHandler handler) {
        referenceType.addChangeHandler(handler);
    }
}
