/*
 * Extends the run request with the contact it targets, as a ContactVO reference. It offers the
 * CONTACT property for by-name access and a constructor that sets one property.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Property;
import org.alnovel.model.users.contacts.ContactVO;

/**
 * The request to run a custom operation for a contact
 */
public class RunContactCustomOperationDTO extends RunCustomOperationDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ContactVO, RunContactCustomOperationDTO> CONTACT = new BasicProperty<>(RunContactCustomOperationDTO.class, "contact", ContactVO.class, RunContactCustomOperationDTO::getContact, RunContactCustomOperationDTO::setContact);

    private ContactVO contact;

    public RunContactCustomOperationDTO() {
    }

    /**
     * The ? super bound admits properties of superclasses too, so a request can be started from an
     * inherited property as well as from CONTACT.
     */
    public <T> RunContactCustomOperationDTO(final Property<T, ? super RunContactCustomOperationDTO> property, final T value) {
        set(property, value);
    }

    public ContactVO getContact() {
        return contact;
    }

    public void setContact(final ContactVO contact) {
        this.contact = contact;
    }
}
