/*
 * Carries the reference figures of one date period: a count per ReferenceLevel, three totals and a
 * float score. ReferenceStatisticsVO holds a list of these objects. Five of the six fields have a
 * constant that pairs the field's name with its getter and setter.
 */
package org.alnovel.model.users.references;

import java.util.Map;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * The statistics of the references of a user in a period
 */
public class ReferencePeriodStatisticsVO extends Bean {

    private static final long serialVersionUID = -1131576473L;

    /**
     * The counts map has no constant, so it can be reached only through getCounts and setCounts.
     */
    public static final BasicProperty<DatePeriodDTO, ReferencePeriodStatisticsVO> PERIOD = new BasicProperty<>(ReferencePeriodStatisticsVO.class, "period", DatePeriodDTO.class, ReferencePeriodStatisticsVO::getPeriod, ReferencePeriodStatisticsVO::setPeriod);
    public static final BasicProperty<Integer, ReferencePeriodStatisticsVO> TOTAL = new BasicProperty<>(ReferencePeriodStatisticsVO.class, "total", Integer.class, ReferencePeriodStatisticsVO::getTotal, ReferencePeriodStatisticsVO::setTotal);
    public static final BasicProperty<Integer, ReferencePeriodStatisticsVO> TOTAL_POSITIVE = new BasicProperty<>(ReferencePeriodStatisticsVO.class, "totalPositive", Integer.class, ReferencePeriodStatisticsVO::getTotalPositive, ReferencePeriodStatisticsVO::setTotalPositive);
    public static final BasicProperty<Integer, ReferencePeriodStatisticsVO> TOTAL_NEGATIVE = new BasicProperty<>(ReferencePeriodStatisticsVO.class, "totalNegative", Integer.class, ReferencePeriodStatisticsVO::getTotalNegative, ReferencePeriodStatisticsVO::setTotalNegative);
    public static final BasicProperty<Float, ReferencePeriodStatisticsVO> SCORE = new BasicProperty<>(ReferencePeriodStatisticsVO.class, "score", Float.class, ReferencePeriodStatisticsVO::getScore, ReferencePeriodStatisticsVO::setScore);

    private DatePeriodDTO period;
    /**
     * Keyed by level. A level absent from the map yields null from Map.get, not 0, so readers must
     * handle a missing key. The getter returns this map itself, not a copy.
     */
    private Map<ReferenceLevel, Integer> counts;
    private int total;
    /**
     * ReferenceLevel.isPositive and isNegative both return false for NEUTRAL and NA, whose points
     * are 0. Levels therefore split three ways by sign, not two.
     */
    private int totalPositive;
    private int totalNegative;
    /**
     * Primitive numbers start at 0 and 0.0f, so an instance that was never filled reads as a
     * period with no references instead of failing.
     */
    private float score;

    public Map<ReferenceLevel, Integer> getCounts() {
        return counts;
    }

    public void setCounts(final Map<ReferenceLevel, Integer> counts) {
        this.counts = counts;
    }

    public DatePeriodDTO getPeriod() {
        return period;
    }

    public void setPeriod(final DatePeriodDTO period) {
        this.period = period;
    }

    public float getScore() {
        return score;
    }

    public void setScore(final float score) {
        this.score = score;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(final int total) {
        this.total = total;
    }

    public int getTotalNegative() {
        return totalNegative;
    }

    public void setTotalNegative(final int totalNegative) {
        this.totalNegative = totalNegative;
    }

    public int getTotalPositive() {
        return totalPositive;
    }

    public void setTotalPositive(final int totalPositive) {
        this.totalPositive = totalPositive;
    }

}
