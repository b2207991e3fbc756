/*
 * Extends ConfigurationEntityVO with a plural name, a results layout and a view-page flag, each
 * with accessors and a descriptor. It is the parent of RecordTypeCountVO, RecordTypeDetailedVO,
 * SystemRecordTypeVO and UserRecordTypeVO, and its getter and setter references accept any of
 * them, so its descriptors also work on those subtypes.
 */
package org.alnovel.model.users.recordtypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;

/**
 * A view of record type
 */
public class RecordTypeVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 827638910L;

    public static final BasicProperty<String, RecordTypeVO> PLURAL_NAME = new BasicProperty<>(RecordTypeVO.class, "pluralName", String.class, RecordTypeVO::getPluralName, RecordTypeVO::setPluralName);
    public static final BasicProperty<RecordTypeResultsLayout, RecordTypeVO> RESULTS_LAYOUT = new BasicProperty<>(RecordTypeVO.class, "resultsLayout", RecordTypeResultsLayout.class, RecordTypeVO::getResultsLayout, RecordTypeVO::setResultsLayout);
    public static final BasicProperty<Boolean, RecordTypeVO> USE_VIEW_PAGE = new BasicProperty<>(RecordTypeVO.class, "useViewPage", Boolean.class, RecordTypeVO::isUseViewPage, RecordTypeVO::setUseViewPage);

    private String pluralName;
    private RecordTypeResultsLayout resultsLayout;
    /**
     * Starts false; USE_VIEW_PAGE boxes it as Boolean, so writing null through that descriptor
     * throws NullPointerException.
     */
    private boolean useViewPage;

    public RecordTypeVO() {
    }

    /**
     * Sets only the id through the inherited setId, leaving the other fields at null or false.
     */
    public RecordTypeVO(final Long id) {
        setId(id);
    }

    public String getPluralName() {
        return pluralName;
    }

    public void setPluralName(final String pluralName) {
        this.pluralName = pluralName;
    }

    public RecordTypeResultsLayout getResultsLayout() {
        return resultsLayout;
    }

    public void setResultsLayout(final RecordTypeResultsLayout resultsLayout) {
        this.resultsLayout = resultsLayout;
    }

    public boolean isUseViewPage() {
        return useViewPage;
    }

    public void setUseViewPage(final boolean useViewPage) {
        this.useViewPage = useViewPage;
    }

}
