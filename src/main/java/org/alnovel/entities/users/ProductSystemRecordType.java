package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * What the administrators of a product do with system records
 */
@Entity
@DiscriminatorValue("SYSTEM")
public class ProductSystemRecordType extends ProductRecordType {

    static final long serialVersionUID = 1390452101710678471L;
}
