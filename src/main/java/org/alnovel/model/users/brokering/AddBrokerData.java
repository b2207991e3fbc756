/*
 * What a client needs to add a broker to a user: the user, a list of broker users and a list of
 * groups for possible brokers. Each is a plain field with accessors and a static descriptor.
 */
package org.alnovel.model.users.brokering;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.UserVO;

/**
 * What is needed to add a broker to a user
 */
public class AddBrokerData extends Bean {

    private static final long serialVersionUID = 977516947L;

    public static final BasicProperty<UserVO, AddBrokerData> USER = new BasicProperty<>(AddBrokerData.class, "user", UserVO.class, AddBrokerData::getUser, AddBrokerData::setUser);
    /**
     * List descriptors declare the element type alongside the field name: UserVO here and GroupVO
     * on the next line.
     */
    public static final ListProperty<UserVO, AddBrokerData> BROKERS = new ListProperty<>(AddBrokerData.class, "brokers", UserVO.class, AddBrokerData::getBrokers, AddBrokerData::setBrokers);
    public static final ListProperty<GroupVO, AddBrokerData> POSSIBLE_BROKER_GROUPS = new ListProperty<>(AddBrokerData.class, "possibleBrokerGroups", GroupVO.class, AddBrokerData::getPossibleBrokerGroups, AddBrokerData::setPossibleBrokerGroups);

    private UserVO user;
    /**
     * Both lists start null and are stored and returned by reference, without copies.
     */
    private List<UserVO> brokers;
    private List<GroupVO> possibleBrokerGroups;

    public List<UserVO> getBrokers() {
        return brokers;
    }

    public void setBrokers(final List<UserVO> brokers) {
        this.brokers = brokers;
    }

    public List<GroupVO> getPossibleBrokerGroups() {
        return possibleBrokerGroups;
    }

    public void setPossibleBrokerGroups(final List<GroupVO> possibleBrokerGroups) {
        this.possibleBrokerGroups = possibleBrokerGroups;
    }

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
