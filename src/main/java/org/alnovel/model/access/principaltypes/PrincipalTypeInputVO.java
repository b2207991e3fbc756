/*
 * Extends the principal type view with the details needed to show an input of that type. Its five
 * fields are independent plain values, and nothing here requires builtInType and customField to be
 * exclusive or to agree with the inherited nature.
 */
package org.alnovel.model.access.principaltypes;

import org.alnovel.model.system.fields.CustomFieldDetailedVO;

public class PrincipalTypeInputVO extends PrincipalTypeVO {

    private static final long serialVersionUID = 1L;

    private String accountNumberMask;
    /**
     * A primitive, so it defaults to false rather than null.
     */
    private boolean allowManualInputOfValue;
    /**
     * One of the five ExistingBuiltInPrincipalType constants, or null until set.
     */
    private ExistingBuiltInPrincipalType builtInType;
    /**
     * Uses the detailed custom field view, unlike the plain CustomFieldVO held by
     * CustomFieldPrincipalTypeDTO.
     */
    private CustomFieldDetailedVO customField;
    private String mobilePhoneExample;

    public String getAccountNumberMask() {
        return accountNumberMask;
    }

    public void setAccountNumberMask(final String accountNumberMask) {
        this.accountNumberMask = accountNumberMask;
    }

    public boolean isAllowManualInputOfValue() {
        return allowManualInputOfValue;
    }

    public void setAllowManualInputOfValue(final boolean allowManualInputOfValue) {
        this.allowManualInputOfValue = allowManualInputOfValue;
    }

    public ExistingBuiltInPrincipalType getBuiltInType() {
        return builtInType;
    }

    public void setBuiltInType(final ExistingBuiltInPrincipalType builtInType) {
        this.builtInType = builtInType;
    }

    public CustomFieldDetailedVO getCustomField() {
        return customField;
    }

    public void setCustomField(final CustomFieldDetailedVO customField) {
        this.customField = customField;
    }

    public String getMobilePhoneExample() {
        return mobilePhoneExample;
    }

    public void setMobilePhoneExample(final String mobilePhoneExample) {
        this.mobilePhoneExample = mobilePhoneExample;
    }

}
