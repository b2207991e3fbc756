package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.contacts.ContactVO;

/**
 * The data to run a custom operation for a contact
 */
public class RunContactCustomOperationData extends RunCustomOperationData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ContactVO, RunContactCustomOperationData> CONTACT = new BasicProperty<>(RunContactCustomOperationData.class, "contact", ContactVO.class, RunContactCustomOperationData::getContact, RunContactCustomOperationData::setContact);

    private ContactVO contact;

    public ContactVO getContact() {
        return contact;
    }

    public void setContact(final ContactVO contact) {
        this.contact = contact;
    }
}
