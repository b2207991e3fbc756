/*
 * Maps a bulk action tagged CUSTOM_OPERATION. It names the custom operation to run for each user
 * and carries that operation's form values as child parameter rows.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import org.alnovel.entities.system.CustomOperation;

/**
 * A bulk action that runs a custom operation for each user
 */
@Entity
@DiscriminatorValue("CUSTOM_OPERATION")
public class CustomOperationBulkAction extends BulkAction {

    static final long serialVersionUID = 1981244111565282862L;

    @ManyToOne
    @JoinColumn(name = "custom_operation_id")
    private CustomOperation customOperation;

    /**
     * Parameters belong to this action: persist, merge and remove cascade to them, and a parameter
     * dropped from the set is deleted. The link is stored on each parameter's bulkAction, so call
     * setBulkAction on it too.
     */
    @OneToMany(mappedBy = "bulkAction", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<CustomOperationBulkActionParameter> formParameters = new HashSet<>();

    public CustomOperation getCustomOperation() {
        return customOperation;
    }

    public void setCustomOperation(final CustomOperation customOperation) {
        this.customOperation = customOperation;
    }

    public Set<CustomOperationBulkActionParameter> getFormParameters() {
        return formParameters;
    }

    public void setFormParameters(final Set<CustomOperationBulkActionParameter> formParameters) {
        this.formParameters = formParameters;
    }

}
