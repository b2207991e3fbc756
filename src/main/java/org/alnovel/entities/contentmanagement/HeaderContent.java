/*
 * Static content stored under the HEADER discriminator, adding no fields to its base class.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The header of the pages
 */
@Entity
@DiscriminatorValue("HEADER")
public class HeaderContent extends BaseStaticContent {

    private static final long serialVersionUID = -148044031842467771L;
}
