package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * What the users of a product do with access clients of managed users
 */
@Entity
@DiscriminatorValue("USER")
public class ProductUserAccessClient extends ProductAccessClient {

    static final long serialVersionUID = 2522113295818511384L;
}
