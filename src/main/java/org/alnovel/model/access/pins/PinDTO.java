/*
 * Pin data type that adds no fields or methods to the NamedEntityDTO it extends.
 */
package org.alnovel.model.access.pins;

import org.alnovel.model.NamedEntityDTO;

public class PinDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 1L;

}
