package org.alnovel.model.users.users;

/**
 * Data that shows basic profile fields, with the formats they are entered in
 */
public interface DataWithBasicProfileFields {

    void setAccountNumberMask(String accountNumberMask);

    void setMobilePhoneExample(String mobilePhoneExample);
}
