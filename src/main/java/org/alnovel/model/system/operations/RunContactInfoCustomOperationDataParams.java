/*
 * Adds the contact info, as a ContactInfoVO reference, to the parameters identifying an operation
 * to run, with a CONTACT_INFO property for by-name access.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.contactinfos.ContactInfoVO;

/**
 * Identifies a custom operation to run for a contactInfo
 */
public class RunContactInfoCustomOperationDataParams extends RunCustomOperationDataParams {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ContactInfoVO, RunContactInfoCustomOperationDataParams> CONTACT_INFO = new BasicProperty<>(RunContactInfoCustomOperationDataParams.class, "contactInfo", ContactInfoVO.class, RunContactInfoCustomOperationDataParams::getContactInfo, RunContactInfoCustomOperationDataParams::setContactInfo);

    /**
     * Null until set; the setter stores the given reference as is.
     */
    private ContactInfoVO contactInfo;

    public ContactInfoVO getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(final ContactInfoVO contactInfo) {
        this.contactInfo = contactInfo;
    }
}
