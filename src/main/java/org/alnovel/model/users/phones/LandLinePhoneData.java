package org.alnovel.model.users.phones;

/**
 * What is needed to show land line phone
 */
public class LandLinePhoneData extends PhoneData {

    private static final long serialVersionUID = -1224338349L;
}
