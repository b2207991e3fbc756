package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.contactinfos.ContactInfoVO;

/**
 * The data to run a custom operation for a contactInfo
 */
public class RunContactInfoCustomOperationData extends RunCustomOperationData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ContactInfoVO, RunContactInfoCustomOperationData> CONTACT_INFO = new BasicProperty<>(RunContactInfoCustomOperationData.class, "contactInfo", ContactInfoVO.class, RunContactInfoCustomOperationData::getContactInfo, RunContactInfoCustomOperationData::setContactInfo);

    private ContactInfoVO contactInfo;

    public ContactInfoVO getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(final ContactInfoVO contactInfo) {
        this.contactInfo = contactInfo;
    }
}
