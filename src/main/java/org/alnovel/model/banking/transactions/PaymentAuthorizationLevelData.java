/*
 * Holds four yes/no flags for the authorization level a payment is pending on, one for each party
 * the code names: admin, broker, payer and receiver. Each flag is a primitive boolean with a plain
 * getter and setter. Each is also paired with a static BasicProperty descriptor that bundles the
 * property name, the Boolean value type and the two method references.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The authorization level a payment is pending on
 */
public class PaymentAuthorizationLevelData extends Bean {

    private static final long serialVersionUID = 2034594027L;

    /**
     * The descriptors use the boxed Boolean type while the fields are primitive, so the getter
     * references box the value when it is read.
     */
    public static final BasicProperty<Boolean, PaymentAuthorizationLevelData> ALLOW_ADMIN = new BasicProperty<>(PaymentAuthorizationLevelData.class, "allowAdmin", Boolean.class, PaymentAuthorizationLevelData::isAllowAdmin, PaymentAuthorizationLevelData::setAllowAdmin);
    public static final BasicProperty<Boolean, PaymentAuthorizationLevelData> ALLOW_BROKER = new BasicProperty<>(PaymentAuthorizationLevelData.class, "allowBroker", Boolean.class, PaymentAuthorizationLevelData::isAllowBroker, PaymentAuthorizationLevelData::setAllowBroker);
    public static final BasicProperty<Boolean, PaymentAuthorizationLevelData> ALLOW_PAYER = new BasicProperty<>(PaymentAuthorizationLevelData.class, "allowPayer", Boolean.class, PaymentAuthorizationLevelData::isAllowPayer, PaymentAuthorizationLevelData::setAllowPayer);
    public static final BasicProperty<Boolean, PaymentAuthorizationLevelData> ALLOW_RECEIVER = new BasicProperty<>(PaymentAuthorizationLevelData.class, "allowReceiver", Boolean.class, PaymentAuthorizationLevelData::isAllowReceiver, PaymentAuthorizationLevelData::setAllowReceiver);

    /**
     * Primitive fields default to false and cannot hold null, so a new instance allows no role
     * until a setter is called.
     */
    private boolean allowAdmin;
    private boolean allowBroker;
    private boolean allowPayer;
    private boolean allowReceiver;

    public boolean isAllowAdmin() {
        return allowAdmin;
    }

    public boolean isAllowBroker() {
        return allowBroker;
    }

    public boolean isAllowPayer() {
        return allowPayer;
    }

    public boolean isAllowReceiver() {
        return allowReceiver;
    }

    public void setAllowAdmin(final boolean allowAdmin) {
        this.allowAdmin = allowAdmin;
    }

    public void setAllowBroker(final boolean allowBroker) {
        this.allowBroker = allowBroker;
    }

    public void setAllowPayer(final boolean allowPayer) {
        this.allowPayer = allowPayer;
    }

    public void setAllowReceiver(final boolean allowReceiver) {
        this.allowReceiver = allowReceiver;
    }
}
