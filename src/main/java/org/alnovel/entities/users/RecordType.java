/*
 * Maps the configuration of a kind of record to a single table shared by all subclasses, which are
 * told apart by the subclass column. A type may belong to a network. It owns its fields and form
 * sections, can also use fields shared with other types through a join table, and carries display
 * settings such as plural name, template, column count and results layout. Each subclass states
 * its nature through getNature.
 */
package org.alnovel.entities.users;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.users.recordtypes.RecordTypeResultsLayout;

/**
 * A type of records: structured data kept by the system or for users
 */
@Entity
@Table(name = "record_types")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", discriminatorType = DiscriminatorType.STRING)
public abstract class RecordType extends ConfigurationEntity implements DefinesNetwork {

    static final long serialVersionUID = 4268323094630545180L;

    /**
     * The join column is nullable, so a record type need not belong to any network.
     */
    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    @Lob
    @Column(name = "information_text")
    private String informationText;

    @Column(name = "plural_name", length = 100)
    private String pluralName;

    @Column(name = "display_template")
    private String displayTemplate;

    /**
     * A primitive int, so an unset count is stored and read as 0, never as null.
     */
    @Column(name = "field_columns")
    private int fieldColumns;

    @Enumerated(EnumType.STRING)
    @Column(name = "results_layout", length = 20)
    private RecordTypeResultsLayout resultsLayout;

    /**
     * Inverse side: the field's recordType property owns the link, so adding a field only to this
     * set does not change which type it belongs to. There is no cascade, so removing a type does
     * not remove its fields.
     */
    @OneToMany(mappedBy = "recordType")
    private Set<RecordCustomField> fields = new HashSet<>();

    /**
     * This side owns record_types_shared_fields, so adding or removing a field here changes the
     * join table when the session is flushed.
     */
    @ManyToMany
    @JoinTable(name = "record_types_shared_fields", joinColumns = @JoinColumn(name = "record_type_id"), inverseJoinColumns = @JoinColumn(name = "field_id"))
    private Set<RecordCustomField> sharedFields = new HashSet<>();

    /**
     * Removing a record type also removes its sections. The list is loaded sorted by each
     * section's order.
     */
    @OneToMany(mappedBy = "recordType", cascade = CascadeType.REMOVE)
    @OrderBy("order")
    private List<RecordSection> sections = new ArrayList<>();

    /**
     * Read from the same subclass discriminator column but never written through this field, since
     * it is not insertable or updatable. It therefore shows the stored discriminator only after a
     * load and stays null on a new, unsaved instance.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "subclass", insertable = false, updatable = false)
    private RecordTypeNature nature;

    /**
     * Each subclass returns its fixed nature, matching its discriminator value; for example
     * SystemRecordType returns SYSTEM for discriminator SYSTEM.
     */
    public abstract RecordTypeNature getNature();

    public String getDisplayTemplate() {
        return displayTemplate;
    }

    public void setDisplayTemplate(final String displayTemplate) {
        this.displayTemplate = displayTemplate;
    }

    public int getFieldColumns() {
        return fieldColumns;
    }

    public void setFieldColumns(final int fieldColumns) {
        this.fieldColumns = fieldColumns;
    }

    public Set<RecordCustomField> getFields() {
        return fields;
    }

    public void setFields(final Set<RecordCustomField> fields) {
        this.fields = fields;
    }

    public Network getNetwork() {
        return network;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public String getInformationText() {
        return informationText;
    }

    public void setInformationText(final String informationText) {
        this.informationText = informationText;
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

    public List<RecordSection> getSections() {
        return sections;
    }

    public void setSections(final List<RecordSection> sections) {
        this.sections = sections;
    }

    public Set<RecordCustomField> getSharedFields() {
        return sharedFields;
    }

    public void setSharedFields(final Set<RecordCustomField> sharedFields) {
        this.sharedFields = sharedFields;
    }

}
