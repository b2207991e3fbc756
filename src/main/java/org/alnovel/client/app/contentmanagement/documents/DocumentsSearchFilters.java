/*
 * Search form bound to a DocumentQuery, with up to three filters: the document range, a
 * multi-selection of categories, and keywords. The anchor and the search data decide at
 * construction whether the range is shown, and changing the range shows or hides the categories.
 * Afterwards the owning page can read a single chosen category, hide the categories or replace
 * their options.
 */
package org.alnovel.client.app.contentmanagement.documents;

import java.util.List;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.EnumRadioButtonGroupField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.contentmanagement.documents.DocumentQuery;
import org.alnovel.model.contentmanagement.documents.DocumentRange;
import org.alnovel.model.contentmanagement.documents.DocumentSearchData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.CollectionHelper;

/**
 * Filters of the documents search: the kind of documents, their categories and keywords
 */
public class DocumentsSearchFilters extends SearchFiltersForm<DocumentQuery> {

    private final MultiSelectionField<DocumentCategoryVO> categories;
    private final EnumRadioButtonGroupField<DocumentRange> range;

    public DocumentsSearchFilters(final DocumentSearchData data, final PageAnchor<?> anchor) {
        super(1, data.getQuery());
        final boolean systemDocuments = anchor == DocumentsPageAnchor.SYSTEM_DOCUMENTS;
        // The range field is always created and bound, even when it is not added, so the change
        // handler below always has a field to listen on.
        range = bind(DocumentQuery.DOCUMENT_RANGE, new EnumRadioButtonGroupField<>(DocumentRange.class, message(ContentManagementKeys.Documents.NATURE)));
        // The range is added only on the SYSTEM_DOCUMENTS anchor, and only when the data allows
        // managing individual documents.
        if (systemDocuments && data.isCanManageIndividual()) {
            add(range);
        }
        categories = bind(DocumentQuery.CATEGORIES, new MultiSelectionField<>(message(ContentManagementKeys.Documents.CATEGORY)));
        categories.setEmptyLabel(message(GeneralKeys.Ui.ALL));
        categories.setOptions(data.getViewCategories());
        add(categories);
        // The categories stay visible for every range value except INDIVIDUAL, including a null
        // value.
        range.addChangeHandler(event -> setVisible(categories, range.getValue() != DocumentRange.INDIVIDUAL));
        add(bind(QueryParameters.KEYWORDS, new TextField(message(GeneralKeys.Ui.KEYWORDS))));
    }

    /**
     * Returns the category selected, when only one is
     */
    public DocumentCategoryVO getSelectedCategory() {
        // Example: with exactly one category selected, that category is returned; with none or
        // with two, the result is null.
        return CollectionHelper.size(categories.getValue()) == 1 ? CollectionHelper.first(categories.getValue()) : null;
    }

    /**
     * Hides the categories, which don't apply to individual documents
     */
    public void hideCategories() {
        setVisible(categories, false);
    }

    /**
     * Sets the categories the documents may be searched in
     */
    public void setDocumentCategoryOptions(final List<DocumentCategoryVO> options) {
        categories.setOptions(options);
    }
}
