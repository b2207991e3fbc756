/*
 * Extends the run request with the contact info it targets, as a ContactInfoVO. It offers a
 * CONTACT_INFO property and a constructor that sets one property from the start.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Property;
import org.alnovel.model.users.contactinfos.ContactInfoVO;

/**
 * The request to run a custom operation for a contactInfo
 */
public class RunContactInfoCustomOperationDTO extends RunCustomOperationDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ContactInfoVO, RunContactInfoCustomOperationDTO> CONTACT_INFO = new BasicProperty<>(RunContactInfoCustomOperationDTO.class, "contactInfo", ContactInfoVO.class, RunContactInfoCustomOperationDTO::getContactInfo, RunContactInfoCustomOperationDTO::setContactInfo);

    private ContactInfoVO contactInfo;

    public RunContactInfoCustomOperationDTO() {
    }

    /**
     * The ? super bound also accepts properties declared on superclasses; the property and value
     * go to the inherited set method.
     */
    public <T> RunContactInfoCustomOperationDTO(final Property<T, ? super RunContactInfoCustomOperationDTO> property, final T value) {
        set(property, value);
    }

    public ContactInfoVO getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(final ContactInfoVO contactInfo) {
        this.contactInfo = contactInfo;
    }
}
