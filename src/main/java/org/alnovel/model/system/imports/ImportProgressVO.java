/*
 * Carries how far a file has been read or imported as a processed count, a total and a progress
 * value. Each is also exposed as a BasicProperty bound to its getter and setter.
 */
package org.alnovel.model.system.imports;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * How far the reading or the import of a file went
 */
public class ImportProgressVO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Integer, ImportProgressVO> PROCESSED = new BasicProperty<>(ImportProgressVO.class, "processed", Integer.class, ImportProgressVO::getProcessed, ImportProgressVO::setProcessed);
    /**
     * Nothing here derives progress from processed and total, so it changes only through
     * setProgress, independently of the two counts.
     */
    public static final BasicProperty<BigDecimal, ImportProgressVO> PROGRESS = new BasicProperty<>(ImportProgressVO.class, "progress", BigDecimal.class, ImportProgressVO::getProgress, ImportProgressVO::setProgress);
    public static final BasicProperty<Integer, ImportProgressVO> TOTAL = new BasicProperty<>(ImportProgressVO.class, "total", Integer.class, ImportProgressVO::getTotal, ImportProgressVO::setTotal);

    /**
     * The counts are primitive ints and start at zero, while progress starts null until it is set.
     */
    private int processed;
    private BigDecimal progress;
    private int total;

    public int getProcessed() {
        return processed;
    }

    public BigDecimal getProgress() {
        return progress;
    }

    public int getTotal() {
        return total;
    }

    public void setProcessed(final int processed) {
        this.processed = processed;
    }

    public void setProgress(final BigDecimal progress) {
        this.progress = progress;
    }

    public void setTotal(final int total) {
        this.total = total;
    }
}
