/*
 * Requests reference statistics for one owner, one direction (GIVEN or RECEIVED) and a list of
 * date periods. The periods list uses ListProperty and the other two fields use BasicProperty,
 * each pairing the field name with its getter and setter. ReferenceStatisticsVO has the matching
 * shape for a result: a list of ReferencePeriodStatisticsVO, each carrying its own DatePeriodDTO.
 */
package org.alnovel.model.users.references;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Parameters for the statistics of the references of a user
 */
public class ReferenceStatisticsParams extends Bean {

    private static final long serialVersionUID = -1832804773L;

    public static final BasicProperty<UserLocatorVO, ReferenceStatisticsParams> OWNER = new BasicProperty<>(ReferenceStatisticsParams.class, "owner", UserLocatorVO.class, ReferenceStatisticsParams::getOwner, ReferenceStatisticsParams::setOwner);
    public static final BasicProperty<ReferenceType, ReferenceStatisticsParams> REFERENCE_TYPE = new BasicProperty<>(ReferenceStatisticsParams.class, "referenceType", ReferenceType.class, ReferenceStatisticsParams::getReferenceType, ReferenceStatisticsParams::setReferenceType);
    public static final ListProperty<DatePeriodDTO, ReferenceStatisticsParams> PERIODS = new ListProperty<>(ReferenceStatisticsParams.class, "periods", DatePeriodDTO.class, ReferenceStatisticsParams::getPeriods, ReferenceStatisticsParams::setPeriods);

    private UserLocatorVO owner;
    private ReferenceType referenceType;
    /**
     * A list, unlike a set, keeps its order and allows the same period twice. The getter returns
     * the list itself, so the caller's edits change these parameters.
     */
    private List<DatePeriodDTO> periods;

    public UserLocatorVO getOwner() {
        return owner;
    }

    public void setOwner(final UserLocatorVO owner) {
        this.owner = owner;
    }

    public List<DatePeriodDTO> getPeriods() {
        return periods;
    }

    public void setPeriods(final List<DatePeriodDTO> periods) {
        this.periods = periods;
    }

    public ReferenceType getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(final ReferenceType referenceType) {
        this.referenceType = referenceType;
    }

}
