/*
 * Marks administrator help rows in the shared static contents table with discriminator ADMIN_HELP.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The help of administrators
 */
@Entity
@DiscriminatorValue("ADMIN_HELP")
public class AdminHelpContent extends BaseHelpContent {

    private static final long serialVersionUID = 319775211453425945L;
}
