package org.alnovel.model.users.privacycontrols;

/**
 * A view of privacy control detailed
 */
public class PrivacyControlDetailedVO extends PrivacyControlVO {

    private static final long serialVersionUID = 1601471397L;
}
