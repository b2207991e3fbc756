package org.alnovel.model.users.contactinfos;

/**
 * The possible values of contact info nature
 */
public enum ContactInfoNature {

    CONTACT_INFO,
    ADDRESS;
}
