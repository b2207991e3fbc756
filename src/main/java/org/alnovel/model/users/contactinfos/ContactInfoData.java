package org.alnovel.model.users.contactinfos;

import org.alnovel.model.EntityData;

/**
 * What is needed to show contact info
 */
public class ContactInfoData extends EntityData<ContactInfoDTO> {

    private static final long serialVersionUID = -1719092209L;
}
