package org.alnovel.model.users.phones;

/**
 * What is needed to show mobile phone
 */
public class MobilePhoneData extends PhoneData {

    private static final long serialVersionUID = 872383793L;
}
