/*
 * Holds the broker links of one user, their change log and two flags about editing and available
 * brokers. Two list fields are typed to BrokeringVO, brokers and brokerings; they have separate
 * accessors and descriptors, and nothing here keeps them in sync. Each field is plain with a
 * getter and setter, plus a static descriptor binding its name.
 */
package org.alnovel.model.users.brokering;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * The brokers of a user and the changes to them
 */
public class BrokeringData extends Bean {

    /**
     * Fixed serialization identity; changing it makes data serialized with the old value
     * unreadable.
     */
    private static final long serialVersionUID = -1904033723L;

    public static final BasicProperty<UserVO, BrokeringData> USER = new BasicProperty<>(BrokeringData.class, "user", UserVO.class, BrokeringData::getUser, BrokeringData::setUser);
    public static final ListProperty<BrokeringVO, BrokeringData> BROKERS = new ListProperty<>(BrokeringData.class, "brokers", BrokeringVO.class, BrokeringData::getBrokers, BrokeringData::setBrokers);
    /**
     * List of log entries, each with an action, its broker, a by user and a date.
     */
    public static final ListProperty<BrokeringLogVO, BrokeringData> LOGS = new ListProperty<>(BrokeringData.class, "logs", BrokeringLogVO.class, BrokeringData::getLogs, BrokeringData::setLogs);
    /**
     * Boolean descriptors over primitive fields: null cannot be written through them, and a new
     * instance reads false.
     */
    public static final BasicProperty<Boolean, BrokeringData> EDITABLE = new BasicProperty<>(BrokeringData.class, "editable", Boolean.class, BrokeringData::isEditable, BrokeringData::setEditable);
    public static final BasicProperty<Boolean, BrokeringData> POTENTIAL_BROKERS_AVAILABLE = new BasicProperty<>(BrokeringData.class, "potentialBrokersAvailable", Boolean.class, BrokeringData::isPotentialBrokersAvailable, BrokeringData::setPotentialBrokersAvailable);
    public static final ListProperty<BrokeringVO, BrokeringData> BROKERINGS = new ListProperty<>(BrokeringData.class, "brokerings", BrokeringVO.class, BrokeringData::getBrokerings, BrokeringData::setBrokerings);

    private UserVO user;
    /**
     * Holds BrokeringVO entries, each with a broker, a main flag and a since date.
     */
    private List<BrokeringVO> brokers;
    private List<BrokeringLogVO> logs;
    private boolean editable;
    private boolean potentialBrokersAvailable;
    /**
     * Starts null like the other lists. Setters keep the caller's reference, and getters return it
     * unchanged.
     */
    private List<BrokeringVO> brokerings;

    public List<BrokeringVO> getBrokerings() {
        return brokerings;
    }

    public void setBrokerings(final List<BrokeringVO> brokerings) {
        this.brokerings = brokerings;
    }

    public List<BrokeringVO> getBrokers() {
        return brokers;
    }

    public void setBrokers(final List<BrokeringVO> brokers) {
        this.brokers = brokers;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public List<BrokeringLogVO> getLogs() {
        return logs;
    }

    public void setLogs(final List<BrokeringLogVO> logs) {
        this.logs = logs;
    }

    public boolean isPotentialBrokersAvailable() {
        return potentialBrokersAvailable;
    }

    public void setPotentialBrokersAvailable(final boolean potentialBrokersAvailable) {
        this.potentialBrokersAvailable = potentialBrokersAvailable;
    }

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
