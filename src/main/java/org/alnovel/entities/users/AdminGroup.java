/*
 * Persists a group of administrators. It owns an admin product through a cascading one-to-one
 * link. It holds the rules on registering and on how many networks it may manage, the set of
 * networks it manages, and the configurations it may use as parents. Its nature is fixed to
 * ADMIN_GROUP, and its product set is the one Group supplies plus the admin product.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToOne;

import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.model.users.groups.BasicGroupNature;

/**
 * A group of administrators
 */
@Entity
@DiscriminatorValue("ADMIN_GROUP")
public class AdminGroup extends Group {

    static final long serialVersionUID = 1681130408315597030L;

    /**
     * With cascade ALL, persisting, merging or removing the group does the same to its admin
     * product.
     */
    @OneToOne(cascade = CascadeType.ALL)
    @JoinColumn(name = "admin_product_id")
    private AdminProduct adminProduct;

    /**
     * A primitive boolean, so it is false until set.
     */
    @Column(name = "can_register_networks")
    private boolean canRegisterNetworks;

    /**
     * Null means no limit, which is what isLimitMaxManagedNetworks checks; zero counts as a limit.
     */
    @Column(name = "max_managed_networks")
    private Integer maxManagedNetworks;

    /**
     * Starts empty, and its links are stored in groups_managed_networks keyed by group id.
     */
    @ManyToMany
    @JoinTable(name = "groups_managed_networks", joinColumns = @JoinColumn(name = "group_id"), inverseJoinColumns = @JoinColumn(name = "network_id"))
    private Set<Network> managedNetworks = new HashSet<>();

    /**
     * Starts empty, and its links are stored in groups_possible_parent_configurations keyed by
     * group id.
     */
    @ManyToMany
    @JoinTable(name = "groups_possible_parent_configurations", joinColumns = @JoinColumn(name = "group_id"), inverseJoinColumns = @JoinColumn(name = "configuration_id"))
    private Set<Configuration> possibleParentConfigurations = new HashSet<>();

    @Override
    public BasicGroupNature getNature() {
        return BasicGroupNature.ADMIN_GROUP;
    }

    /**
     * Returns whether the number of managed networks is limited
     */
    public boolean isLimitMaxManagedNetworks() {
        // For example, null gives false, while 0 or 5 give true.
        return maxManagedNetworks != null;
    }

    /**
     * Returns the products of this group, with its admin product
     */
    @Override
    public Set<Product> getAllProducts() {
        // The admin product is added to the set the superclass returns. If there is no admin
        // product, that set is returned without it.
        final Set<Product> all = super.getAllProducts();
        if (adminProduct != null) {
            all.add(adminProduct);
        }
        return all;
    }

    public AdminProduct getAdminProduct() {
        return adminProduct;
    }

    public void setAdminProduct(final AdminProduct adminProduct) {
        this.adminProduct = adminProduct;
    }

    public boolean isCanRegisterNetworks() {
        return canRegisterNetworks;
    }

    public void setCanRegisterNetworks(final boolean canRegisterNetworks) {
        this.canRegisterNetworks = canRegisterNetworks;
    }

    public Set<Network> getManagedNetworks() {
        return managedNetworks;
    }

    public void setManagedNetworks(final Set<Network> managedNetworks) {
        this.managedNetworks = managedNetworks;
    }

    public Integer getMaxManagedNetworks() {
        return maxManagedNetworks;
    }

    public void setMaxManagedNetworks(final Integer maxManagedNetworks) {
        this.maxManagedNetworks = maxManagedNetworks;
    }

    public Set<Configuration> getPossibleParentConfigurations() {
        return possibleParentConfigurations;
    }

    public void setPossibleParentConfigurations(final Set<Configuration> possibleParentConfigurations) {
        this.possibleParentConfigurations = possibleParentConfigurations;
    }

}
