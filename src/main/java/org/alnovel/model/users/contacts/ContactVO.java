/*
 * Carries a contact entry as an entity view: the inherited id, the user the entry points at, and
 * that entry's custom field values. The two static descriptors pair each field's name and value
 * type with its getter and setter references, so code that handles properties by name can reach
 * them.
 */
package org.alnovel.model.users.contacts;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.users.UserVO;

/**
 * A view of contact
 */
public class ContactVO extends EntityVO {

    private static final long serialVersionUID = 141855335L;

    public static final BasicProperty<UserVO, ContactVO> CONTACT = new BasicProperty<>(ContactVO.class, "contact", UserVO.class, ContactVO::getContact, ContactVO::setContact);
    public static final ListProperty<CustomFieldValueVO, ContactVO> CUSTOM_VALUES = new ListProperty<>(ContactVO.class, "customValues", CustomFieldValueVO.class, ContactVO::getCustomValues, ContactVO::setCustomValues);

    private UserVO contact;
    private List<CustomFieldValueVO> customValues;

    public ContactVO() {
    }

    /**
     * Sets only the inherited id; contact and customValues stay null until set.
     */
    public ContactVO(final Long id) {
        setId(id);
    }

    public UserVO getContact() {
        return contact;
    }

    public void setContact(final UserVO contact) {
        this.contact = contact;
    }

    public List<CustomFieldValueVO> getCustomValues() {
        return customValues;
    }

    public void setCustomValues(final List<CustomFieldValueVO> customValues) {
        this.customValues = customValues;
    }

}
