package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * What members of a product do with their own vouchers of a configuration
 */
@Entity
@DiscriminatorValue("MEMBER")
public class ProductMemberVoucher extends ProductVoucher {

    static final long serialVersionUID = 1769282921748950313L;
}
