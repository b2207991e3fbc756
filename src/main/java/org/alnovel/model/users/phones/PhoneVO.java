package org.alnovel.model.users.phones;

import org.alnovel.model.NamedEntityVO;

/**
 * A view of phone
 */
public class PhoneVO extends NamedEntityVO {

    private static final long serialVersionUID = -433363326L;
}
