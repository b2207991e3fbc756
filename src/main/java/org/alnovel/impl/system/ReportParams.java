/*
 * A mutable, serializable holder of what the PDF renderer's runReport receives: a title key, the
 * bounds of the period and the ordered sections.
 */
package org.alnovel.impl.system;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.alnovel.utils.MessageKey;

/**
 * What a report shows: its title, its period and its sections
 */
public class ReportParams implements Serializable {

    private static final long serialVersionUID = 1L;

    private MessageKey title;
    private Date begin;
    private Date end;
    private List<ReportSection> sections;

    public Date getBegin() {
        return begin;
    }

    public Date getEnd() {
        return end;
    }

    public List<ReportSection> getSections() {
        return sections;
    }

    public MessageKey getTitle() {
        return title;
    }

    public void setBegin(final Date begin) {
        this.begin = begin;
    }

    public void setEnd(final Date end) {
        this.end = end;
    }

    /**
     * The list is stored as given, so changes the caller makes to it afterwards also appear in the
     * report.
     */
    public void setSections(final List<ReportSection> sections) {
        this.sections = sections;
    }

    public void setTitle(final MessageKey title) {
        this.title = title;
    }
}
