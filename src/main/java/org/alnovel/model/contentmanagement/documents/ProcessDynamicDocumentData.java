/*
 * Holds what is needed to generate a dynamic document for a user: the document, the user as a full
 * UserVO, and the form fields as CustomFieldDetailedVO definitions. It has the same three property
 * names as ProcessDynamicDocumentDTO, with these types in place of UserLocatorVO and
 * CustomFieldValueDTO. Each field can be set and read directly or through a descriptor bound to
 * its accessors.
 */
package org.alnovel.model.contentmanagement.documents;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.users.UserVO;

/**
 * The data to generate a dynamic document for a user
 */
public class ProcessDynamicDocumentData extends Bean {

    private static final long serialVersionUID = 427149746137163803L;

    public static final BasicProperty<DocumentVO, ProcessDynamicDocumentData> DOCUMENT = new BasicProperty<>(ProcessDynamicDocumentData.class, "document", DocumentVO.class, ProcessDynamicDocumentData::getDocument, ProcessDynamicDocumentData::setDocument);
    /**
     * Typed UserVO, while the property of the same name in ProcessDynamicDocumentDTO is typed
     * UserLocatorVO, so a value cannot be copied between the two by name without converting it.
     */
    public static final BasicProperty<UserVO, ProcessDynamicDocumentData> USER = new BasicProperty<>(ProcessDynamicDocumentData.class, "user", UserVO.class, ProcessDynamicDocumentData::getUser, ProcessDynamicDocumentData::setUser);
    public static final ListProperty<CustomFieldDetailedVO, ProcessDynamicDocumentData> FORM_FIELDS = new ListProperty<>(ProcessDynamicDocumentData.class, "formFields", CustomFieldDetailedVO.class, ProcessDynamicDocumentData::getFormFields, ProcessDynamicDocumentData::setFormFields);

    private DocumentVO document;
    private UserVO user;
    /**
     * Null until set. The list reference is stored and returned as given, without a copy.
     */
    private List<CustomFieldDetailedVO> formFields;

    public DocumentVO getDocument() {
        return document;
    }

    public List<CustomFieldDetailedVO> getFormFields() {
        return formFields;
    }

    public UserVO getUser() {
        return user;
    }

    public void setDocument(final DocumentVO document) {
        this.document = document;
    }

    public void setFormFields(final List<CustomFieldDetailedVO> formFields) {
        this.formFields = formFields;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }
}
