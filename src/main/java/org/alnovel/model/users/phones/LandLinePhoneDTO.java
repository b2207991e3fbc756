package org.alnovel.model.users.phones;

/**
 * The data of land line phone that is saved
 */
public class LandLinePhoneDTO extends PhoneDTO {

    private static final long serialVersionUID = 1115682878L;
}
