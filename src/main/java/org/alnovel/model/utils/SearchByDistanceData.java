/*
 * Carries what a search by distance needs: the unit of distances, the logged user's addresses to
 * measure from, and whether the user may create addresses. The address list is described by a
 * ListProperty and the two other fields by BasicProperty descriptors, each bound to its getter and
 * setter.
 */
package org.alnovel.model.utils;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.addresses.UserAddressVO;

/**
 * The data to search by distance: the unit of distances, and the addresses of the logged user to measure from
 */
public class SearchByDistanceData extends Bean {

    private static final long serialVersionUID = -1620581960697249070L;

    /**
     * Passes UserAddressVO.class as the element type, which a plain List.class could not carry
     * because of erasure.
     */
    public static final ListProperty<UserAddressVO, SearchByDistanceData> ADDRESSES = new ListProperty<>(SearchByDistanceData.class, "addresses", UserAddressVO.class,
            SearchByDistanceData::getAddresses, SearchByDistanceData::setAddresses);
    public static final BasicProperty<Boolean, SearchByDistanceData> CAN_CREATE_ADDRESSES = new BasicProperty<>(SearchByDistanceData.class, "canCreateAddresses", Boolean.class,
            SearchByDistanceData::isCanCreateAddresses, SearchByDistanceData::setCanCreateAddresses);
    public static final BasicProperty<DistanceUnit, SearchByDistanceData> DISTANCE_UNIT = new BasicProperty<>(SearchByDistanceData.class, "distanceUnit", DistanceUnit.class,
            SearchByDistanceData::getDistanceUnit, SearchByDistanceData::setDistanceUnit);

    /**
     * Starts null rather than empty, so readers must handle null before iterating.
     */
    private List<UserAddressVO> addresses;
    /**
     * A primitive, so it reads false until set.
     */
    private boolean canCreateAddresses;
    private DistanceUnit distanceUnit;

    public SearchByDistanceData() {
    }

    public List<UserAddressVO> getAddresses() {
        return addresses;
    }

    public DistanceUnit getDistanceUnit() {
        return distanceUnit;
    }

    public boolean isCanCreateAddresses() {
        return canCreateAddresses;
    }

    public void setAddresses(final List<UserAddressVO> addresses) {
        this.addresses = addresses;
    }

    public void setCanCreateAddresses(final boolean canCreateAddresses) {
        this.canCreateAddresses = canCreateAddresses;
    }

    public void setDistanceUnit(final DistanceUnit distanceUnit) {
        this.distanceUnit = distanceUnit;
    }
}
