package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The help of the mobile point of sale
 */
@Entity
@DiscriminatorValue("MOBILE_POS_HELP")
public class MobilePosHelpContent extends BaseHelpContent {

    private static final long serialVersionUID = 495617451542097990L;
}
