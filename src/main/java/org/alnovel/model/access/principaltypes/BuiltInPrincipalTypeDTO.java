/*
 * Principal type for built-in types, adding nothing to PrincipalTypeDTO.
 */
package org.alnovel.model.access.principaltypes;

public class BuiltInPrincipalTypeDTO extends PrincipalTypeDTO {

    private static final long serialVersionUID = 1L;

}
