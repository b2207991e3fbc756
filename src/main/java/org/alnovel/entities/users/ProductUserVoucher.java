package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * What the users of a product do with vouchers of managed users
 */
@Entity
@DiscriminatorValue("USER")
public class ProductUserVoucher extends ProductVoucher {

    static final long serialVersionUID = 2747740500078528566L;
}
