/*
 * Editable channel data with no fields beyond ConfigurationEntityDTO.
 */
package org.alnovel.model.access.channels;

import org.alnovel.model.ConfigurationEntityDTO;

public class ChannelDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

}
