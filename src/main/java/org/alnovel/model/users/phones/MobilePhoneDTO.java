package org.alnovel.model.users.phones;

/**
 * The data of mobile phone that is saved
 */
public class MobilePhoneDTO extends PhoneDTO {

    private static final long serialVersionUID = 95372333L;
}
