/*
 * Holds the fields of a voucher as a mutable JSON model. Each getter is tagged with a
 * property-name constant declared in the class, and each setter writes the matching private field.
 * Beyond what VoucherResult carries, it adds descriptive text, the buy, redeem and refund
 * transactions, who may redeem, display flags, creation and cancel choices, export formats and a
 * password prompt. Equality and the text form both run the superclass version first and then add
 * these fields, while the hash uses only the fields declared here. Nothing links or checks the
 * fields, so any mix of nulls and values can be set.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

public class VoucherView extends VoucherResult implements RestModel {
    private String title;

    private String description;

    /**
     * The explicit null matches the default for an object field, so the buy transaction stays
     * absent until setBuy is called; equals, hashCode and toString all accept that null.
     */
    private Transaction buy = null;

    private DateTime redeemDate;

    private Transaction redeem = null;

    /**
     * Starts as an empty ArrayList so the getter gives a list to iterate even when no groups were
     * set. setRedeemAllowedGroups replaces the reference as given, so passing null brings back
     * null.
     */
    private List<Group> redeemAllowedGroups = new ArrayList<>();

    private List<User> redeemAllowedUsers = new ArrayList<>();

    /**
     * Boxed Boolean so the flag can stay null; Objects.equals in equals treats null and false as
     * different values.
     */
    private Boolean canChangeExpirationDate;

    private Boolean showConfiguration;

    private Boolean showQrCode;

    private Boolean redeemAfterDateReached;

    private VoucherCreationTypeEnum creationType = null;

    private VoucherCancelActionEnum cancelAction = null;

    private Transaction refund = null;

    private List<ExportFormat> exportFormats = new ArrayList<>();

    private PasswordInput confirmationPasswordInput = null;

    // Public properties
    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";
    public static final String BUY = "buy";
    public static final String REDEEM_DATE = "redeemDate";
    public static final String REDEEM = "redeem";
    public static final String REDEEM_ALLOWED_GROUPS = "redeemAllowedGroups";
    public static final String REDEEM_ALLOWED_USERS = "redeemAllowedUsers";
    public static final String CAN_CHANGE_EXPIRATION_DATE = "canChangeExpirationDate";
    public static final String SHOW_CONFIGURATION = "showConfiguration";
    public static final String SHOW_QR_CODE = "showQrCode";
    public static final String REDEEM_AFTER_DATE_REACHED = "redeemAfterDateReached";
    public static final String CREATION_TYPE = "creationType";
    public static final String CANCEL_ACTION = "cancelAction";
    public static final String REFUND = "refund";
    public static final String EXPORT_FORMATS = "exportFormats";
    public static final String CONFIRMATION_PASSWORD_INPUT = "confirmationPasswordInput";

    @JsonProperty(TITLE)
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty(DESCRIPTION)
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty(BUY)
    public Transaction getBuy() {
        return buy;
    }

    public void setBuy(Transaction buy) {
        this.buy = buy;
    }

    @Override
    @JsonProperty(REDEEM_DATE)
    public DateTime getRedeemDate() {
        return redeemDate;
    }

    @Override
    public void setRedeemDate(DateTime redeemDate) {
        this.redeemDate = redeemDate;
    }

    @JsonProperty(REDEEM)
    public Transaction getRedeem() {
        return redeem;
    }

    public void setRedeem(Transaction redeem) {
        this.redeem = redeem;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to the result changes this object and
     * with it the results of equals and hashCode.
     */
    @JsonProperty(REDEEM_ALLOWED_GROUPS)
    public List<Group> getRedeemAllowedGroups() {
        return redeemAllowedGroups;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setRedeemAllowedGroups(List<Group> redeemAllowedGroups) {
        this.redeemAllowedGroups = redeemAllowedGroups;
    }

    @JsonProperty(REDEEM_ALLOWED_USERS)
    public List<User> getRedeemAllowedUsers() {
        return redeemAllowedUsers;
    }

    public void setRedeemAllowedUsers(List<User> redeemAllowedUsers) {
        this.redeemAllowedUsers = redeemAllowedUsers;
    }

    @JsonProperty(CAN_CHANGE_EXPIRATION_DATE)
    public Boolean getCanChangeExpirationDate() {
        return canChangeExpirationDate;
    }

    public void setCanChangeExpirationDate(Boolean canChangeExpirationDate) {
        this.canChangeExpirationDate = canChangeExpirationDate;
    }

    @JsonProperty(SHOW_CONFIGURATION)
    public Boolean getShowConfiguration() {
        return showConfiguration;
    }

    public void setShowConfiguration(Boolean showConfiguration) {
        this.showConfiguration = showConfiguration;
    }

    @JsonProperty(SHOW_QR_CODE)
    public Boolean getShowQrCode() {
        return showQrCode;
    }

    public void setShowQrCode(Boolean showQrCode) {
        this.showQrCode = showQrCode;
    }

    @JsonProperty(REDEEM_AFTER_DATE_REACHED)
    public Boolean getRedeemAfterDateReached() {
        return redeemAfterDateReached;
    }

    public void setRedeemAfterDateReached(Boolean redeemAfterDateReached) {
        this.redeemAfterDateReached = redeemAfterDateReached;
    }

    @JsonProperty(CREATION_TYPE)
    public VoucherCreationTypeEnum getCreationType() {
        return creationType;
    }

    public void setCreationType(VoucherCreationTypeEnum creationType) {
        this.creationType = creationType;
    }

    @JsonProperty(CANCEL_ACTION)
    public VoucherCancelActionEnum getCancelAction() {
        return cancelAction;
    }

    public void setCancelAction(VoucherCancelActionEnum cancelAction) {
        this.cancelAction = cancelAction;
    }

    @JsonProperty(REFUND)
    public Transaction getRefund() {
        return refund;
    }

    public void setRefund(Transaction refund) {
        this.refund = refund;
    }

    @JsonProperty(EXPORT_FORMATS)
    public List<ExportFormat> getExportFormats() {
        return exportFormats;
    }

    public void setExportFormats(List<ExportFormat> exportFormats) {
        this.exportFormats = exportFormats;
    }

    @JsonProperty(CONFIRMATION_PASSWORD_INPUT)
    public PasswordInput getConfirmationPasswordInput() {
        return confirmationPasswordInput;
    }

    public void setConfirmationPasswordInput(PasswordInput confirmationPasswordInput) {
        this.confirmationPasswordInput = confirmationPasswordInput;
    }

    /**
     * Equality runs three gates in order. The same reference returns true at once, and a null or
     * non-VoucherView argument returns false. Then the superclass's equals must pass before the
     * sixteen fields here are compared one by one with Objects.equals, which counts two nulls as
     * equal. Lists compare element by element in order, so [a, b] and [b, a] differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof VoucherView)) {
            return false;
        }
        if(!super.equals(o)) {
            return false;
        }
        final VoucherView voucherView = (VoucherView) o;
        return Objects.equals(title, voucherView.title) &&
                Objects.equals(description, voucherView.description) &&
                Objects.equals(buy, voucherView.buy) &&
                Objects.equals(redeemDate, voucherView.redeemDate) &&
                Objects.equals(redeem, voucherView.redeem) &&
                Objects.equals(redeemAllowedGroups, voucherView.redeemAllowedGroups) &&
                Objects.equals(redeemAllowedUsers, voucherView.redeemAllowedUsers) &&
                Objects.equals(canChangeExpirationDate, voucherView.canChangeExpirationDate) &&
                Objects.equals(showConfiguration, voucherView.showConfiguration) &&
                Objects.equals(showQrCode, voucherView.showQrCode) &&
                Objects.equals(redeemAfterDateReached, voucherView.redeemAfterDateReached) &&
                Objects.equals(creationType, voucherView.creationType) &&
                Objects.equals(cancelAction, voucherView.cancelAction) &&
                Objects.equals(refund, voucherView.refund) &&
                Objects.equals(exportFormats, voucherView.exportFormats) &&
                Objects.equals(confirmationPasswordInput, voucherView.confirmationPasswordInput);
    }

    /**
     * Hashes the same sixteen fields that equals compares, so two objects that pass equals get the
     * same value; superclass state does not enter the hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(title, description, buy, redeemDate, redeem, redeemAllowedGroups, redeemAllowedUsers, canChangeExpirationDate, showConfiguration, showQrCode, redeemAfterDateReached, creationType, cancelAction, refund, exportFormats, confirmationPasswordInput);
    }


    /**
     * Builds a brace-wrapped block: one line with the superclass text, then one "name: value" line
     * per field. Each value goes through toIndentedString so nested objects stay aligned.
     */
    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class VoucherView {\n");
        // super.toString() goes first, with no label, and its own line breaks are indented so it
        // reads as a nested block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    title: ").append(toIndentedString(title)).append("\n");
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
        sb.append("    buy: ").append(toIndentedString(buy)).append("\n");
        sb.append("    redeemDate: ").append(toIndentedString(redeemDate)).append("\n");
        sb.append("    redeem: ").append(toIndentedString(redeem)).append("\n");
        sb.append("    redeemAllowedGroups: ").append(toIndentedString(redeemAllowedGroups)).append("\n");
        sb.append("    redeemAllowedUsers: ").append(toIndentedString(redeemAllowedUsers)).append("\n");
        sb.append("    canChangeExpirationDate: ").append(toIndentedString(canChangeExpirationDate)).append("\n");
        sb.append("    showConfiguration: ").append(toIndentedString(showConfiguration)).append("\n");
        sb.append("    showQrCode: ").append(toIndentedString(showQrCode)).append("\n");
        sb.append("    redeemAfterDateReached: ").append(toIndentedString(redeemAfterDateReached)).append("\n");
        sb.append("    creationType: ").append(toIndentedString(creationType)).append("\n");
        sb.append("    cancelAction: ").append(toIndentedString(cancelAction)).append("\n");
        sb.append("    refund: ").append(toIndentedString(refund)).append("\n");
        sb.append("    exportFormats: ").append(toIndentedString(exportFormats)).append("\n");
        sb.append("    confirmationPasswordInput: ").append(toIndentedString(confirmationPasswordInput)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Returns "null" for a null value, otherwise the value's toString with every line break
     * followed by four spaces. For example "class T {\n    a: 1\n}" becomes "class T {\n        a:
     * 1\n    }", which lines up a nested model one level deeper under its label.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
