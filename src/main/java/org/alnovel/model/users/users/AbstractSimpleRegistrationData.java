package org.alnovel.model.users.users;

/**
 * What is needed to show abstract simple registration
 */
public abstract class AbstractSimpleRegistrationData extends AbstractRegistrationData {

    private static final long serialVersionUID = 1141468138L;
}
