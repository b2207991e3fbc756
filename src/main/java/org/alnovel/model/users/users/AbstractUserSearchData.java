package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.users.addresses.AddressQueryField;

/**
 * What is needed to show abstract user search
 */
public abstract class AbstractUserSearchData extends Bean {

    private static final long serialVersionUID = 1959100973L;

    public static final ListProperty<ProfileField, AbstractUserSearchData> PROFILE_FIELDS = new ListProperty<>(AbstractUserSearchData.class, "profileFields", ProfileField.class, AbstractUserSearchData::getProfileFields, AbstractUserSearchData::setProfileFields);
    public static final ListProperty<AddressQueryField, AbstractUserSearchData> ADDRESS_FIELDS = new ListProperty<>(AbstractUserSearchData.class, "addressFields", AddressQueryField.class, AbstractUserSearchData::getAddressFields, AbstractUserSearchData::setAddressFields);
    public static final ListProperty<AgreementVO, AbstractUserSearchData> AGREEMENTS = new ListProperty<>(AbstractUserSearchData.class, "agreements", AgreementVO.class, AbstractUserSearchData::getAgreements, AbstractUserSearchData::setAgreements);
    public static final BasicProperty<Boolean, AbstractUserSearchData> ALLOW_KEYWORDS = new BasicProperty<>(AbstractUserSearchData.class, "allowKeywords", Boolean.class, AbstractUserSearchData::isAllowKeywords, AbstractUserSearchData::setAllowKeywords);

    private List<ProfileField> profileFields;
    private List<AddressQueryField> addressFields;
    private List<AgreementVO> agreements;
    private boolean allowKeywords;

    public List<AddressQueryField> getAddressFields() {
        return addressFields;
    }

    public void setAddressFields(final List<AddressQueryField> addressFields) {
        this.addressFields = addressFields;
    }

    public List<AgreementVO> getAgreements() {
        return agreements;
    }

    public void setAgreements(final List<AgreementVO> agreements) {
        this.agreements = agreements;
    }

    public boolean isAllowKeywords() {
        return allowKeywords;
    }

    public void setAllowKeywords(final boolean allowKeywords) {
        this.allowKeywords = allowKeywords;
    }

    public List<ProfileField> getProfileFields() {
        return profileFields;
    }

    public void setProfileFields(final List<ProfileField> profileFields) {
        this.profileFields = profileFields;
    }

}
