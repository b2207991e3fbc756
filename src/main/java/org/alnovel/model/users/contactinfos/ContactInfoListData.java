package org.alnovel.model.users.contactinfos;

import org.alnovel.model.Bean;

/**
 * What is needed to show contact info list
 */
public class ContactInfoListData extends Bean {

    private static final long serialVersionUID = -606565276L;
}
