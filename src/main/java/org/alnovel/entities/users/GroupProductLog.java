/*
 * JPA entity that records product assignment log entries for a basic group, stored in
 * groups_products_logs. The generic owner accessors of ProductAssignmentLog are routed through the
 * basicGroup column.
 */
package org.alnovel.entities.users;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Represents a log of product assignments for a group.
 */
@Entity
@Table(name = "groups_products_logs")
public class GroupProductLog extends ProductAssignmentLog<BasicGroup> {

    static final long serialVersionUID = -2731199861402173813L;

    /**
     * Not updatable, so an entry stays tied to the group it was inserted with.
     */
    @ManyToOne
    @JoinColumn(name = "basic_group_id", nullable = false, updatable = false)
    private BasicGroup basicGroup;

    public BasicGroup getBasicGroup() {
        return basicGroup;
    }

    /**
     * Delegates to the group getter so base-class code can read the owner without knowing the
     * column name.
     */
    @Override
    public BasicGroup getOwner() {
        return getBasicGroup();
    }

    public void setBasicGroup(final BasicGroup basicGroup) {
        this.basicGroup = basicGroup;
    }

    @Override
    public void setOwner(final BasicGroup owner) {
        setBasicGroup(owner);
    }

}
