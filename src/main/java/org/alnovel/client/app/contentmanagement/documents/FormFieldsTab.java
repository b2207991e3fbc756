package org.alnovel.client.app.contentmanagement.documents;

import org.alnovel.client.ui.PageTab;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.contentmanagement.documents.DynamicDocumentData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * Lists the form fields that a dynamic document asks for when processed
 */
public class FormFieldsTab extends PageTab {

    private final DynamicDocumentData data;

    public FormFieldsTab(final DynamicDocumentData data) {
        super("formFields");
        this.data = data;
    }

    @Override
    protected void initialize() {
        final DataTable<CustomFieldVO> results = new DataTable<>();
        results.addColumn(new PropertyColumn<>(GeneralKeys.Ui.NAME, NamedEntityVO.NAME));
        results.addColumn(new PropertyColumn<>(GeneralKeys.Ui.FIELD, CustomFieldVO.TYPE));
        add(results);
        results.render(data.getFormFields());
    }
}
