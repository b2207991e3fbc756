package org.alnovel.model.users.operators;

import org.alnovel.model.users.users.AbstractRegistrationData;

/**
 * What is needed to show operator registration
 */
public class OperatorRegistrationData extends AbstractRegistrationData {

    private static final long serialVersionUID = -1799105258L;
}
