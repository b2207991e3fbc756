/*
 * Gives QueryDSL typed paths to Account's persisted properties so queries can be written against
 * fields instead of strings. The static account instance is the default root variable. The
 * associations accountRates, type and user are built in the constructor only when the PathInits
 * ask for them; otherwise their accessors build them on the first call. The balance methods hand
 * this path to AccountQueryExtensions and return the expression it builds.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Expression;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.users.QUser;

public class QAccount extends EntityPathBase<Account> {

	private static final long serialVersionUID = -1974707431;

	/**
	 * DIRECT2 initializes association paths two levels down: the direct associations and the
	 * associations of those.
	 */
	private static final PathInits INITS = PathInits.DIRECT2;

	public static final QAccount account = new QAccount("account");

	/**
	 * Delegate for properties inherited from NetworkedEntity; id below is taken from it so both
	 * names refer to one path object.
	 */
	public final QNetworkedEntity _super = new QNetworkedEntity(this);

	public final ListPath<AccountBalanceLimitLog, QAccountBalanceLimitLog> accountBalanceLimitLog = this
			.<AccountBalanceLimitLog, QAccountBalanceLimitLog> createList(
					"accountBalanceLimitLog", AccountBalanceLimitLog.class,
					QAccountBalanceLimitLog.class, PathInits.DIRECT2);

	/**
	 * Not final and may be null until accountRates() is called; read it through that method rather
	 * than directly.
	 */
	protected QAccountRates accountRates;

	public final SetPath<AccountRates, QAccountRates> allAccountRates = this
			.<AccountRates, QAccountRates> createSet("allAccountRates",
					AccountRates.class, QAccountRates.class, PathInits.DIRECT2);

	public final SetPath<AmountReservation, QAmountReservation> amountReservations = this
			.<AmountReservation, QAmountReservation> createSet(
					"amountReservations", AmountReservation.class,
					QAmountReservation.class, PathInits.DIRECT2);

	public final SetPath<ClosedAccountBalance, QClosedAccountBalance> closedAccountBalances = this
			.<ClosedAccountBalance, QClosedAccountBalance> createSet(
					"closedAccountBalances", ClosedAccountBalance.class,
					QClosedAccountBalance.class, PathInits.DIRECT2);

	public final QDate creationDate = new QDate(forProperty("creationDate"));

	public final QBigDecimal customCreditLimit = new QBigDecimal(
			forProperty("customCreditLimit"));

	public final QBigDecimal customUpperCreditLimit = new QBigDecimal(
			forProperty("customUpperCreditLimit"));

	public final BooleanPath hasCustomCreditLimit = createBoolean("hasCustomCreditLimit");

	public final BooleanPath hasCustomUpperCreditLimit = createBoolean("hasCustomUpperCreditLimit");

	/**
	 * Shared with _super, so conditions built from either compare as the same path.
	 */
	public final NumberPath<Long> id = _super.id;

	public final QDate lastBalanceClosingDate = new QDate(
			forProperty("lastBalanceClosingDate"));

	public final QDate negativeSince = new QDate(forProperty("negativeSince"));

	public final StringPath number = createString("number");

	protected QAccountType type;

	protected QUser user;

	public QAccount(String variable) {
		this(Account.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	/**
	 * Wrapping an existing path keeps its metadata, and PathInits.getFor derives how deep to
	 * initialize from that metadata and the default INITS.
	 */
	public QAccount(Path<? extends Account> path) {
		this(path.getType(), path.getMetadata(),
				PathInits.getFor(path.getMetadata(), INITS));
	}

	public QAccount(PathMetadata metadata) {
		this(metadata, PathInits.getFor(metadata, INITS));
	}

	public QAccount(PathMetadata metadata, PathInits inits) {
		this(Account.class, metadata, inits);
	}

	public QAccount(Class<? extends Account> type, PathMetadata metadata,
			PathInits inits) {
		super(type, metadata, inits);
		// Each association is built only if the inits name it, which bounds construction to the
		// requested depth instead of building every reachable path up front.
		this.accountRates = inits.isInitialized("accountRates") ? new QAccountRates(
				forProperty("accountRates"), inits.get("accountRates"))
				: null;
		this.type = inits.isInitialized("type") ? new QAccountType(
				forProperty("type"), inits.get("type")) : null;
		this.user = inits.isInitialized("user") ? new QUser(forProperty("user"),
				inits.get("user")) : null;
	}

	/**
	 * Returns an expression for the query to evaluate, not a computed number; the logic lives in
	 * AccountQueryExtensions.
	 */
	public NumberExpression<java.math.BigDecimal> balance() {
		return org.alnovel.entities.utils.queryextensions.AccountQueryExtensions
				.balance(this);
	}

	/**
	 * All four arguments pass through unchanged, together with this path as the account.
	 */
	public NumberExpression<java.math.BigDecimal> balanceSum(
			Expression<java.math.BigDecimal> balanceDiff,
			Expression<String> timePoints, Expression<Boolean> positive,
			Expression<java.math.BigDecimal> freebase) {
		return org.alnovel.entities.utils.queryextensions.AccountQueryExtensions
				.balanceSum(this, balanceDiff, timePoints, positive, freebase);
	}

	public NumberExpression<java.math.BigDecimal> balance(
			Expression<java.util.Date> date) {
		return org.alnovel.entities.utils.queryextensions.AccountQueryExtensions
				.balance(this, date);
	}

	/**
	 * Builds the path with default inits on first use and caches it, so later calls return the
	 * same instance.
	 */
	public QAccountRates accountRates() {
		if (accountRates == null) {
			accountRates = new QAccountRates(forProperty("accountRates"));
		}
		return accountRates;
	}

	public QAccountType type() {
		if (type == null) {
			type = new QAccountType(forProperty("type"));
		}
		return type;
	}

	public QUser user() {
		if (user == null) {
			user = new QUser(forProperty("user"));
		}
		return user;
	}

}
