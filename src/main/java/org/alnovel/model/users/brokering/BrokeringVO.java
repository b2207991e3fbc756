/*
 * View of one brokering link: an EntityVO with the broker user, a main flag and a since date, each
 * plain with accessors and a static descriptor. BrokeringWithUserVO extends it with a user field.
 */
package org.alnovel.model.users.brokering;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.DateTime;

/**
 * A view of brokering
 */
public class BrokeringVO extends EntityVO {

    private static final long serialVersionUID = -1165270661L;

    public static final BasicProperty<UserVO, BrokeringVO> BROKER = new BasicProperty<>(BrokeringVO.class, "broker", UserVO.class, BrokeringVO::getBroker, BrokeringVO::setBroker);
    public static final BasicProperty<Boolean, BrokeringVO> MAIN = new BasicProperty<>(BrokeringVO.class, "main", Boolean.class, BrokeringVO::isMain, BrokeringVO::setMain);
    public static final BasicProperty<DateTime, BrokeringVO> SINCE = new BasicProperty<>(BrokeringVO.class, "since", DateTime.class, BrokeringVO::getSince, BrokeringVO::setSince);

    private UserVO broker;
    /**
     * Primitive flag, false until set. The main descriptor boxes it on read and cannot unbox a
     * null on write.
     */
    private boolean main;
    /**
     * Null until set; nothing here requires a date.
     */
    private DateTime since;

    public UserVO getBroker() {
        return broker;
    }

    public void setBroker(final UserVO broker) {
        this.broker = broker;
    }

    public boolean isMain() {
        return main;
    }

    public void setMain(final boolean main) {
        this.main = main;
    }

    public DateTime getSince() {
        return since;
    }

    public void setSince(final DateTime since) {
        this.since = since;
    }

}
