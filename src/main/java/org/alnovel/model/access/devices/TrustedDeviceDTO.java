/*
 * Adds no fields to NamedEntityDTO. Only a serial version id is declared here.
 */
package org.alnovel.model.access.devices;

import org.alnovel.model.NamedEntityDTO;

public class TrustedDeviceDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 1L;

}
