/*
 * View of one brokering log entry: an EntityVO with the date, the brokering action, the broker
 * affected and a basic user view in the by field. Each is a plain field with accessors and a
 * static descriptor.
 */
package org.alnovel.model.users.brokering;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.DateTime;

/**
 * A view of brokering log
 */
public class BrokeringLogVO extends EntityVO {

    private static final long serialVersionUID = -334428740L;

    public static final BasicProperty<DateTime, BrokeringLogVO> DATE = new BasicProperty<>(BrokeringLogVO.class, "date", DateTime.class, BrokeringLogVO::getDate, BrokeringLogVO::setDate);
    /**
     * The action is one of the three BrokeringAction values: add broker, remove broker or set main
     * broker.
     */
    public static final BasicProperty<BrokeringAction, BrokeringLogVO> ACTION = new BasicProperty<>(BrokeringLogVO.class, "action", BrokeringAction.class, BrokeringLogVO::getAction, BrokeringLogVO::setAction);
    public static final BasicProperty<UserVO, BrokeringLogVO> BROKER = new BasicProperty<>(BrokeringLogVO.class, "broker", UserVO.class, BrokeringLogVO::getBroker, BrokeringLogVO::setBroker);
    /**
     * The broker is typed as a full UserVO while by is typed BasicUserVO, so code reading by can
     * use only what BasicUserVO offers.
     */
    public static final BasicProperty<BasicUserVO, BrokeringLogVO> BY = new BasicProperty<>(BrokeringLogVO.class, "by", BasicUserVO.class, BrokeringLogVO::getBy, BrokeringLogVO::setBy);

    private DateTime date;
    /**
     * Null until set; the enum field has no default action.
     */
    private BrokeringAction action;
    private UserVO broker;
    /**
     * Starts null like the other object fields until its setter runs.
     */
    private BasicUserVO by;

    public BrokeringAction getAction() {
        return action;
    }

    public void setAction(final BrokeringAction action) {
        this.action = action;
    }

    public UserVO getBroker() {
        return broker;
    }

    public void setBroker(final UserVO broker) {
        this.broker = broker;
    }

    public BasicUserVO getBy() {
        return by;
    }

    public void setBy(final BasicUserVO by) {
        this.by = by;
    }

    public DateTime getDate() {
        return date;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }

}
