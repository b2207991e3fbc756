/*
 * Adds the contact, as a ContactVO reference, to the parameters identifying an operation to run,
 * with a CONTACT property for by-name access.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.contacts.ContactVO;

/**
 * Identifies a custom operation to run for a contact
 */
public class RunContactCustomOperationDataParams extends RunCustomOperationDataParams {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ContactVO, RunContactCustomOperationDataParams> CONTACT = new BasicProperty<>(RunContactCustomOperationDataParams.class, "contact", ContactVO.class, RunContactCustomOperationDataParams::getContact, RunContactCustomOperationDataParams::setContact);

    /**
     * Starts null; getter and setter pass the same reference through unchanged.
     */
    private ContactVO contact;

    public ContactVO getContact() {
        return contact;
    }

    public void setContact(final ContactVO contact) {
        this.contact = contact;
    }
}
