package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.users.groups.GroupVO;

/**
 * What is needed to show abstract simple registration
 */
public abstract class AbstractSimpleRegistrationData extends AbstractRegistrationData {

    private static final long serialVersionUID = 1141468138L;

    public static final BasicProperty<UserDTO, AbstractSimpleRegistrationData> DTO = new BasicProperty<>(AbstractSimpleRegistrationData.class, "dto", UserDTO.class, AbstractSimpleRegistrationData::getDto, AbstractSimpleRegistrationData::setDto);
    public static final BasicProperty<Boolean, AbstractSimpleRegistrationData> CAN_CREATE_CONTACT_INFOS = new BasicProperty<>(AbstractSimpleRegistrationData.class, "canCreateContactInfos", Boolean.class, AbstractSimpleRegistrationData::isCanCreateContactInfos, AbstractSimpleRegistrationData::setCanCreateContactInfos);
    public static final BasicProperty<Integer, AbstractSimpleRegistrationData> MAX_CONTACT_INFOS = new BasicProperty<>(AbstractSimpleRegistrationData.class, "maxContactInfos", Integer.class, AbstractSimpleRegistrationData::getMaxContactInfos, AbstractSimpleRegistrationData::setMaxContactInfos);
    public static final ListProperty<TokenPrincipalTypeVO, AbstractSimpleRegistrationData> NFC_TOKEN_TYPES = new ListProperty<>(AbstractSimpleRegistrationData.class, "nfcTokenTypes", TokenPrincipalTypeVO.class, AbstractSimpleRegistrationData::getNfcTokenTypes, AbstractSimpleRegistrationData::setNfcTokenTypes);
    public static final BasicProperty<GroupVO, AbstractSimpleRegistrationData> GROUP = new BasicProperty<>(AbstractSimpleRegistrationData.class, "group", GroupVO.class, AbstractSimpleRegistrationData::getGroup, AbstractSimpleRegistrationData::setGroup);

    private UserDTO dto;
    private boolean canCreateContactInfos;
    private int maxContactInfos;
    private List<TokenPrincipalTypeVO> nfcTokenTypes;
    private GroupVO group;

    public boolean isCanCreateContactInfos() {
        return canCreateContactInfos;
    }

    public void setCanCreateContactInfos(final boolean canCreateContactInfos) {
        this.canCreateContactInfos = canCreateContactInfos;
    }

    public UserDTO getDto() {
        return dto;
    }

    public void setDto(final UserDTO dto) {
        this.dto = dto;
    }

    public GroupVO getGroup() {
        return group;
    }

    public void setGroup(final GroupVO group) {
        this.group = group;
    }

    public int getMaxContactInfos() {
        return maxContactInfos;
    }

    public void setMaxContactInfos(final int maxContactInfos) {
        this.maxContactInfos = maxContactInfos;
    }

    public List<TokenPrincipalTypeVO> getNfcTokenTypes() {
        return nfcTokenTypes;
    }

    public void setNfcTokenTypes(final List<TokenPrincipalTypeVO> nfcTokenTypes) {
        this.nfcTokenTypes = nfcTokenTypes;
    }

}
