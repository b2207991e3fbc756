/*
 * Holds, for one product and one record type, the enabled flag and four actions (view, create,
 * edit, remove), together with per-field settings in a set of ProductRecordField rows. Concrete
 * kinds, such as the MY and SYSTEM subclasses, share one table split by the subclass column. The
 * field rows are owned through cascade and orphan removal: saving or deleting this row saves or
 * deletes them, and dropping one from the set deletes it. The network comes from the product, and
 * each field row reports it too.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;

/**
 * What the users of a product do with records of a type
 */
@Entity
@Table(name = "products_record_types")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", discriminatorType = DiscriminatorType.STRING)
public abstract class ProductRecordType extends BaseEntity {

    static final long serialVersionUID = 461016640531182045L;

    @ManyToOne
    @JoinColumn(name = "product_id", nullable = false)
    private Product product;

    @ManyToOne
    @JoinColumn(name = "record_type_id", nullable = false)
    private RecordType recordType;

    /**
     * The flags are independent primitives, false in a new row; nothing here makes the field-level
     * flags depend on them.
     */
    @Column(name = "enabled")
    private boolean enabled;

    @Column(name = "view")
    private boolean view;

    @Column(name = "can_create")
    private boolean create;

    @Column(name = "edit")
    private boolean edit;

    @Column(name = "remove")
    private boolean remove;

    /**
     * mappedBy means ProductRecordField.productRecordType holds the foreign key, so a field row
     * added here must also have its productRecordType set to this object, or it is not linked.
     * With orphanRemoval, removing a row from the set deletes it on flush. The set starts empty,
     * not null.
     */
    @OneToMany(mappedBy = "productRecordType", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductRecordField> productRecordCustomFields = new HashSet<>();

    public boolean isCreate() {
        return create;
    }

    public void setCreate(final boolean create) {
        this.create = create;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(final boolean edit) {
        this.edit = edit;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Null while no product is set; ProductRecordField.getNetwork relies on this value.
     */
    @Override
    public Network getNetwork() {
        return product == null ? null : product.getNetwork();
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(final Product product) {
        this.product = product;
    }

    /**
     * Returns the field itself, so additions and removals made through it are the ones the cascade
     * persists.
     */
    public Set<ProductRecordField> getProductRecordCustomFields() {
        return productRecordCustomFields;
    }

    public void setProductRecordCustomFields(final Set<ProductRecordField> productRecordCustomFields) {
        this.productRecordCustomFields = productRecordCustomFields;
    }

    public RecordType getRecordType() {
        return recordType;
    }

    public void setRecordType(final RecordType recordType) {
        this.recordType = recordType;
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
