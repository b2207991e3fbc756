/*
 * Adds no fields or methods to PasswordTypeVO; it only declares its own serialVersionUID.
 */
package org.alnovel.model.access.passwordtypes;


public class PasswordTypeDetailedVO extends PasswordTypeVO {

    private static final long serialVersionUID = 1L;

}
