package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * A general reference from a user to another user
 */
@Entity
@DiscriminatorValue("GENERAL")
public class GeneralReference extends Reference {

    static final long serialVersionUID = 1771237250248356151L;
}
