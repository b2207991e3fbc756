package org.alnovel.entities.access;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import lombok.Getter;
import lombok.Setter;
import org.alnovel.entities.users.BasicUser;

/**
 * A failed attempt of an action by a known user.
 */
@Entity
@SuppressWarnings("serial")
@Getter
@Setter
public abstract class UserFailedActionLog extends FailedActionLog {

    @ManyToOne
    @JoinColumn(name = "user_id")
    private BasicUser user;

}
