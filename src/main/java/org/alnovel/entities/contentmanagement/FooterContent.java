/*
 * Static content stored under the FOOTER discriminator, adding no fields to its base class.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The footer of the pages
 */
@Entity
@DiscriminatorValue("FOOTER")
public class FooterContent extends BaseStaticContent {

    private static final long serialVersionUID = -221720290027504366L;
}
