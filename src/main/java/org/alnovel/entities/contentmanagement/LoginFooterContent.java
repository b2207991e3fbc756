package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The footer of the login of the mobile application
 */
@Entity
@DiscriminatorValue("LOGIN_FOOTER")
public class LoginFooterContent extends BaseStaticContent {

    private static final long serialVersionUID = -222354581803841403L;
}
