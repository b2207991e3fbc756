package org.alnovel.model.access.principaltypes;

import org.alnovel.model.access.channels.IdentificationMethod;

/**
 * Principal type inputs which also tell the other ways to identify a user: autocomplete and
 * contacts.
 */
public interface HasPrincipalTypeInputsWithIdMethods extends HasPrincipalTypeInputs {

    IdentificationMethod getDefaultIdMethod();

    boolean isAllowAutocomplete();

    boolean isAllowContacts();

}
