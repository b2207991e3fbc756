/*
 * Gathers the option lists that go with a product's stored values: agreements, channels, principal
 * types, custom fields of several kinds, custom operations, groups, transfer status flows,
 * password types, record types and document categories. The product itself travels in the generic
 * EntityData parent typed to ProductDTO, and this class only adds the lists. Each list has a
 * ListProperty constant that names it and carries its element type plus getter and setter, so
 * generic code can reach any list through the constant instead of by method name.
 */
package org.alnovel.model.users.products;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * What is needed to show product
 */
public class ProductData extends EntityData<ProductDTO> {

    /**
     * Fixed stream version for Java serialization; a new value makes data serialized under the old
     * one fail to deserialize.
     */
    private static final long serialVersionUID = -483708561L;

    /**
     * EDITABLE is the only scalar property here; isEditable and setEditable are not declared in
     * this class, so they come from the superclass chain, and the constant binds them to the name
     * editable under ProductData.
     */
    public static final BasicProperty<Boolean, ProductData> EDITABLE = new BasicProperty<>(ProductData.class, "editable", Boolean.class, ProductData::isEditable, ProductData::setEditable);
    /**
     * Each ListProperty is built with the element type rather than List.class, so code reading the
     * constant knows what every entry holds.
     */
    public static final ListProperty<AgreementVO, ProductData> AGREEMENTS = new ListProperty<>(ProductData.class, "agreements", AgreementVO.class, ProductData::getAgreements, ProductData::setAgreements);
    public static final ListProperty<ChannelVO, ProductData> CHANNELS = new ListProperty<>(ProductData.class, "channels", ChannelVO.class, ProductData::getChannels, ProductData::setChannels);
    public static final ListProperty<PrincipalTypeVO, ProductData> PRINCIPAL_TYPES = new ListProperty<>(ProductData.class, "principalTypes", PrincipalTypeVO.class, ProductData::getPrincipalTypes, ProductData::setPrincipalTypes);
    /**
     * TRANSACTION_CUSTOM_FIELDS, PROFILE_FIELDS, CONTACT_FIELDS and USER_CUSTOM_FIELDS all carry
     * CustomFieldVO, so the element type alone does not tell them apart; only the name string and
     * the method references separate them.
     */
    public static final ListProperty<CustomFieldVO, ProductData> TRANSACTION_CUSTOM_FIELDS = new ListProperty<>(ProductData.class, "transactionCustomFields", CustomFieldVO.class, ProductData::getTransactionCustomFields, ProductData::setTransactionCustomFields);
    public static final ListProperty<CustomOperationVO, ProductData> TRANSFER_CUSTOM_OPERATIONS = new ListProperty<>(ProductData.class, "transferCustomOperations", CustomOperationVO.class, ProductData::getTransferCustomOperations, ProductData::setTransferCustomOperations);
    /**
     * USED_BY_GROUPS and USER_GROUPS share BasicGroupVO and differ only by name and accessors, so
     * swapping the references here would still compile while crossing the two lists.
     */
    public static final ListProperty<BasicGroupVO, ProductData> USED_BY_GROUPS = new ListProperty<>(ProductData.class, "usedByGroups", BasicGroupVO.class, ProductData::getUsedByGroups, ProductData::setUsedByGroups);
    public static final ListProperty<BasicGroupVO, ProductData> USER_GROUPS = new ListProperty<>(ProductData.class, "userGroups", BasicGroupVO.class, ProductData::getUserGroups, ProductData::setUserGroups);
    public static final ListProperty<TransferStatusFlowVO, ProductData> TRANSFER_STATUS_FLOWS = new ListProperty<>(ProductData.class, "transferStatusFlows", TransferStatusFlowVO.class, ProductData::getTransferStatusFlows, ProductData::setTransferStatusFlows);
    public static final ListProperty<PasswordTypeVO, ProductData> PASSWORD_TYPES = new ListProperty<>(ProductData.class, "passwordTypes", PasswordTypeVO.class, ProductData::getPasswordTypes, ProductData::setPasswordTypes);
    public static final ListProperty<CustomFieldVO, ProductData> PROFILE_FIELDS = new ListProperty<>(ProductData.class, "profileFields", CustomFieldVO.class, ProductData::getProfileFields, ProductData::setProfileFields);
    public static final ListProperty<RecordTypeVO, ProductData> RECORD_TYPES = new ListProperty<>(ProductData.class, "recordTypes", RecordTypeVO.class, ProductData::getRecordTypes, ProductData::setRecordTypes);
    public static final ListProperty<CustomFieldVO, ProductData> CONTACT_FIELDS = new ListProperty<>(ProductData.class, "contactFields", CustomFieldVO.class, ProductData::getContactFields, ProductData::setContactFields);
    /**
     * Holds PrincipalTypeVO entries like PRINCIPAL_TYPES, yet is a separate list read and written
     * through its own accessors.
     */
    public static final ListProperty<PrincipalTypeVO, ProductData> ACCESS_CLIENT_TYPES = new ListProperty<>(ProductData.class, "accessClientTypes", PrincipalTypeVO.class, ProductData::getAccessClientTypes, ProductData::setAccessClientTypes);
    public static final ListProperty<DocumentCategoryVO, ProductData> DOCUMENT_CATEGORIES = new ListProperty<>(ProductData.class, "documentCategories", DocumentCategoryVO.class, ProductData::getDocumentCategories, ProductData::setDocumentCategories);
    public static final ListProperty<CustomFieldVO, ProductData> USER_CUSTOM_FIELDS = new ListProperty<>(ProductData.class, "userCustomFields", CustomFieldVO.class, ProductData::getUserCustomFields, ProductData::setUserCustomFields);

    /**
     * Every list field starts as null and stays null unless its setter is called; nothing here
     * turns a null into an empty list, so readers must handle both cases.
     */
    private List<AgreementVO> agreements;
    private List<ChannelVO> channels;
    private List<PrincipalTypeVO> principalTypes;
    private List<CustomFieldVO> transactionCustomFields;
    private List<CustomOperationVO> transferCustomOperations;
    private List<BasicGroupVO> usedByGroups;
    private List<BasicGroupVO> userGroups;
    private List<TransferStatusFlowVO> transferStatusFlows;
    private List<PasswordTypeVO> passwordTypes;
    private List<CustomFieldVO> profileFields;
    private List<RecordTypeVO> recordTypes;
    private List<CustomFieldVO> contactFields;
    private List<PrincipalTypeVO> accessClientTypes;
    private List<DocumentCategoryVO> documentCategories;
    private List<CustomFieldVO> userCustomFields;

    /**
     * Getters hand back the stored list itself, so a caller that adds or removes entries changes
     * what this object holds.
     */
    public List<PrincipalTypeVO> getAccessClientTypes() {
        return accessClientTypes;
    }

    /**
     * Setters keep the caller's list reference without copying it, so later changes the caller
     * makes to that list show through the getter.
     */
    public void setAccessClientTypes(final List<PrincipalTypeVO> accessClientTypes) {
        this.accessClientTypes = accessClientTypes;
    }

    public List<AgreementVO> getAgreements() {
        return agreements;
    }

    public void setAgreements(final List<AgreementVO> agreements) {
        this.agreements = agreements;
    }

    public List<ChannelVO> getChannels() {
        return channels;
    }

    public void setChannels(final List<ChannelVO> channels) {
        this.channels = channels;
    }

    public List<CustomFieldVO> getContactFields() {
        return contactFields;
    }

    public void setContactFields(final List<CustomFieldVO> contactFields) {
        this.contactFields = contactFields;
    }

    public List<DocumentCategoryVO> getDocumentCategories() {
        return documentCategories;
    }

    public void setDocumentCategories(final List<DocumentCategoryVO> documentCategories) {
        this.documentCategories = documentCategories;
    }

    public List<PasswordTypeVO> getPasswordTypes() {
        return passwordTypes;
    }

    public void setPasswordTypes(final List<PasswordTypeVO> passwordTypes) {
        this.passwordTypes = passwordTypes;
    }

    public List<PrincipalTypeVO> getPrincipalTypes() {
        return principalTypes;
    }

    public void setPrincipalTypes(final List<PrincipalTypeVO> principalTypes) {
        this.principalTypes = principalTypes;
    }

    public List<CustomFieldVO> getProfileFields() {
        return profileFields;
    }

    public void setProfileFields(final List<CustomFieldVO> profileFields) {
        this.profileFields = profileFields;
    }

    public List<RecordTypeVO> getRecordTypes() {
        return recordTypes;
    }

    public void setRecordTypes(final List<RecordTypeVO> recordTypes) {
        this.recordTypes = recordTypes;
    }

    /**
     * Shares CustomFieldVO with the profile, contact and user custom field lists; the
     * TRANSACTION_CUSTOM_FIELDS constant must point at this getter and setter pair and no other,
     * so that reads and writes through it reach the same list.
     */
    public List<CustomFieldVO> getTransactionCustomFields() {
        return transactionCustomFields;
    }

    public void setTransactionCustomFields(final List<CustomFieldVO> transactionCustomFields) {
        this.transactionCustomFields = transactionCustomFields;
    }

    public List<CustomOperationVO> getTransferCustomOperations() {
        return transferCustomOperations;
    }

    public void setTransferCustomOperations(final List<CustomOperationVO> transferCustomOperations) {
        this.transferCustomOperations = transferCustomOperations;
    }

    public List<TransferStatusFlowVO> getTransferStatusFlows() {
        return transferStatusFlows;
    }

    public void setTransferStatusFlows(final List<TransferStatusFlowVO> transferStatusFlows) {
        this.transferStatusFlows = transferStatusFlows;
    }

    /**
     * usedByGroups and userGroups are distinct fields of the same type; setting one leaves the
     * other untouched, and if the same list is passed to both, a change to it appears in both.
     */
    public List<BasicGroupVO> getUsedByGroups() {
        return usedByGroups;
    }

    public void setUsedByGroups(final List<BasicGroupVO> usedByGroups) {
        this.usedByGroups = usedByGroups;
    }

    public List<CustomFieldVO> getUserCustomFields() {
        return userCustomFields;
    }

    public void setUserCustomFields(final List<CustomFieldVO> userCustomFields) {
        this.userCustomFields = userCustomFields;
    }

    public List<BasicGroupVO> getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(final List<BasicGroupVO> userGroups) {
        this.userGroups = userGroups;
    }

}
