package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.users.groups.BasicGroupNature;

/**
 * A group of brokers, who manage the users they broker
 */
@Entity
@DiscriminatorValue("BROKER_GROUP")
public class BrokerGroup extends UserGroup {

    static final long serialVersionUID = 698089232942171744L;

    @Override
    public BasicGroupNature getNature() {
        return BasicGroupNature.BROKER_GROUP;
    }
}
