/*
 * Abstract base for groups and group sets, stored together in the groups table with a subclass
 * column that also feeds the read-only nature field. A group with no network is global, and a
 * group may hold products directly. getAllProducts adds the products of the group's set, which
 * this base class reports as none unless a subclass overrides getGroupSet. Before each insert and
 * update, JPA rebuilds the name hierarchy column from the group set name and the group name.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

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
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.utils.StringHelper;

/**
 * A group of users or a set of groups
 */
@Entity
@Table(name = "groups")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", discriminatorType = DiscriminatorType.STRING)
public abstract class BasicGroup extends ConfigurationEntity implements ProductOwner, DefinesNetwork {

    static final long serialVersionUID = 1877170350664668733L;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    @ManyToOne
    @JoinColumn(name = "configuration_id")
    private Configuration configuration;

    @ManyToMany
    @JoinTable(name = "groups_products", joinColumns = @JoinColumn(name = "group_id"), inverseJoinColumns = @JoinColumn(name = "product_id"))
    private Set<Product> products = new HashSet<>();

    /**
     * Maps the same subclass column as the discriminator but is never written from this field; its
     * value comes from the stored discriminator when the row loads.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "subclass", insertable = false, updatable = false)
    private BasicGroupNature nature;

    /**
     * New groups start enabled.
     */
    @Column(name = "enabled")
    private boolean enabled = true;

    @Enumerated(EnumType.STRING)
    @Column(name = "admin_type", length = 20)
    private AdminGroupType adminType;

    /**
     * Derived value with no setter, written by updateNameHierarchy.
     */
    @Column(name = "name_hierarchy", length = 1000)
    private String nameHierarchy;

    @Override
    public boolean addProduct(final Product product) {
        // Returns Set.add's result, so it is false when an equal product is already present.
        return products.add(product);
    }

    @Override
    public boolean removeProduct(final Product product) {
        // False when the product was not in the set.
        return products.remove(product);
    }

    /**
     * Returns the products of this group, together with those of its group set
     */
    @Override
    public Set<Product> getAllProducts() {
        // Copies this group's own products, so adding the group set's ones never changes this
        // group's stored set. For example, own {A} plus set {A, B} gives {A, B}.
        final Set<Product> all = new HashSet<>(products);
        final GroupSet groupSet = getGroupSet();
        // Without a group set, the copy of this group's own products is returned as it is.
        if (groupSet != null) {
            all.addAll(groupSet.getProducts());
        }
        return all;
    }

    /**
     * Returns the group set this group belongs to, if any
     */
    public GroupSet getGroupSet() {
        // This base returns null; subclasses can override it, and both getAllProducts and
        // updateNameHierarchy go through this method.
        return null;
    }

    /**
     * Keeps the name hierarchy, which sorts groups after their group sets, in sync with the names
     */
    @PrePersist
    @PreUpdate
    protected void updateNameHierarchy() {
        final GroupSet groupSet = getGroupSet();
        // For example, a set named Members and a group named Gold give Members, a tab, then Gold;
        // with no set the result is just Gold, and a null name counts as empty.
        // StringHelper.truncate gets 1000, the column's length. JPA calls this when the group
        // itself is persisted or updated, so renaming its set changes the stored value at this
        // group's next save.
        nameHierarchy = StringHelper.truncate((groupSet == null ? "" : groupSet.getName() + "	") + StringHelper.emptyIfNull(getName()), 1000);
    }

    public abstract BasicGroupNature getNature();

    public boolean isGlobal() {
        // A null network is what makes the group global.
        return network == null;
    }

    public boolean isPersistent() {
        return !isTransient();
    }

    public AdminGroupType getAdminType() {
        return adminType;
    }

    public void setAdminType(final AdminGroupType adminType) {
        this.adminType = adminType;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(final Configuration configuration) {
        this.configuration = configuration;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public String getNameHierarchy() {
        return nameHierarchy;
    }

    public Network getNetwork() {
        return network;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public Set<Product> getProducts() {
        return products;
    }

    public void setProducts(final Set<Product> products) {
        this.products = products;
    }

}
