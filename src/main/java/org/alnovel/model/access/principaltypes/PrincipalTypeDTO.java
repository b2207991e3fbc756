/*
 * Base principal type that adds nothing to ConfigurationEntityDTO; the subclasses add the fields.
 */
package org.alnovel.model.access.principaltypes;

import org.alnovel.model.ConfigurationEntityDTO;

public class PrincipalTypeDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

}
