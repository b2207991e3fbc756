package org.alnovel.model.users.contactinfos;

import org.alnovel.model.NamedEntityVO;

/**
 * A view of contact info
 */
public class ContactInfoVO extends NamedEntityVO {

    private static final long serialVersionUID = -982457461L;
}
