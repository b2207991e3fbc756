package org.alnovel.model.access.pins;

import java.util.Date;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;

public class PinVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Date, PinVO> DATE = new BasicProperty<>(PinVO.class, "date", Date.class, PinVO::getDate, PinVO::setDate);

    private Date date;

    public Date getDate() {
        return date;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

}
