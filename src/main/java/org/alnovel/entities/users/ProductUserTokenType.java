package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * What the users of a product do with tokens of managed users
 */
@Entity
@DiscriminatorValue("USER")
public class ProductUserTokenType extends ProductTokenType {

    static final long serialVersionUID = 146014244430517455L;
}
