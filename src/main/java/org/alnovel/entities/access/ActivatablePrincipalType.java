package org.alnovel.entities.access;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import lombok.Getter;
import lombok.Setter;

/**
 * A principal type whose principals are created, assigned to users and activated.
 */
@Entity
@SuppressWarnings("serial")
@Getter
@Setter
public abstract class ActivatablePrincipalType extends PrincipalType {

    @Basic
    @Column(name = "plural_name")
    private String pluralName;

    @Basic
    @Column(name = "maximum_per_user")
    private Integer maximumPerUser;

}
