package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * What the users of a product do with passwords of managed users
 */
@Entity
@DiscriminatorValue("USER")
public class UserProductPasswordAction extends ProductPasswordAction {

    static final long serialVersionUID = 523687807455630366L;
}
