package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * What the users of a product do with their own records of a type
 */
@Entity
@DiscriminatorValue("MY")
public class ProductMyRecordType extends ProductRecordType {

    static final long serialVersionUID = 3490565721448274041L;
}
