package org.alnovel.model.access.channels;

import org.alnovel.model.NamedEntityVO;

public class ChannelVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    public ChannelVO() {
    }

    public ChannelVO(final Long id) {
        setId(id);
    }

}
