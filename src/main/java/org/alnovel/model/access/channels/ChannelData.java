/*
 * Pairs a channel's DTO, through EntityData, with a builtIn flag that the filler of this object
 * sets; it defaults to false.
 */
package org.alnovel.model.access.channels;

import org.alnovel.model.EntityData;

public class ChannelData extends EntityData<ChannelDTO> {

    private static final long serialVersionUID = 1L;

    private boolean builtIn;

    public boolean isBuiltIn() {
        return builtIn;
    }

    public void setBuiltIn(final boolean builtIn) {
        this.builtIn = builtIn;
    }

}
