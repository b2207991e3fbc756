package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * A bulk action that creates or closes the accounts of users according to their products
 */
@Entity
@DiscriminatorValue("ADJUST_ACCOUNTS")
public class AdjustAccountsBulkAction extends BulkAction {

    static final long serialVersionUID = 3347504388494205646L;
}
