/*
 * Holds, for one record custom field within one product record type, whether users can view,
 * create, edit and remove values of that field. Each row hangs off a ProductRecordType rather than
 * off a product, and that parent keeps these rows in a set that it cascades and prunes. The
 * network is read through the parent, which reads it from its product.
 */
package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;

/**
 * What the users of a product do with a field of records of a type
 */
@Entity
@Table(name = "products_record_fields")
public class ProductRecordField extends BaseEntity {

    static final long serialVersionUID = 4280145779142084303L;

    /**
     * This side owns the link: the parent's set is mapped by this field, so a row added to that
     * set is saved with that parent only when this is set as well.
     */
    @ManyToOne
    @JoinColumn(name = "product_record_type_id", nullable = false)
    private ProductRecordType productRecordType;

    @ManyToOne
    @JoinColumn(name = "custom_field_id", nullable = false)
    private RecordCustomField customField;

    @Column(name = "view")
    private boolean view;

    /**
     * The create flag is stored in the can_create column; like the other flags, it is false in a
     * new row.
     */
    @Column(name = "can_create")
    private boolean create;

    @Column(name = "edit")
    private boolean edit;

    @Column(name = "remove")
    private boolean remove;

    public boolean isCreate() {
        return create;
    }

    public void setCreate(final boolean create) {
        this.create = create;
    }

    public RecordCustomField getCustomField() {
        return customField;
    }

    public void setCustomField(final RecordCustomField customField) {
        this.customField = customField;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(final boolean edit) {
        this.edit = edit;
    }

    @Override
    public Network getNetwork() {
        // Two steps: null when no record type is set, and also null when that record type has no
        // product.
        return productRecordType == null ? null : productRecordType.getNetwork();
    }

    public ProductRecordType getProductRecordType() {
        return productRecordType;
    }

    public void setProductRecordType(final ProductRecordType productRecordType) {
        this.productRecordType = productRecordType;
    }

    public boolean isRemove() {
        return remove;
    }

    public void setRemove(final boolean remove) {
        this.remove = remove;
    }

    public boolean isView() {
        return view;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

}
