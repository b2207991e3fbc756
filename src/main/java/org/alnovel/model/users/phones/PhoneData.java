package org.alnovel.model.users.phones;

import org.alnovel.model.EntityData;

/**
 * What is needed to show phone
 */
public class PhoneData extends EntityData<PhoneDTO> {

    private static final long serialVersionUID = -711437390L;
}
