package org.alnovel.model.users.operators;

/**
 * The data of operator registration that is saved
 */
public class OperatorRegistrationDTO extends OperatorDTO {

    private static final long serialVersionUID = 1591280329L;
}
