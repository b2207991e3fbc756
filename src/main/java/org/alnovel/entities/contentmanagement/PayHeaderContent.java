/*
 * Static content stored under the PAY_HEADER discriminator, adding no fields to its base class.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The header of the payment pages
 */
@Entity
@DiscriminatorValue("PAY_HEADER")
public class PayHeaderContent extends BaseStaticContent {

    private static final long serialVersionUID = 327453220987431647L;
}
