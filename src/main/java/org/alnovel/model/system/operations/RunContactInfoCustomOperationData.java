/*
 * Adds the contact info to the run data, typed as ContactInfoDetailedVO, whereas the request and
 * params for this scope hold a ContactInfoVO.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.contactinfos.ContactInfoDetailedVO;

/**
 * The data to run a custom operation for a contactInfo
 */
public class RunContactInfoCustomOperationData extends RunCustomOperationData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ContactInfoDetailedVO, RunContactInfoCustomOperationData> CONTACT_INFO = new BasicProperty<>(RunContactInfoCustomOperationData.class, "contactInfo", ContactInfoDetailedVO.class, RunContactInfoCustomOperationData::getContactInfo, RunContactInfoCustomOperationData::setContactInfo);

    /**
     * Null until set; getter and setter pass the reference through without checks or copies.
     */
    private ContactInfoDetailedVO contactInfo;

    public ContactInfoDetailedVO getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(final ContactInfoDetailedVO contactInfo) {
        this.contactInfo = contactInfo;
    }
}
