/*
 * Holds the saved form of a contact: the owner as a UserLocatorVO, the contacted user as a UserVO
 * and the custom field values. The three fields are plain getter/setter pairs, each registered in
 * a static descriptor by name.
 */
package org.alnovel.model.users.contacts;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;

/**
 * The data of contact that is saved
 */
public class ContactDTO extends EntityDTO {

    private static final long serialVersionUID = -777285767L;

    /**
     * The owner's type is UserLocatorVO here but UserVO in ContactData and ContactDetailedVO, so a
     * value cannot pass between those descriptors without conversion.
     */
    public static final BasicProperty<UserLocatorVO, ContactDTO> OWNER = new BasicProperty<>(ContactDTO.class, "owner", UserLocatorVO.class, ContactDTO::getOwner, ContactDTO::setOwner);
    public static final BasicProperty<UserVO, ContactDTO> CONTACT = new BasicProperty<>(ContactDTO.class, "contact", UserVO.class, ContactDTO::getContact, ContactDTO::setContact);
    public static final ListProperty<CustomFieldValueDTO, ContactDTO> CUSTOM_VALUES = new ListProperty<>(ContactDTO.class, "customValues", CustomFieldValueDTO.class, ContactDTO::getCustomValues, ContactDTO::setCustomValues);

    private UserLocatorVO owner;
    private UserVO contact;
    /**
     * Stored by reference as given, and null until set.
     */
    private List<CustomFieldValueDTO> customValues;

    public UserVO getContact() {
        return contact;
    }

    public void setContact(final UserVO contact) {
        this.contact = contact;
    }

    public List<CustomFieldValueDTO> getCustomValues() {
        return customValues;
    }

    public void setCustomValues(final List<CustomFieldValueDTO> customValues) {
        this.customValues = customValues;
    }

    public UserLocatorVO getOwner() {
        return owner;
    }

    public void setOwner(final UserLocatorVO owner) {
        this.owner = owner;
    }

}
