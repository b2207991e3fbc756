package org.alnovel.model.access.principaltypes;

import org.alnovel.model.ConfigurationEntityVO;
import org.alnovel.model.system.fields.CustomFieldVO;

public class PrincipalTypeInputVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    private String accountNumberMask;
    private boolean allowManualInputOfValue;
    private ExistingBuiltInPrincipalType builtInType;
    private CustomFieldVO customField;
    private String mobilePhoneExample;
    private PrincipalTypeNature nature;
    private String tokenMask;
    private TokenType tokenType;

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

    public CustomFieldVO getCustomField() {
        return customField;
    }

    public void setCustomField(final CustomFieldVO customField) {
        this.customField = customField;
    }

    public String getMobilePhoneExample() {
        return mobilePhoneExample;
    }

    public void setMobilePhoneExample(final String mobilePhoneExample) {
        this.mobilePhoneExample = mobilePhoneExample;
    }

    public PrincipalTypeNature getNature() {
        return nature;
    }

    public void setNature(final PrincipalTypeNature nature) {
        this.nature = nature;
    }

    public String getTokenMask() {
        return tokenMask;
    }

    public void setTokenMask(final String tokenMask) {
        this.tokenMask = tokenMask;
    }

    public TokenType getTokenType() {
        return tokenType;
    }

    public void setTokenType(final TokenType tokenType) {
        this.tokenType = tokenType;
    }

}
