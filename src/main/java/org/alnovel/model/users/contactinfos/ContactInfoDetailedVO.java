package org.alnovel.model.users.contactinfos;

/**
 * A view of contact info detailed
 */
public class ContactInfoDetailedVO extends ContactInfoVO {

    private static final long serialVersionUID = 1237886852L;
}
