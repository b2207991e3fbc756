package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The template of the e-mails, in which the variable #message# is replaced by the body of each e-mail
 */
@Entity
@DiscriminatorValue("EMAIL_TEMPLATE")
public class EmailTemplate extends BaseStaticContent {

    private static final long serialVersionUID = 181961176439726729L;
}
