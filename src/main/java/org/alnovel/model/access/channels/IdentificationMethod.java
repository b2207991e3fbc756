package org.alnovel.model.access.channels;

/**
 * How users are identified in a channel.
 */
public enum IdentificationMethod {

    AUTOCOMPLETE, CONTACTS, PRINCIPAL_TYPE;

}
