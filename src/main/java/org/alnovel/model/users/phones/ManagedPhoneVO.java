package org.alnovel.model.users.phones;

/**
 * A view of managed phone
 */
public class ManagedPhoneVO extends PhoneVO {

    private static final long serialVersionUID = -558466752L;
}
