/*
 * Adds to the common import data the list of UserGroupImportData entries a user import may place
 * users in, stored as passed.
 */
package org.alnovel.model.system.imports;

import java.util.List;

/**
 * The data of an import of users
 */
public class UserImportedFileData extends ImportedFileData {

    private static final long serialVersionUID = 1L;

    private List<UserGroupImportData> groups;

    public List<UserGroupImportData> getGroups() {
        return groups;
    }

    public void setGroups(final List<UserGroupImportData> groups) {
        this.groups = groups;
    }
}
