/*
 * Converts transaction entities into detailed value objects and adds data that depends on who is
 * viewing them. The constructor pairs each entity subtype with its VO class. `fill` first stops
 * the parent converter from copying four sensitive properties and lets it fill the rest. It then
 * sets the performer, access client and custom values for any `Transaction`, and adds data
 * specific to each subtype: received-by operator, fallback description, due amount, formatted
 * phone, and ticket approve URL and payer principal. The session data decides which users,
 * operators and access clients are exposed.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.Chargeback;
import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.Payment;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.banking.RecurringPayment;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.Ticket;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldValue;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.AccessClientServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.access.UserPrincipal;
import org.alnovel.impl.contentmanagement.DataTranslationHandler;
import org.alnovel.impl.users.OperatorServiceLocal;
import org.alnovel.impl.users.UserValidationServiceLocal;
import org.alnovel.impl.utils.PhoneNumberHelper;
import org.alnovel.model.Availability;
import org.alnovel.model.access.clients.AccessClientDetailedVO;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.BasePaymentVO;
import org.alnovel.model.banking.transactions.ChargebackVO;
import org.alnovel.model.banking.transactions.ExternalPaymentVO;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.banking.transactions.PaymentVO;
import org.alnovel.model.banking.transactions.RecurringPaymentVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentStatus;
import org.alnovel.model.banking.transactions.ScheduledPaymentVO;
import org.alnovel.model.banking.transactions.TicketStatus;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.banking.transactions.TransactionDetailedVO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TransactionDetailedVOConverter<VO extends TransactionDetailedVO> extends TransactionVOConverter<VO> {

	@Autowired
	private ScheduledPaymentServiceLocal scheduledPaymentService;
	@Autowired
	private TicketServiceLocal ticketService;
	@Autowired
	private TransactionCustomFieldServiceLocal transactionCustomFieldService;
	@Autowired
	private UserValidationServiceLocal userValidationServiceLocal;
	@Autowired
	private AccessClientServiceLocal accessClientService;
	@Autowired
	private DataTranslationHandler dataTranslationHandler;
	@Autowired
	protected InvokerHandler invokerHandler;
	@Autowired
	private OperatorServiceLocal operatorServiceLocal;

	@SuppressWarnings("unchecked")
	public TransactionDetailedVOConverter() {
		// `TransactionDetailedVO.class` cannot be cast straight to `Class<VO>`, so it goes through
		// `Class<?>` first; the cast is unchecked, hence the suppression.
		this((Class<VO>) (Class<?>) TransactionDetailedVO.class);
	}

	public TransactionDetailedVOConverter(final Class<VO> clazz) {
		super(clazz);
		// Pairs each concrete entity subtype with the VO class used for it; subclasses passing
		// their own `clazz` get the same pairs.
		registerMapping(Payment.class, PaymentVO.class);
		registerMapping(RecurringPayment.class, RecurringPaymentVO.class);
		registerMapping(ScheduledPayment.class, ScheduledPaymentVO.class);
		registerMapping(PaymentRequest.class, PaymentRequestVO.class);
		registerMapping(Chargeback.class, ChargebackVO.class);
		registerMapping(ExternalPayment.class, ExternalPaymentVO.class);
		registerMapping(Ticket.class, TicketVO.class);
	}

	@Override
	protected void fill(final Object source, final VO vo,
			final Object[] excludingProperties, final InvocationContext.ConversionContext context) {
		// Copies into a mutable list so the caller's array, which may be null, is never changed
		// while the extra exclusions are appended.
		final List<Object> excluding = new ArrayList<Object>();
		if (excludingProperties != null) {
			CollectionUtils.addAll(excluding, excludingProperties);
		}
		// These four properties are kept out of the superclass fill; they are set further down
		// only after visibility checks.
		excluding.add(TransactionDetailedVO.CUSTOM_VALUES);
		excluding.add(TransactionDetailedVO.BY);
		excluding.add(BasePaymentVO.RECEIVED_BY);
		excluding.add(TransactionDetailedVO.ACCESS_CLIENT);

		super.fill(source, vo, excluding.toArray(), context);

		// Read once and used both for the performer check and for the ticket principal lookup.
		final SessionData sessionData = getSessionData();

		if (source instanceof Transaction) {
			final Transaction transaction = (Transaction) source;
			final BasicUser by = transaction.getBy();
			// With no performer, `by` stays unset, because `BY` was excluded from the superclass
			// fill.
			if (by != null) {
				BasicUserVO byVo = null;
				// Operators go through `convertToOperatorVO`; other users only if they are admins
				// or related to the session; anyone else leaves `byVo` null, so `by` is set to
				// null.
				if (by.isOperator()) {
					// Operators are only included when related to the logged user
					byVo = convertToOperatorVO((Operator) by);

				} else if (by.isAdmin() || sessionData.relatesTo(by)) {
					// Only admins or users related to us can have information returned
					byVo = conversionHandler.convert(BasicUserVO.class, by);
					// The conversion has already run, so name data stays in the VO; only the id is
					// dropped.
					if (!userValidationServiceLocal.canViewProfile(by)) {
						// Allow relating, but not viewing personal information
						byVo.setId(null);
					}
				}
				vo.setBy(byVo);
			}

			// `getAccessClient` yields null when there is no client or the session may not see it,
			// so that null is what gets converted.
			vo.setAccessClient(conversionHandler.convert(AccessClientDetailedVO.class, getAccessClient(transaction)));

			// Include visible custom fields
			final Set<TransactionCustomField> allVisibleFields = new HashSet<TransactionCustomField>();
			// Fields visible to the payer side and to the receiver side are merged in a set, so a
			// field visible to both appears once; sorting afterwards gives a stable output order.
			allVisibleFields.addAll(transactionCustomFieldService.listVisible(transaction.getFromOwner()));
			allVisibleFields.addAll(transactionCustomFieldService.listVisible(transaction.getToOwner()));
			final List<TransactionCustomField> visibleFields = CollectionHelper.sort(allVisibleFields);

			final List<CustomFieldValueVO> fieldValueVOs = new ArrayList<CustomFieldValueVO>();
			final Set<TransactionCustomFieldValue> customValues = transaction.getCustomValues();

			// If either list is empty the loop is skipped, and the VO gets an empty list rather
			// than null.
			if (CollectionHelper.isNotEmpty(visibleFields) && CollectionHelper.isNotEmpty(customValues)) {
				for (final TransactionCustomField field : visibleFields) {
					// Looks values up per visible field, so values of fields hidden from both
					// owners are dropped, and the output follows the sorted field order.
					final TransactionCustomFieldValue fieldValue = CustomFieldHelper.findValue(field, transaction.getCustomValues());
					if (fieldValue != null) {
						final CustomFieldValueVO fieldValueVO = conversionHandler.convert(CustomFieldValueVO.class, fieldValue);
						fieldValueVOs.add(fieldValueVO);
					}
				}
			}
			vo.setCustomValues(fieldValueVOs);
		}
		if (source instanceof BasePayment) {
			final BasePayment payment = (BasePayment) source;
			// Relies on every `BasePayment` VO being a `BasePaymentVO`; any other VO type would
			// fail here with a `ClassCastException`.
			final BasePaymentVO paymentVO = (BasePaymentVO) vo;
			final PaymentTransferType paymentType = payment.getPaymentType();

			// A payment without a receiving operator gives null, since `convertToOperatorVO`
			// returns null for a null operator.
			paymentVO.setReceivedBy(convertToOperatorVO(payment.getReceivedBy()));

			// Use the payment transfer type value for empty description
			if (StringHelper.isBlank(payment.getDescription()) && paymentType.getDescriptionAvailability() != Availability.DISABLED) {
				// Applies only when the stored description is blank and the transfer type does not
				// disable descriptions; the fallback is the translated value for the current
				// language.
				paymentVO.setDescription(dataTranslationHandler.getValue(paymentType, QPaymentTransferType.paymentTransferType.valueForEmptyDescription));
			}
		}
		if (source instanceof ScheduledPayment) {
			final ScheduledPayment scheduledPayment = (ScheduledPayment) source;
			// Canceled scheduled payments get no due amount at all; for others, the service's
			// amount is wrapped with the payment's currency.
			if (scheduledPayment.getStatus() != ScheduledPaymentStatus.CANCELED) {
				// Set the due amount, if it is not canceled
				final ScheduledPaymentVO scheduledPaymentVO = (ScheduledPaymentVO) vo;
				final BigDecimal dueAmount = scheduledPaymentService.calculateDueAmount(scheduledPayment);
				final CurrencyVO currencyVO = conversionHandler.convert(CurrencyVO.class, scheduledPayment.getCurrency());
				scheduledPaymentVO.setDueAmount(ModelHelper.currencyAmount(currencyVO, dueAmount));
			}
		} else if (source instanceof ExternalPayment) {
			final ExternalPayment externalPayment = (ExternalPayment) source;
			final PrincipalType toPrincipalType = externalPayment.getToPrincipalType();
			// Principal types are compared by internal name; only mobile-phone principals are
			// reformatted, and other types keep what the superclass filled.
			if (toPrincipalType.getInternalName().equals(ExistingBuiltInPrincipalType.MOBILE_PHONE.getInternalName())) {
				// Format the phone
				String toPrincipalValue = externalPayment.getToPrincipalValue();
				toPrincipalValue = PhoneNumberHelper.formatNormalized(toPrincipalValue, configurationHandler.getDefaultAccessor());
				final ExternalPaymentVO externalPaymentVO = (ExternalPaymentVO) vo;
				externalPaymentVO.setToPrincipalValue(toPrincipalValue);
			}
		} else if (source instanceof Ticket) {
			final Ticket ticket = (Ticket) source;
			final TicketVO ticketVO = (TicketVO) vo;
			// Set for every ticket, whatever its status.
			ticketVO.setApproveUrl(ticketService.getApproveUrl(ticket));
			// The payer principal is looked up only for open tickets that already have a payer,
			// using the channel the session came in through; if no principal is found, it stays
			// unset.
			if (ticket.getStatus() == TicketStatus.OPEN && ticket.getFromUser() != null) {
				final UserPrincipal principal = profileFieldHandler.getPrincipal(ticket.getFromUser(), sessionData.getChannelAccessAccessor());
				if (principal != null) {
					ticketVO.setPayerPrincipal(principal.getPrincipal());
				}
			}
		}
	}

	/**
	 * Returns null for a null operator or one unrelated to the session. A related operator is
	 * converted normally when the session is the system, is the operator itself, or may view the
	 * owner's operators. Otherwise it is converted under a system session, which keeps the
	 * conversion from being blocked by the viewer's rights, and its id is then removed.
	 */
	private OperatorVO convertToOperatorVO(final Operator operator) {
		OperatorVO vo = null;
		SessionData sessionData = getSessionData();
		if (operator != null && sessionData.relatesTo(operator)) {
			// Only include related operators
			if (!sessionData.isSystem() && !sessionData.getLoggedBasicUser().equals(operator) && !operatorServiceLocal.canViewOperators(operator.getUser())) {
				// The logged user relates to the operator but cannot view operators:
				// convert as system and do not return the operator id
				vo = invokerHandler.runAs(SessionDataFactory.system(),
						() -> conversionHandler.convert(OperatorVO.class, operator));
				vo.setId(null);
			} else {
				vo = conversionHandler.convert(OperatorVO.class, operator);
			}
		}
		return vo;
	}

	/**
	 * Returns the transaction's access client only when it exists and the access client service
	 * reports it visible to the current session; otherwise null.
	 */
	private AccessClient getAccessClient(final Transaction transaction) {
		AccessClient accessClient = transaction.getAccessClient();
		if (accessClient != null && accessClientService.isVisible(accessClient)) {
			return accessClient;
		}
		return null;
	}
}
