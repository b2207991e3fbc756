/*
 * Static content stored under the PAY_FOOTER discriminator, adding no fields to its base class.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The footer of the payment pages
 */
@Entity
@DiscriminatorValue("PAY_FOOTER")
public class PayFooterContent extends BaseStaticContent {

    private static final long serialVersionUID = -336628276494842792L;
}
