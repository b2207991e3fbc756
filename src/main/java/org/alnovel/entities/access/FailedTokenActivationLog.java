package org.alnovel.entities.access;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import lombok.Getter;
import lombok.Setter;

/**
 * A wrong token activation.
 */
@Entity
@DiscriminatorValue("TOKEN_ACTIVATION")
@SuppressWarnings("serial")
@Getter
@Setter
public class FailedTokenActivationLog extends UserFailedActionLog {

}
