/*
 * Extends DocumentData with two lists used to edit a dynamic document: the form fields as
 * CustomFieldVO and the parameters as ParameterVO. Each list can be set and read through its
 * getter and setter or through its ListProperty descriptor. That descriptor binds the property
 * name and the element type to those same method references.
 */
package org.alnovel.model.contentmanagement.documents;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.utils.ParameterVO;

/**
 * The data to edit a dynamic document: its form fields and the variables its page can use
 */
public class DynamicDocumentData extends DocumentData {

    private static final long serialVersionUID = 292870382128655956L;

    public static final ListProperty<CustomFieldVO, DynamicDocumentData> FORM_FIELDS = new ListProperty<>(DynamicDocumentData.class, "formFields", CustomFieldVO.class, DynamicDocumentData::getFormFields, DynamicDocumentData::setFormFields);
    public static final ListProperty<ParameterVO, DynamicDocumentData> PARAMETERS = new ListProperty<>(DynamicDocumentData.class, "parameters", ParameterVO.class, DynamicDocumentData::getParameters, DynamicDocumentData::setParameters);

    /**
     * Both lists are null until set. The setters keep the caller's list reference and the getters
     * return that same reference, so a change made through either side is seen by the other.
     */
    private List<CustomFieldVO> formFields;
    private List<ParameterVO> parameters;

    public List<CustomFieldVO> getFormFields() {
        return formFields;
    }

    public List<ParameterVO> getParameters() {
        return parameters;
    }

    public void setFormFields(final List<CustomFieldVO> formFields) {
        this.formFields = formFields;
    }

    public void setParameters(final List<ParameterVO> parameters) {
        this.parameters = parameters;
    }
}
