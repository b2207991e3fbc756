/*
 * Named reference to an access client; the Long constructor sets only the id and leaves the name
 * unset.
 */
package org.alnovel.model.access.clients;

import org.alnovel.model.NamedEntityVO;

public class AccessClientVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    public AccessClientVO() {
    }

    public AccessClientVO(final Long id) {
        setId(id);
    }

}
