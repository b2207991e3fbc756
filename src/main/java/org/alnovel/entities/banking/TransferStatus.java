/*
 * Stores one status that belongs to a status flow, along with the statuses reachable from it. The
 * possibleNext link table points back at this entity, so the statuses form a directed graph. A
 * status takes its network from its owning flow.
 */
package org.alnovel.entities.banking;

import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.system.Network;

/**
 * A status of a transfer status flow
 */
@Entity
@Table(name = "transfer_statuses")
public class TransferStatus extends ConfigurationEntity {

    private static final long serialVersionUID = 2019427004346154553L;

    /**
     * The schema requires this, so a status cannot be saved without its flow.
     */
    @ManyToOne
    @JoinColumn(name = "flow_id", nullable = false)
    private TransferStatusFlow flow;

    /**
     * The statuses a transfer may go to from this one
     */
    @ManyToMany
    @JoinTable(name = "transfer_statuses_possible_next", joinColumns = @JoinColumn(name = "transfer_status_id"), inverseJoinColumns = @JoinColumn(name = "possible_next_id"))
    private Set<TransferStatus> possibleNext;

    public TransferStatusFlow getFlow() {
        return flow;
    }

    public Set<TransferStatus> getPossibleNext() {
        return possibleNext;
    }

    public void setFlow(final TransferStatusFlow flow) {
        this.flow = flow;
    }

    public void setPossibleNext(final Set<TransferStatus> possibleNext) {
        this.possibleNext = possibleNext;
    }

    /**
     * Returns null until a flow is set; after that it returns the flow's network, so a status
     * never holds a network of its own.
     */
    @Override
    public Network getNetwork() {
        return flow == null ? null : flow.getNetwork();
    }
}
