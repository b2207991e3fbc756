package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The header of the login of the mobile application
 */
@Entity
@DiscriminatorValue("LOGIN_HEADER")
public class LoginHeaderContent extends BaseStaticContent {

    private static final long serialVersionUID = -316757759035399667L;
}
