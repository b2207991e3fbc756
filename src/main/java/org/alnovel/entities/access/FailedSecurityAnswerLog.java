package org.alnovel.entities.access;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import lombok.Getter;
import lombok.Setter;

/**
 * A wrong answer to the security question.
 */
@Entity
@DiscriminatorValue("SECURITY_ANSWER")
@SuppressWarnings("serial")
@Getter
@Setter
public class FailedSecurityAnswerLog extends UserFailedActionLog {

}
