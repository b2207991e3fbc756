/*
 * Describes the UserRegistrationAccountConfiguration entity to Querydsl as typed paths. id comes
 * from a QNetworkedEntity over this path. The account number, the credit limits and the two
 * FromProduct flags are its own properties, and accountType and user are lazy joins. accountType()
 * returns a QUserAccountType rather than the general account type, so paths such as limitType and
 * currency() can be reached from a configuration.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;

import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.users.QUser;

/**
 * QUserRegistrationAccountConfiguration is a Querydsl query type for UserRegistrationAccountConfiguration
 */
public class QUserRegistrationAccountConfiguration extends EntityPathBase<UserRegistrationAccountConfiguration> {

    private static final long serialVersionUID = -2058241095L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Root instance aliased userRegistrationAccountConfiguration. Build another instance with a
     * different variable to use the entity twice in one query.
     */
    public static final QUserRegistrationAccountConfiguration userRegistrationAccountConfiguration = new QUserRegistrationAccountConfiguration("userRegistrationAccountConfiguration");

    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    public final StringPath accountNumber = createString("accountNumber");

    protected QUserAccountType accountType;

    /**
     * creditLimit and upperCreditLimit use QBigDecimal paths. Their paired FromProduct booleans
     * are separate paths, so a query that filters on a limit does not check the flag unless it
     * adds that condition.
     */
    public final QBigDecimal creditLimit = new QBigDecimal(forProperty("creditLimit"));

    public final BooleanPath creditLimitFromProduct = createBoolean("creditLimitFromProduct");

    public final NumberPath<Long> id = _super.id;

    public final QBigDecimal upperCreditLimit = new QBigDecimal(forProperty("upperCreditLimit"));

    public final BooleanPath upperCreditLimitFromProduct = createBoolean("upperCreditLimitFromProduct");

    protected QUser user;

    public QUserRegistrationAccountConfiguration(String variable) {
        this(UserRegistrationAccountConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserRegistrationAccountConfiguration(Path<? extends UserRegistrationAccountConfiguration> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserRegistrationAccountConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserRegistrationAccountConfiguration(PathMetadata metadata, PathInits inits) {
        this(UserRegistrationAccountConfiguration.class, metadata, inits);
    }

    public QUserRegistrationAccountConfiguration(Class<? extends UserRegistrationAccountConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

    /**
     * Creates the accountType join on the first call and caches it. user() does the same for the
     * user property.
     */
    public QUserAccountType accountType() {
        if (accountType == null) {
            accountType = new QUserAccountType(forProperty("accountType"));
        }
        return accountType;
    }

    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
