package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * What brokers of a product do with vouchers of the users they broker
 */
@Entity
@DiscriminatorValue("BROKER")
public class ProductBrokerVoucher extends ProductVoucher {

    static final long serialVersionUID = 583133105642107764L;
}
