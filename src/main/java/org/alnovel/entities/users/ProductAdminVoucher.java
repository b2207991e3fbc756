package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * What administrators of a product do with vouchers of a configuration
 */
@Entity
@DiscriminatorValue("ADMIN")
public class ProductAdminVoucher extends ProductVoucher {

    static final long serialVersionUID = 108931009717412526L;
}
