/*
 * Named pin view with a date. The DATE constant ties the property name "date" and the DateTime
 * type to this class's getter and setter.
 */
package org.alnovel.model.access.pins;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.utils.DateTime;

public class PinVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DateTime, PinVO> DATE = new BasicProperty<>(PinVO.class, "date", DateTime.class, PinVO::getDate, PinVO::setDate);

    private DateTime date;

    public DateTime getDate() {
        return date;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }

}
