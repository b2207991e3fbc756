/*
 * Persists a user import and the options chosen for it: a target group, whether the group given on
 * each line is used instead, and whether activation e-mails are sent. The import type is fixed to
 * USERS_IMPORT.
 */
package org.alnovel.entities.system;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.users.UserGroup;
import org.alnovel.model.system.imports.ImportType;

/**
 * An import of users, either into a group or with the group of each line
 */
@Entity
@DiscriminatorValue("USER")
public class UserImportedFile extends ImportedFile {

    private static final long serialVersionUID = 1L;

    /**
     * Optional and lazily loaded. The join column is not marked as required.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "group_id")
    private UserGroup group;

    /**
     * A primitive boolean, so a new instance starts with false.
     */
    @Column(name = "send_activation_email")
    private boolean sendActivationEmail;

    /**
     * Also a primitive, so it is false until set.
     */
    @Column(name = "use_groups_from_file")
    private boolean useGroupsFromFile;

    public UserGroup getGroup() {
        return group;
    }

    public boolean isSendActivationEmail() {
        return sendActivationEmail;
    }

    public boolean isUseGroupsFromFile() {
        return useGroupsFromFile;
    }

    public void setGroup(final UserGroup group) {
        this.group = group;
    }

    public void setSendActivationEmail(final boolean sendActivationEmail) {
        this.sendActivationEmail = sendActivationEmail;
    }

    public void setUseGroupsFromFile(final boolean useGroupsFromFile) {
        this.useGroupsFromFile = useGroupsFromFile;
    }

    @Override
    public ImportType getImportType() {
        return ImportType.USERS_IMPORT;
    }

}
