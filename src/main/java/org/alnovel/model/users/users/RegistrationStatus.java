package org.alnovel.model.users.users;

/**
 * The possible values of registration status
 */
public enum RegistrationStatus {

;
}
