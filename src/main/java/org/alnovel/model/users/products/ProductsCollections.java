/*
 * A plain holder for the assigned-level data, a list of available products, a set of unassignable
 * ones, two permission flags and two lists of assignment log entries, each behind an accessor pair
 * and a static descriptor. No method derives one field from another, so whoever fills an instance
 * must keep the fields consistent; for example, nothing stops a product from being both available
 * and unassignable. Being abstract, it is only created through a subclass.
 */
package org.alnovel.model.users.products;

import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;

/**
 * The products of an owner: those assigned at each level and those that can still be assigned
 */
public abstract class ProductsCollections extends Bean {

    private static final long serialVersionUID = 711716947L;

    /**
     * Each descriptor matches its field's kind: ListProperty for the ordered lists, SetProperty
     * for the unassignable set, and BasicProperty for single values and flags.
     */
    public static final BasicProperty<ProductLevelData, ProductsCollections> ASSIGNED = new BasicProperty<>(ProductsCollections.class, "assigned", ProductLevelData.class, ProductsCollections::getAssigned, ProductsCollections::setAssigned);
    public static final ListProperty<ProductWithUserAccountVO, ProductsCollections> AVAILABLE = new ListProperty<>(ProductsCollections.class, "available", ProductWithUserAccountVO.class, ProductsCollections::getAvailable, ProductsCollections::setAvailable);
    public static final SetProperty<ProductWithUserAccountVO, ProductsCollections> UNASSIGNABLE = new SetProperty<>(ProductsCollections.class, "unassignable", ProductWithUserAccountVO.class, ProductsCollections::getUnassignable, ProductsCollections::setUnassignable);
    public static final BasicProperty<Boolean, ProductsCollections> CAN_ASSIGN = new BasicProperty<>(ProductsCollections.class, "canAssign", Boolean.class, ProductsCollections::isCanAssign, ProductsCollections::setCanAssign);
    public static final BasicProperty<Boolean, ProductsCollections> CAN_UNASSIGN = new BasicProperty<>(ProductsCollections.class, "canUnassign", Boolean.class, ProductsCollections::isCanUnassign, ProductsCollections::setCanUnassign);
    public static final ListProperty<ProductAssignmentLogVO, ProductsCollections> HISTORY = new ListProperty<>(ProductsCollections.class, "history", ProductAssignmentLogVO.class, ProductsCollections::getHistory, ProductsCollections::setHistory);
    public static final ListProperty<ProductAssignmentLogVO, ProductsCollections> LOGS = new ListProperty<>(ProductsCollections.class, "logs", ProductAssignmentLogVO.class, ProductsCollections::getLogs, ProductsCollections::setLogs);

    private ProductLevelData assigned;
    /**
     * A List keeps the order given and may repeat an entry. The unassignable Set below holds each
     * element once, as decided by ProductWithUserAccountVO's equals and hashCode.
     */
    private List<ProductWithUserAccountVO> available;
    private Set<ProductWithUserAccountVO> unassignable;
    /**
     * Both flags start false, so a fresh instance allows neither assigning nor unassigning until
     * they are set.
     */
    private boolean canAssign;
    private boolean canUnassign;
    /**
     * history and logs share an element type but are separate fields; setting one leaves the other
     * unchanged.
     */
    private List<ProductAssignmentLogVO> history;
    private List<ProductAssignmentLogVO> logs;

    public ProductLevelData getAssigned() {
        return assigned;
    }

    public void setAssigned(final ProductLevelData assigned) {
        this.assigned = assigned;
    }

    /**
     * Returns the stored reference itself, or null if it was never set, so changes made through it
     * show in this instance.
     */
    public List<ProductWithUserAccountVO> getAvailable() {
        return available;
    }

    public void setAvailable(final List<ProductWithUserAccountVO> available) {
        this.available = available;
    }

    public boolean isCanAssign() {
        return canAssign;
    }

    public void setCanAssign(final boolean canAssign) {
        this.canAssign = canAssign;
    }

    public boolean isCanUnassign() {
        return canUnassign;
    }

    public void setCanUnassign(final boolean canUnassign) {
        this.canUnassign = canUnassign;
    }

    public List<ProductAssignmentLogVO> getHistory() {
        return history;
    }

    public void setHistory(final List<ProductAssignmentLogVO> history) {
        this.history = history;
    }

    public List<ProductAssignmentLogVO> getLogs() {
        return logs;
    }

    public void setLogs(final List<ProductAssignmentLogVO> logs) {
        this.logs = logs;
    }

    public Set<ProductWithUserAccountVO> getUnassignable() {
        return unassignable;
    }

    public void setUnassignable(final Set<ProductWithUserAccountVO> unassignable) {
        this.unassignable = unassignable;
    }

}
