package org.alnovel.entities.access;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import lombok.Getter;
import lombok.Setter;

/**
 * A failed attempt of an action by an unknown user, identified by the principal given.
 */
@Entity
@SuppressWarnings("serial")
@Getter
@Setter
public abstract class GuestFailedActionLog extends FailedActionLog {

    @Basic
    @Column(name = "principal", columnDefinition = "text")
    private String principal;

}
