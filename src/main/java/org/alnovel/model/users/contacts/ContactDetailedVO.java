package org.alnovel.model.users.contacts;

/**
 * A view of contact detailed
 */
public class ContactDetailedVO extends ContactVO {

    private static final long serialVersionUID = 160297184L;
}
