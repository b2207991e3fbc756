package org.alnovel.server.rest.model;

/**
 * An account type
 */
public class AccountType extends InternalNamedEntity implements RestModel {
}
