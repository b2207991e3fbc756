/*
 * Holds the contact info settings of a full profile: the detailed custom fields, a maximum count
 * and a single contact info DTO. Unlike the address settings, it has no required flag.
 */
package org.alnovel.server.model.users.users;

import java.util.List;

import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;

/**
 * The contact info settings of a full profile
 */
public class UserProfileContactInfosData {

    /**
     * The list is stored by reference and may be null.
     */
    private List<CustomFieldDetailedVO> customFields;
    /**
     * Starts at 0 and is stored as given, without any range check.
     */
    private int maxContactInfos;
    /**
     * One DTO, kept apart from the contactInfos list of SaveFullProfileData.
     */
    private ContactInfoDTO contactInfo;

    public List<CustomFieldDetailedVO> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(final List<CustomFieldDetailedVO> customFields) {
        this.customFields = customFields;
    }

    public int getMaxContactInfos() {
        return maxContactInfos;
    }

    public void setMaxContactInfos(final int maxContactInfos) {
        this.maxContactInfos = maxContactInfos;
    }

    public ContactInfoDTO getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(final ContactInfoDTO contactInfo) {
        this.contactInfo = contactInfo;
    }
}
