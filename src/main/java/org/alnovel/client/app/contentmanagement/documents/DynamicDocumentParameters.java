/*
 * Form panel for processing a dynamic document. It shows the document description when it is not
 * blank, one editor per form field and a submit button. The values in customValues are the
 * editors' bound values, so a caller, typically inside the submit click handler, reads
 * getCustomValues to collect what the user entered. The submit button is created in the
 * constructor, so setSubmitClickHandler can be called on any constructed instance.
 */
package org.alnovel.client.app.contentmanagement.documents;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.HTML;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.CustomValueField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.StringHelper;

public class DynamicDocumentParameters extends FieldsPanel {

    private ProcessDynamicDocumentData data;
    private List<CustomFieldValueDTO> customValues;
    private ActionButton submit;

    public DynamicDocumentParameters(ProcessDynamicDocumentData data) {
        this.data = data;
        initComponents();
    }

    /**
     * Returns the custom field values bound to the form editors
     */
    public List<CustomFieldValueDTO> getCustomValues() {
        return customValues;
    }

    public void setHTMLContent(String content) {
        // Each call appends a new preview widget after the existing content, and earlier previews
        // are not removed.
        HTML documentPreview = new HTML(content);
        documentPreview.setStyleName("documentPreview");
        documentPreview.setWidth("80%");
        add(documentPreview);
    }

    public void setSubmitClickHandler(ClickHandler handler) {
        submit.addClickHandler(handler);
    }

    private void initComponents() {
        // The details column is shown only when at least one form field carries information.
        setShowDetailsColumn(CustomFieldHelper.hasAnyFieldWithInformation(data.getFormFields()));

        // Description
        if (StringHelper.isNotBlank(data.getDocument().getDescription())) {
            add(new LabelField(GeneralKeys.Ui.DESCRIPTION, data.getDocument().getDescription()));
        }

        // Custom fields
        customValues = new ArrayList<CustomFieldValueDTO>();

        // Editors are added in the iteration order of the returned map, so customValues keeps the
        // same order as the editors on screen.
        Map<CustomFieldDetailedVO, CustomValueField> editors = WebCustomFieldHelper.createEditors(data.getFormFields(), null);
        for (CustomValueField editor : editors.values()) {
            // The editor's bound value object is stored, which is why getCustomValues reflects
            // what is typed into the editors.
            customValues.add(editor.getBoundValue());
            add(editor);
        }

        // The submit button
        submit = new ActionButton(message(GeneralKeys.Ui.SUBMIT));
        addAction(submit);
    }

}
