/*
 * Carries one period's reference statistics: a score, three totals and a map of counts. All values
 * are stored as given, and this class computes none of them.
 */
package org.alnovel.server.rest.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The statistics of the references of a user in a period
 */
public class ReferencePeriodStatistics implements RestModel {

    private DatePeriod period;
    /**
     * A nullable Float; unboxing it while unset throws.
     */
    private Float score;
    /**
     * total, totalPositive and totalNegative are set separately, so nothing here makes the
     * positives and negatives add up to the total.
     */
    private Integer total;
    private Integer totalPositive;
    private Integer totalNegative;
    /**
     * A LinkedHashMap keeps keys in insertion order; it starts empty, so the getter returns
     * non-null unless the setter was given null, and the getter exposes the live map.
     */
    private Map<String, Integer> counts = new LinkedHashMap<>();

    public DatePeriod getPeriod() {
        return period;
    }

    public void setPeriod(final DatePeriod period) {
        this.period = period;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(final Float score) {
        this.score = score;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(final Integer total) {
        this.total = total;
    }

    public Integer getTotalPositive() {
        return totalPositive;
    }

    public void setTotalPositive(final Integer totalPositive) {
        this.totalPositive = totalPositive;
    }

    public Integer getTotalNegative() {
        return totalNegative;
    }

    public void setTotalNegative(final Integer totalNegative) {
        this.totalNegative = totalNegative;
    }

    public Map<String, Integer> getCounts() {
        return counts;
    }

    public void setCounts(final Map<String, Integer> counts) {
        this.counts = counts;
    }
}
