/*
 * Extends the privacy control view with a description, a brokers flag and a list of admin groups,
 * each with accessors and a static descriptor. The enabled flag and the ConfigurationEntityVO data
 * come from the parent.
 */
package org.alnovel.model.users.privacycontrols;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.groups.GroupVO;

/**
 * A view of privacy control detailed
 */
public class PrivacyControlDetailedVO extends PrivacyControlVO {

    private static final long serialVersionUID = 1601471397L;

    /**
     * These descriptors are typed on the subclass, so they apply only to PrivacyControlDetailedVO
     * values, while the parent's ENABLED works on both.
     */
    public static final BasicProperty<String, PrivacyControlDetailedVO> DESCRIPTION = new BasicProperty<>(PrivacyControlDetailedVO.class, "description", String.class, PrivacyControlDetailedVO::getDescription, PrivacyControlDetailedVO::setDescription);
    public static final BasicProperty<Boolean, PrivacyControlDetailedVO> BROKERS = new BasicProperty<>(PrivacyControlDetailedVO.class, "brokers", Boolean.class, PrivacyControlDetailedVO::isBrokers, PrivacyControlDetailedVO::setBrokers);
    /**
     * The class argument names GroupVO as element type; the stored list is the caller's own
     * reference, null until set.
     */
    public static final ListProperty<GroupVO, PrivacyControlDetailedVO> ADMIN_GROUPS = new ListProperty<>(PrivacyControlDetailedVO.class, "adminGroups", GroupVO.class, PrivacyControlDetailedVO::getAdminGroups, PrivacyControlDetailedVO::setAdminGroups);

    private String description;
    /**
     * Primitive, so it reads false when never set.
     */
    private boolean brokers;
    private List<GroupVO> adminGroups;

    public List<GroupVO> getAdminGroups() {
        return adminGroups;
    }

    public void setAdminGroups(final List<GroupVO> adminGroups) {
        this.adminGroups = adminGroups;
    }

    public boolean isBrokers() {
        return brokers;
    }

    public void setBrokers(final boolean brokers) {
        this.brokers = brokers;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

}
