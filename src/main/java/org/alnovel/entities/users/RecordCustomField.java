/*
 * JPA entity for a custom field of records, stored in record_custom_fields. A field may belong to
 * a network, one record type and a section. It also carries display flags for lists and search and
 * an optional column span. Its possible values and their categories point back to it through their
 * field property, and removing a field removes both. A field with no record type counts as shared.
 */
package org.alnovel.entities.users;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;

/**
 * A custom field of records
 */
@Entity
@Table(name = "record_custom_fields")
public class RecordCustomField extends CustomField<RecordCustomField, RecordCustomFieldPossibleValueCategory, RecordCustomFieldPossibleValue> implements DefinesNetwork {

    static final long serialVersionUID = 720492185003267481L;

    /**
     * Optional, since the join column allows null.
     */
    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Null here is what marks the field as shared in isShared.
     */
    @ManyToOne
    @JoinColumn(name = "record_type_id")
    private RecordType recordType;

    @ManyToOne
    @JoinColumn(name = "section_id")
    private RecordSection section;

    @Column(name = "show_in_list")
    private boolean showInList;

    @Column(name = "show_in_search")
    private boolean showInSearch;

    /**
     * Boxed Integer, so null means no column span was set.
     */
    @Column(name = "colspan")
    private Integer colspan;

    /**
     * Only removal is cascaded, so new categories must be persisted on their own.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    private Set<RecordCustomFieldPossibleValueCategory> possibleValueCategories = new HashSet<>();

    /**
     * Loaded sorted by the order property of each possible value.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    @OrderBy("order")
    private List<RecordCustomFieldPossibleValue> possibleValues = new ArrayList<>();

    @Override
    public Class<RecordCustomFieldPossibleValue> getPossibleValueClass() {
        return RecordCustomFieldPossibleValue.class;
    }

    public Integer getColspan() {
        return colspan;
    }

    public void setColspan(final Integer colspan) {
        this.colspan = colspan;
    }

    public Network getNetwork() {
        return network;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public Set<RecordCustomFieldPossibleValueCategory> getPossibleValueCategories() {
        return possibleValueCategories;
    }

    public void setPossibleValueCategories(final Set<RecordCustomFieldPossibleValueCategory> possibleValueCategories) {
        this.possibleValueCategories = possibleValueCategories;
    }

    public List<RecordCustomFieldPossibleValue> getPossibleValues() {
        return possibleValues;
    }

    /**
     * Replaces the list reference; entries link to this field in the database only through their
     * own field property.
     */
    public void setPossibleValues(final List<RecordCustomFieldPossibleValue> possibleValues) {
        this.possibleValues = possibleValues;
    }

    public RecordType getRecordType() {
        return recordType;
    }

    public void setRecordType(final RecordType recordType) {
        this.recordType = recordType;
    }

    public RecordSection getSection() {
        return section;
    }

    public void setSection(final RecordSection section) {
        this.section = section;
    }

    /**
     * Returns whether this field is shared by record types, that is, belongs to no single record type
     */
    public boolean isShared() {
        // Depends only on recordType: a field given a record type returns false, and returns true
        // again once recordType is set back to null.
        return recordType == null;
    }

    public boolean isShowInList() {
        return showInList;
    }

    public void setShowInList(final boolean showInList) {
        this.showInList = showInList;
    }

    public boolean isShowInSearch() {
        return showInSearch;
    }

    public void setShowInSearch(final boolean showInSearch) {
        this.showInSearch = showInSearch;
    }

}
