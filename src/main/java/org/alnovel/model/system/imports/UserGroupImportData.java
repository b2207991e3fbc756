/*
 * Pairs a group users may be imported into with whether users placed there require email
 * validation. Both are exposed through accessors and through the GROUP and
 * REQUIRES_EMAIL_VALIDATION properties, and UserImportedFileData holds a list of these pairs.
 */
package org.alnovel.model.system.imports;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.groups.GroupVO;

/**
 * A group users may be imported into
 */
public class UserGroupImportData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<GroupVO, UserGroupImportData> GROUP = new BasicProperty<>(UserGroupImportData.class, "group", GroupVO.class, UserGroupImportData::getGroup, UserGroupImportData::setGroup);
    public static final BasicProperty<Boolean, UserGroupImportData> REQUIRES_EMAIL_VALIDATION = new BasicProperty<>(UserGroupImportData.class, "requiresEmailValidation", Boolean.class, UserGroupImportData::isRequiresEmailValidation, UserGroupImportData::setRequiresEmailValidation);

    private GroupVO group;
    /**
     * requiresEmailValidation is a primitive, so it is false until set, and a null written through
     * the Boolean property's setter reference throws on unboxing.
     */
    private boolean requiresEmailValidation;

    public GroupVO getGroup() {
        return group;
    }

    public boolean isRequiresEmailValidation() {
        return requiresEmailValidation;
    }

    public void setGroup(final GroupVO group) {
        this.group = group;
    }

    public void setRequiresEmailValidation(final boolean requiresEmailValidation) {
        this.requiresEmailValidation = requiresEmailValidation;
    }
}
