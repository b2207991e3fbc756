/*
 * Carries the input for generating a dynamic document: which document, which user, and the values
 * entered in its form fields. The user is given as a UserLocatorVO and each field value as a
 * CustomFieldValueDTO. ProcessDynamicDocumentData holds the full UserVO and CustomFieldDetailedVO
 * definitions for the same three property names. Each field can be set and read directly or
 * through its static descriptor, which binds the property name and type to the accessor method
 * references.
 */
package org.alnovel.model.contentmanagement.documents;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * The parameters to generate a dynamic document for a user, with the values of its form fields
 */
public class ProcessDynamicDocumentDTO extends Bean {

    private static final long serialVersionUID = -495561330998789687L;

    public static final BasicProperty<DocumentVO, ProcessDynamicDocumentDTO> DOCUMENT = new BasicProperty<>(ProcessDynamicDocumentDTO.class, "document", DocumentVO.class, ProcessDynamicDocumentDTO::getDocument, ProcessDynamicDocumentDTO::setDocument);
    public static final BasicProperty<UserLocatorVO, ProcessDynamicDocumentDTO> USER = new BasicProperty<>(ProcessDynamicDocumentDTO.class, "user", UserLocatorVO.class, ProcessDynamicDocumentDTO::getUser, ProcessDynamicDocumentDTO::setUser);
    /**
     * A ListProperty whose element type is CustomFieldValueDTO, rather than a BasicProperty of
     * List, so the descriptor records the type of the elements.
     */
    public static final ListProperty<CustomFieldValueDTO, ProcessDynamicDocumentDTO> FORM_FIELDS = new ListProperty<>(ProcessDynamicDocumentDTO.class, "formFields", CustomFieldValueDTO.class, ProcessDynamicDocumentDTO::getFormFields, ProcessDynamicDocumentDTO::setFormFields);

    private DocumentVO document;
    private UserLocatorVO user;
    /**
     * Null until set. setFormFields keeps the caller's list and getFormFields returns that same
     * list, without a copy.
     */
    private List<CustomFieldValueDTO> formFields;

    public DocumentVO getDocument() {
        return document;
    }

    public List<CustomFieldValueDTO> getFormFields() {
        return formFields;
    }

    public UserLocatorVO getUser() {
        return user;
    }

    public void setDocument(final DocumentVO document) {
        this.document = document;
    }

    public void setFormFields(final List<CustomFieldValueDTO> formFields) {
        this.formFields = formFields;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }
}
