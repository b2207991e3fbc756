package org.alnovel.model.access.channels;

import org.alnovel.model.EntityVO;

public class ChannelVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public ChannelVO() {
    }

    public ChannelVO(final Long id) {
        setId(id);
    }

}
