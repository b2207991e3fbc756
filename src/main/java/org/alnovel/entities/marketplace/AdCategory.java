/*
 * Advertisement category that forms a tree through a parent link. Its children are loaded in their
 * order property, and its images are removed together with it. It belongs to a network through its
 * own many-to-one link.
 */
package org.alnovel.entities.marketplace;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationOrderableEntity;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;

/**
 * A category of advertisements, possibly inside a parent category
 */
@Entity
@Table(name = "ad_categories")
public class AdCategory extends ConfigurationOrderableEntity implements DefinesNetwork {

    private static final long serialVersionUID = 87513784148495298L;

    @ManyToOne
    @JoinColumn(name = "parent_id")
    private AdCategory parent;

    /**
     * Inverse side, ordered by the order property; setting a child's parent is what stores the
     * relation, not adding the child to this list.
     */
    @OneToMany(mappedBy = "parent")
    @OrderBy("order")
    private List<AdCategory> children = new ArrayList<>();

    /**
     * Removing a category cascades removal to its images; the images' category field owns the
     * link.
     */
    @OneToMany(mappedBy = "category", cascade = CascadeType.REMOVE)
    private List<AdCategoryImage> images = new ArrayList<>();

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Returns whether this category has no children
     */
    public boolean isLeaf() {
        // Treats a null list the same as an empty one, so a category whose children were set to
        // null counts as a leaf.
        return children == null || children.isEmpty();
    }

    public List<AdCategory> getChildren() {
        return children;
    }

    public List<AdCategoryImage> getImages() {
        return images;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    public AdCategory getParent() {
        return parent;
    }

    public void setChildren(final List<AdCategory> children) {
        this.children = children;
    }

    public void setImages(final List<AdCategoryImage> images) {
        this.images = images;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setParent(final AdCategory parent) {
        this.parent = parent;
    }
}
