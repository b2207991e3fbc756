/*
 * Fills the extra, non-persisted fields of a principal type input value object before the common
 * entity conversion runs. Only built-in principal types get extra data: mobile phone types receive
 * an example mobile number from the phone service, and account number types receive the configured
 * mask when account numbers are enabled. Every other source passes straight to the inherited fill.
 */
package org.alnovel.impl.access;

import org.alnovel.entities.access.BuiltInPrincipalType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.system.AccountNumberConfiguration;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.users.PhoneServiceLocal;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.users.phones.PhoneNature;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Converter used for input principal types. It fills transient information for some built-in types
 */
@Component
public class PrincipalTypeInputVOConverter extends EntityVOConverter<PrincipalTypeInputVO> {

    /**
     * Supplies the example mobile number shown for the mobile phone built-in type.
     */
    @Autowired
    private PhoneServiceLocal phoneService;

    /**
     * Binds the base converter to the input value object class it produces.
     */
    public PrincipalTypeInputVOConverter() {
        super(PrincipalTypeInputVO.class);
    }

    @Override
    protected void fill(final Object source, final PrincipalTypeInputVO vo, final Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        if (source instanceof PrincipalType) {
            final PrincipalType principalType = (PrincipalType) source;
            // A BUILT_IN nature is taken to mean the object is a BuiltInPrincipalType, which the
            // cast below depends on.
            if (principalType.getNature() == PrincipalTypeNature.BUILT_IN) {
                final BuiltInPrincipalType builtin = (BuiltInPrincipalType) principalType;
                switch (builtin.getBuiltInType()) {
                    case MOBILE_PHONE:
                        vo.setMobilePhoneExample(phoneService.getExampleNumber(PhoneNature.MOBILE));
                        break;
                    case ACCOUNT_NUMBER:
                        final AccountNumberConfiguration accountNumberConfiguration = getSessionData().getConfiguration().getAccountNumberConfiguration();
                        // The configuration may have no account number settings, or have them
                        // switched off; in either case the mask stays unset.
                        if (accountNumberConfiguration != null && accountNumberConfiguration.isEnabled()) {
                            vo.setAccountNumberMask(accountNumberConfiguration.getMask());
                        }
                        break;
                    // Other built-in types, such as email, username or trusted device, need no
                    // extra data.
                    default:
                        break;
                }
            }
        }
        // Runs for every source, including ones that are not principal types, after the extra
        // fields have been set.
        super.fill(source, vo, excludingProperties, context);
    }
}
