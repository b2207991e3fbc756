package org.alnovel.entities.access;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import lombok.Getter;
import lombok.Setter;

/**
 * A forgotten password request.
 */
@Entity
@DiscriminatorValue("FORGOT_PASSWORD_REQUEST")
@SuppressWarnings("serial")
@Getter
@Setter
public class ForgotPasswordRequestLog extends GuestFailedActionLog {

}
