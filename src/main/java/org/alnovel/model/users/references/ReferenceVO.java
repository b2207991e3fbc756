/*
 * Presents a reference for display: its level, comments and date, on top of EntityVO. Unlike
 * ReferenceDTO, it carries no giver or receiver. ReferenceEntryVO adds the other user and the
 * direction, and TransactionFeedbackVO adds a reply. Each constant pairs a property name with the
 * getter and setter below.
 */
package org.alnovel.model.users.references;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.utils.DateTime;

/**
 * A view of reference
 */
public class ReferenceVO extends EntityVO {

    private static final long serialVersionUID = -890477726L;

    public static final BasicProperty<ReferenceLevel, ReferenceVO> LEVEL = new BasicProperty<>(ReferenceVO.class, "level", ReferenceLevel.class, ReferenceVO::getLevel, ReferenceVO::setLevel);
    public static final BasicProperty<String, ReferenceVO> COMMENTS = new BasicProperty<>(ReferenceVO.class, "comments", String.class, ReferenceVO::getComments, ReferenceVO::setComments);
    public static final BasicProperty<DateTime, ReferenceVO> DATE = new BasicProperty<>(ReferenceVO.class, "date", DateTime.class, ReferenceVO::getDate, ReferenceVO::setDate);

    /**
     * NA and NEUTRAL both carry 0 points in ReferenceLevel, so code that reads only getPoints
     * cannot tell them apart.
     */
    private ReferenceLevel level;
    private String comments;
    private DateTime date;

    public String getComments() {
        return comments;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

    public DateTime getDate() {
        return date;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }

    public ReferenceLevel getLevel() {
        return level;
    }

    public void setLevel(final ReferenceLevel level) {
        this.level = level;
    }

}
