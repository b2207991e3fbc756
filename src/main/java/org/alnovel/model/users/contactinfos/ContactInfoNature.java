package org.alnovel.model.users.contactinfos;

/**
 * The possible values of contact info nature
 */
public enum ContactInfoNature {

    ADDRESS;
}
