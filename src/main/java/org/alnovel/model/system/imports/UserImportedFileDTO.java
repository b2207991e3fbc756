/*
 * Extends the common imported file with the options of a user import: a group, whether an
 * activation email is sent, and whether groups are taken from the file. Each is reachable through
 * accessors and through a BasicProperty constant.
 */
package org.alnovel.model.system.imports;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.groups.GroupVO;

/**
 * An import of users
 */
public class UserImportedFileDTO extends ImportedFileDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The two flag properties use Boolean.class over primitive fields, so a null written through
     * their setter references throws on unboxing.
     */
    public static final BasicProperty<GroupVO, UserImportedFileDTO> GROUP = new BasicProperty<>(UserImportedFileDTO.class, "group", GroupVO.class, UserImportedFileDTO::getGroup, UserImportedFileDTO::setGroup);
    public static final BasicProperty<Boolean, UserImportedFileDTO> SEND_ACTIVATION_EMAIL = new BasicProperty<>(UserImportedFileDTO.class, "sendActivationEmail", Boolean.class, UserImportedFileDTO::isSendActivationEmail, UserImportedFileDTO::setSendActivationEmail);
    public static final BasicProperty<Boolean, UserImportedFileDTO> USE_GROUPS_FROM_FILE = new BasicProperty<>(UserImportedFileDTO.class, "useGroupsFromFile", Boolean.class, UserImportedFileDTO::isUseGroupsFromFile, UserImportedFileDTO::setUseGroupsFromFile);

    /**
     * group starts null and both flags start false. Nothing here keeps group and useGroupsFromFile
     * from both being set.
     */
    private GroupVO group;
    private boolean sendActivationEmail;
    private boolean useGroupsFromFile;

    public GroupVO getGroup() {
        return group;
    }

    public boolean isSendActivationEmail() {
        return sendActivationEmail;
    }

    public boolean isUseGroupsFromFile() {
        return useGroupsFromFile;
    }

    public void setGroup(final GroupVO group) {
        this.group = group;
    }

    public void setSendActivationEmail(final boolean sendActivationEmail) {
        this.sendActivationEmail = sendActivationEmail;
    }

    public void setUseGroupsFromFile(final boolean useGroupsFromFile) {
        this.useGroupsFromFile = useGroupsFromFile;
    }
}
