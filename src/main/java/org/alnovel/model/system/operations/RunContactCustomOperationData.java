/*
 * Adds the contact to the run data; unlike the request and params, which take a ContactVO, this
 * holds the ContactDetailedVO type.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.contacts.ContactDetailedVO;

/**
 * The data to run a custom operation for a contact
 */
public class RunContactCustomOperationData extends RunCustomOperationData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ContactDetailedVO, RunContactCustomOperationData> CONTACT = new BasicProperty<>(RunContactCustomOperationData.class, "contact", ContactDetailedVO.class, RunContactCustomOperationData::getContact, RunContactCustomOperationData::setContact);

    /**
     * Null until set; the setter keeps the given reference without checks or copying.
     */
    private ContactDetailedVO contact;

    public ContactDetailedVO getContact() {
        return contact;
    }

    public void setContact(final ContactDetailedVO contact) {
        this.contact = contact;
    }
}
