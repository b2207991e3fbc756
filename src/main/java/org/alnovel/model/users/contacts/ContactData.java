package org.alnovel.model.users.contacts;

import org.alnovel.model.EntityData;

/**
 * What is needed to show contact
 */
public class ContactData extends EntityData<ContactDTO> {

    private static final long serialVersionUID = 1596789783L;
}
