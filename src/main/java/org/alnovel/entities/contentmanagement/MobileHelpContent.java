/*
 * Help content stored under the MOBILE_HELP discriminator, adding no fields to its base class.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The help of the mobile application
 */
@Entity
@DiscriminatorValue("MOBILE_HELP")
public class MobileHelpContent extends BaseHelpContent {

    private static final long serialVersionUID = -87221246265340645L;
}
