/*
 * Channel reference; the Long constructor sets only the id, to point at an existing channel.
 */
package org.alnovel.model.access.channels;

import org.alnovel.model.ConfigurationEntityVO;

public class ChannelVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    public ChannelVO() {
    }

    public ChannelVO(final Long id) {
        setId(id);
    }

}
