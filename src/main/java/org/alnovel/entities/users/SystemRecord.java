package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * A record kept by the system
 */
@Entity
@DiscriminatorValue("SYSTEM")
public class SystemRecord extends Record {

    static final long serialVersionUID = 3868007520718961696L;
}
