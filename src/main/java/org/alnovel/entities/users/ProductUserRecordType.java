package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * What the users of a product do with records of managed users
 */
@Entity
@DiscriminatorValue("USER")
public class ProductUserRecordType extends ProductRecordType {

    static final long serialVersionUID = 1049375098017396941L;
}
