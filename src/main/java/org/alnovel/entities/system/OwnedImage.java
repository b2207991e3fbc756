package org.alnovel.entities.system;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.alnovel.entities.BaseEntity;

/**
 * An image owned by an entity, its category, among the images of which it has an order
 */
@MappedSuperclass
public abstract class OwnedImage<O extends BaseEntity> extends Image {

    private static final long serialVersionUID = 1L;

    @Column(name = "order_index")
    private Integer order;

    public Integer getOrder() {
        return order;
    }

    public void setOrder(final Integer order) {
        this.order = order;
    }

    /**
     * Returns the entity that owns this image
     */
    public abstract O getCategory();

    /**
     * Same as {@link #getCategory()}
     */
    public O getOwner() {
        return getCategory();
    }

    /**
     * Sets the owner, which must be of the owner type of this image
     */
    public abstract void setCategory(BaseEntity owner);

    public void setOrder(final int order) {
        this.order = order;
    }

    /**
     * Same as {@link #setCategory(BaseEntity)}
     */
    public void setOwner(final O owner) {
        setCategory(owner);
    }

}
