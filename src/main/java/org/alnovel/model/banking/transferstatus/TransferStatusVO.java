/*
 * A status view that adds no data of its own and can be built empty or with only an id set.
 */
package org.alnovel.model.banking.transferstatus;

import org.alnovel.model.ConfigurationEntityVO;

/**
 * A view of a transfer status
 */
public class TransferStatusVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1304306749L;

    public TransferStatusVO() {
    }

    /**
     * Sets only the id through the inherited setter. The explicit no-argument constructor above is
     * needed because declaring this one removes the implicit default.
     */
    public TransferStatusVO(final Long id) {
        setId(id);
    }
}
