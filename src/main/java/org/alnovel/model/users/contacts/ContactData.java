/*
 * Bundles what is needed around one ContactDTO: the owner as a UserVO, detailed custom field
 * definitions, runnable custom operations and the ids of editable custom fields. The generic
 * argument to EntityData ties the bundle to ContactDTO. The extra fields are plain getter/setter
 * pairs registered in static descriptors.
 */
package org.alnovel.model.users.contacts;

import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.operations.RunnableCustomOperationVO;
import org.alnovel.model.users.users.UserVO;

/**
 * What is needed to show contact
 */
public class ContactData extends EntityData<ContactDTO> {

    private static final long serialVersionUID = 1596789783L;

    public static final BasicProperty<UserVO, ContactData> OWNER = new BasicProperty<>(ContactData.class, "owner", UserVO.class, ContactData::getOwner, ContactData::setOwner);
    public static final ListProperty<CustomFieldDetailedVO, ContactData> CUSTOM_FIELDS = new ListProperty<>(ContactData.class, "customFields", CustomFieldDetailedVO.class, ContactData::getCustomFields, ContactData::setCustomFields);
    public static final ListProperty<RunnableCustomOperationVO, ContactData> CUSTOM_OPERATIONS = new ListProperty<>(ContactData.class, "customOperations", RunnableCustomOperationVO.class, ContactData::getCustomOperations, ContactData::setCustomOperations);
    /**
     * SetProperty with Long elements, so under the Set contract each id appears at most once;
     * adding the same id twice leaves one entry.
     */
    public static final SetProperty<Long, ContactData> EDITABLE_CUSTOM_FIELD_IDS = new SetProperty<>(ContactData.class, "editableCustomFieldIds", Long.class, ContactData::getEditableCustomFieldIds, ContactData::setEditableCustomFieldIds);

    private UserVO owner;
    private List<CustomFieldDetailedVO> customFields;
    private List<RunnableCustomOperationVO> customOperations;
    /**
     * Null until set; with no default assigned, a null set and an empty set are distinct values
     * here.
     */
    private Set<Long> editableCustomFieldIds;

    public List<CustomFieldDetailedVO> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(final List<CustomFieldDetailedVO> customFields) {
        this.customFields = customFields;
    }

    public List<RunnableCustomOperationVO> getCustomOperations() {
        return customOperations;
    }

    public void setCustomOperations(final List<RunnableCustomOperationVO> customOperations) {
        this.customOperations = customOperations;
    }

    public Set<Long> getEditableCustomFieldIds() {
        return editableCustomFieldIds;
    }

    public void setEditableCustomFieldIds(final Set<Long> editableCustomFieldIds) {
        this.editableCustomFieldIds = editableCustomFieldIds;
    }

    public UserVO getOwner() {
        return owner;
    }

    public void setOwner(final UserVO owner) {
        this.owner = owner;
    }

}
