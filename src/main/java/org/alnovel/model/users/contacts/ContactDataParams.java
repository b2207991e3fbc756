/*
 * Carries two user locators, owner and contact, as the parameters for contact data. Each is a
 * plain getter/setter pair with its own descriptor.
 */
package org.alnovel.model.users.contacts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Parameters for contact data
 */
public class ContactDataParams extends Bean {

    private static final long serialVersionUID = 1465650506L;

    public static final BasicProperty<UserLocatorVO, ContactDataParams> OWNER = new BasicProperty<>(ContactDataParams.class, "owner", UserLocatorVO.class, ContactDataParams::getOwner, ContactDataParams::setOwner);
    public static final BasicProperty<UserLocatorVO, ContactDataParams> CONTACT = new BasicProperty<>(ContactDataParams.class, "contact", UserLocatorVO.class, ContactDataParams::getContact, ContactDataParams::setContact);

    /**
     * Both fields share the type UserLocatorVO, so the compiler cannot tell them apart. Keep each
     * of OWNER and CONTACT paired with its own accessors.
     */
    private UserLocatorVO owner;
    private UserLocatorVO contact;

    public UserLocatorVO getContact() {
        return contact;
    }

    public void setContact(final UserLocatorVO contact) {
        this.contact = contact;
    }

    public UserLocatorVO getOwner() {
        return owner;
    }

    public void setOwner(final UserLocatorVO owner) {
        this.owner = owner;
    }

}
