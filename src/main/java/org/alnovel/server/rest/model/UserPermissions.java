/*
 * Holds a user's whole permission set as one JSON-mapped object, with one reference per permission
 * area: 24 nested permission models, such as the payment and payment-request flag holders, plus
 * five lists. Jackson reads and writes each area under the key given in its getter's JsonProperty
 * annotation, and the string constants repeat those keys. Apart from plain getters and setters,
 * the class gives only value semantics. equals, hashCode and toString each cover all 29 fields, so
 * all three must change together whenever a field is added, removed or renamed. toString nests the
 * text of each child model by re-indenting it through toIndentedString.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class UserPermissions implements RestModel {
    /**
     * Each single-object area starts as null, which toString prints as "null" and equals treats as
     * different from any present object. A holder of this class must therefore null-check a
     * getter's result before reading its flags.
     */
    private UserProfilePermissions profile = null;
    private UserPasswordsPermissions passwords = null;
    private UserValidationPermissions validation = null;
    private UserContactPermissions contact = null;
    private UserBrokeringPermissions brokering = null;
    private UserOperatorsPermissions operators = null;
    private UserMarketplacePermissions marketplace = null;
    private UserGroupPermissions group = null;
    private UserStatusPermissions status = null;
    /**
     * The five list areas (accounts, records, operations, tokens, personalizeNfcTokens) start as
     * empty ArrayLists rather than null, so a freshly built instance can be iterated without a
     * null check. Only a setter called with null can make one of them null.
     */
    private List<AccountWithCurrency> accounts = new ArrayList<>();
    private UserBalanceLimitsPermissions balanceLimits = null;
    private UserPaymentPermissions payment = null;
    private UserScheduledPaymentsPermissions scheduledPayments = null;
    private UserIdentityProvidersPermissions identityProviders = null;
    /**
     * recurringPayments is declared with the same type as scheduledPayments, so both carry the
     * same kind of flags. They remain separate fields, separate JSON keys and separate terms in
     * equals and hashCode.
     */
    private UserScheduledPaymentsPermissions recurringPayments = null;
    private UserPaymentRequestsPermissions paymentRequests = null;
    private UserAuthorizedPaymentsPermissions authorizedPayments = null;
    private UserTicketsPermissions tickets = null;
    private UserExternalPaymentsPermissions externalPayments = null;
    private List<OwnerRecordPermissions> records = new ArrayList<>();
    private UserDocumentsPermissions documents = null;
    private UserSessionPermissions session = null;
    private List<Operation> operations = new ArrayList<>();
    private List<TokenPermissions> tokens = new ArrayList<>();
    private List<TokenType> personalizeNfcTokens = new ArrayList<>();
    private UserVouchersPermissions vouchers = null;
    private UserNotificationSettingsPermissions notificationSettings = null;
    private UserPrivacySettingsPermissions privacySettings = null;
    private AgreementsPermissions agreements = null;

    /**
     * Each constant's text is identical to the JsonProperty key of the matching getter, for
     * example BALANCE_LIMITS and "balanceLimits". Renaming a JSON key without also changing its
     * constant leaves the two out of step.
     */
    public static final String PROFILE = "profile";
    public static final String PASSWORDS = "passwords";
    public static final String VALIDATION = "validation";
    public static final String CONTACT = "contact";
    public static final String BROKERING = "brokering";
    public static final String OPERATORS = "operators";
    public static final String MARKETPLACE = "marketplace";
    public static final String GROUP = "group";
    public static final String STATUS = "status";
    public static final String ACCOUNTS = "accounts";
    public static final String BALANCE_LIMITS = "balanceLimits";
    public static final String PAYMENT = "payment";
    public static final String SCHEDULED_PAYMENTS = "scheduledPayments";
    public static final String IDENTITY_PROVIDERS = "identityProviders";
    public static final String RECURRING_PAYMENTS = "recurringPayments";
    public static final String PAYMENT_REQUESTS = "paymentRequests";
    public static final String AUTHORIZED_PAYMENTS = "authorizedPayments";
    public static final String TICKETS = "tickets";
    public static final String EXTERNAL_PAYMENTS = "externalPayments";
    public static final String RECORDS = "records";
    public static final String DOCUMENTS = "documents";
    public static final String SESSION = "session";
    public static final String OPERATIONS = "operations";
    public static final String TOKENS = "tokens";
    public static final String PERSONALIZE_NFC_TOKENS = "personalizeNfcTokens";
    public static final String VOUCHERS = "vouchers";
    public static final String NOTIFICATION_SETTINGS = "notificationSettings";
    public static final String PRIVACY_SETTINGS = "privacySettings";
    public static final String AGREEMENTS = "agreements";

    /**
     * General profile permissions.
     **/
    @JsonProperty("profile")
    public UserProfilePermissions getProfile() {
        return profile;
    }
    public void setProfile(UserProfilePermissions profile) {
        this.profile = profile;
    }

    /**
     * General permissions for user password handling.
     **/
    @JsonProperty("passwords")
    public UserPasswordsPermissions getPasswords() {
        return passwords;
    }
    public void setPasswords(UserPasswordsPermissions passwords) {
        this.passwords = passwords;
    }

    /**
     * General validation permissions.
     **/
    @JsonProperty("validation")
    public UserValidationPermissions getValidation() {
        return validation;
    }
    public void setValidation(UserValidationPermissions validation) {
        this.validation = validation;
    }

    /**
     * General contact handling permissions.
     **/
    @JsonProperty("contact")
    public UserContactPermissions getContact() {
        return contact;
    }
    public void setContact(UserContactPermissions contact) {
        this.contact = contact;
    }

    /**
     * User brokering permissions.
     **/
    @JsonProperty("brokering")
    public UserBrokeringPermissions getBrokering() {
        return brokering;
    }
    public void setBrokering(UserBrokeringPermissions brokering) {
        this.brokering = brokering;
    }

    /**
     * Operators handling permissions.
     **/
    @JsonProperty("operators")
    public UserOperatorsPermissions getOperators() {
        return operators;
    }
    public void setOperators(UserOperatorsPermissions operators) {
        this.operators = operators;
    }

    /**
     * Marketplace permissions.
     **/
    @JsonProperty("marketplace")
    public UserMarketplacePermissions getMarketplace() {
        return marketplace;
    }
    public void setMarketplace(UserMarketplacePermissions marketplace) {
        this.marketplace = marketplace;
    }

    /**
     * User group handling permissions.
     **/
    @JsonProperty("group")
    public UserGroupPermissions getGroup() {
        return group;
    }
    public void setGroup(UserGroupPermissions group) {
        this.group = group;
    }

    /**
     * Permissions for user status handling.
     **/
    @JsonProperty("status")
    public UserStatusPermissions getStatus() {
        return status;
    }
    public void setStatus(UserStatusPermissions status) {
        this.status = status;
    }

    /**
     * Accounts of the user.
     **/
    @JsonProperty("accounts")
    public List<AccountWithCurrency> getAccounts() {
        // Returns the stored list itself, not a copy. Adding an account through the returned list
        // changes this object, and with it the results of equals and hashCode.
        return accounts;
    }
    public void setAccounts(List<AccountWithCurrency> accounts) {
        // Keeps the caller's list reference as given, with no copy or null check. After
        // setAccounts(null) the field is null rather than empty. Such an object is then not equal
        // to a fresh one, because Objects.equals(null, emptyList) is false.
        this.accounts = accounts;
    }

    /**
     * Permissions related to user account limits.
     **/
    @JsonProperty("balanceLimits")
    public UserBalanceLimitsPermissions getBalanceLimits() {
        return balanceLimits;
    }
    public void setBalanceLimits(UserBalanceLimitsPermissions balanceLimits) {
        this.balanceLimits = balanceLimits;
    }

    /**
     * Payment permissions.
     **/
    @JsonProperty("payment")
    public UserPaymentPermissions getPayment() {
        // The nested UserPaymentPermissions holds five Boolean flags that may each be null. Its
        // equals treats null and false as different values, so an unset flag and a denied flag do
        // not compare equal.
        return payment;
    }
    public void setPayment(UserPaymentPermissions payment) {
        this.payment = payment;
    }

    /**
     * Scheduled payments permissions.
     **/
    @JsonProperty("scheduledPayments")
    public UserScheduledPaymentsPermissions getScheduledPayments() {
        return scheduledPayments;
    }
    public void setScheduledPayments(UserScheduledPaymentsPermissions scheduledPayments) {
        this.scheduledPayments = scheduledPayments;
    }

    /**
     * Permissions related to identity providers.
     **/
    @JsonProperty("identityProviders")
    public UserIdentityProvidersPermissions getIdentityProviders() {
        return identityProviders;
    }
    public void setIdentityProviders(UserIdentityProvidersPermissions identityProviders) {
        this.identityProviders = identityProviders;
    }

    /**
     * Recurring payments permissions.
     **/
    @JsonProperty("recurringPayments")
    public UserScheduledPaymentsPermissions getRecurringPayments() {
        // Reuses the scheduled-payments permission type, so the getter for recurring payments
        // returns the same flag set as the one for scheduled payments.
        return recurringPayments;
    }
    public void setRecurringPayments(UserScheduledPaymentsPermissions recurringPayments) {
        this.recurringPayments = recurringPayments;
    }

    /**
     * Payment requests permissions.
     **/
    @JsonProperty("paymentRequests")
    public UserPaymentRequestsPermissions getPaymentRequests() {
        // The nested UserPaymentRequestsPermissions separates the view flag from four send flags.
        // Being allowed to view payment requests therefore says nothing about being allowed to
        // send them.
        return paymentRequests;
    }
    public void setPaymentRequests(UserPaymentRequestsPermissions paymentRequests) {
        this.paymentRequests = paymentRequests;
    }

    /**
     * Authorized payments permissions.
     **/
    @JsonProperty("authorizedPayments")
    public UserAuthorizedPaymentsPermissions getAuthorizedPayments() {
        return authorizedPayments;
    }
    public void setAuthorizedPayments(UserAuthorizedPaymentsPermissions authorizedPayments) {
        this.authorizedPayments = authorizedPayments;
    }

    /**
     * Tickets permissions.
     **/
    @JsonProperty("tickets")
    public UserTicketsPermissions getTickets() {
        return tickets;
    }
    public void setTickets(UserTicketsPermissions tickets) {
        this.tickets = tickets;
    }

    /**
     * External payments permissions.
     **/
    @JsonProperty("externalPayments")
    public UserExternalPaymentsPermissions getExternalPayments() {
        return externalPayments;
    }
    public void setExternalPayments(UserExternalPaymentsPermissions externalPayments) {
        this.externalPayments = externalPayments;
    }

    /**
     * Permissions related to records
     **/
    @JsonProperty("records")
    public List<OwnerRecordPermissions> getRecords() {
        return records;
    }
    public void setRecords(List<OwnerRecordPermissions> records) {
        this.records = records;
    }

    /**
     * Permissions related to user documents.
     **/
    @JsonProperty("documents")
    public UserDocumentsPermissions getDocuments() {
        return documents;
    }
    public void setDocuments(UserDocumentsPermissions documents) {
        this.documents = documents;
    }

    /**
     * Session permissions.
     **/
    @JsonProperty("session")
    public UserSessionPermissions getSession() {
        return session;
    }
    public void setSession(UserSessionPermissions session) {
        this.session = session;
    }

    /**
     * Operations available for the user.
     **/
    @JsonProperty("operations")
    public List<Operation> getOperations() {
        // Returns the stored operations list by reference, like the other list getters. Changes
        // made by a caller are shared with this object.
        return operations;
    }
    public void setOperations(List<Operation> operations) {
        this.operations = operations;
    }

    /**
     * Permissions related to tokens.
     **/
    @JsonProperty("tokens")
    public List<TokenPermissions> getTokens() {
        return tokens;
    }
    public void setTokens(List<TokenPermissions> tokens) {
        this.tokens = tokens;
    }

    /**
     * Token types for which NFC tokens may be personalized.
     **/
    @JsonProperty("personalizeNfcTokens")
    public List<TokenType> getPersonalizeNfcTokens() {
        return personalizeNfcTokens;
    }
    public void setPersonalizeNfcTokens(List<TokenType> personalizeNfcTokens) {
        // Stores the given list as-is. Its element order matters later, because equals compares
        // lists position by position.
        this.personalizeNfcTokens = personalizeNfcTokens;
    }

    /**
     * Permissions related to user vouchers.
     **/
    @JsonProperty("vouchers")
    public UserVouchersPermissions getVouchers() {
        return vouchers;
    }
    public void setVouchers(UserVouchersPermissions vouchers) {
        this.vouchers = vouchers;
    }

    /**
     * Notification settings permissions.
     **/
    @JsonProperty("notificationSettings")
    public UserNotificationSettingsPermissions getNotificationSettings() {
        return notificationSettings;
    }
    public void setNotificationSettings(UserNotificationSettingsPermissions notificationSettings) {
        this.notificationSettings = notificationSettings;
    }

    /**
     * Privacy settings permissions.
     **/
    @JsonProperty("privacySettings")
    public UserPrivacySettingsPermissions getPrivacySettings() {
        return privacySettings;
    }
    public void setPrivacySettings(UserPrivacySettingsPermissions privacySettings) {
        this.privacySettings = privacySettings;
    }

    /**
     * Agreements permissions.
     **/
    @JsonProperty("agreements")
    public AgreementsPermissions getAgreements() {
        return agreements;
    }
    public void setAgreements(AgreementsPermissions agreements) {
        this.agreements = agreements;
    }


    /**
     * Uses instanceof rather than an exact class check, so an instance of a subclass can be equal
     * to a plain UserPermissions when all 29 fields match.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        // The identity check lets an object equal itself at once, before any field comparison is
        // done.
        if (this == o)
            return true;
        // The explicit null test returns false for a null argument before the cast on the next
        // line is reached.
        if (o == null || !(o instanceof UserPermissions))
            return false;

        UserPermissions userPermissions = (UserPermissions) o;
        // Compares the fields in declaration order with the null-safe Objects.equals and stops at
        // the first pair that differs. Two nulls compare equal. List fields use List.equals, which
        // checks element by element and by position. For example, operations [A, B] and [B, A] are
        // unequal, even though they hold the same items.
        if (Objects.equals(this.profile, userPermissions.profile) &&
            Objects.equals(this.passwords, userPermissions.passwords) &&
            Objects.equals(this.validation, userPermissions.validation) &&
            Objects.equals(this.contact, userPermissions.contact) &&
            Objects.equals(this.brokering, userPermissions.brokering) &&
            Objects.equals(this.operators, userPermissions.operators) &&
            Objects.equals(this.marketplace, userPermissions.marketplace) &&
            Objects.equals(this.group, userPermissions.group) &&
            Objects.equals(this.status, userPermissions.status) &&
            Objects.equals(this.accounts, userPermissions.accounts) &&
            Objects.equals(this.balanceLimits, userPermissions.balanceLimits) &&
            Objects.equals(this.payment, userPermissions.payment) &&
            Objects.equals(this.scheduledPayments, userPermissions.scheduledPayments) &&
            Objects.equals(this.identityProviders, userPermissions.identityProviders) &&
            Objects.equals(this.recurringPayments, userPermissions.recurringPayments) &&
            Objects.equals(this.paymentRequests, userPermissions.paymentRequests) &&
            Objects.equals(this.authorizedPayments, userPermissions.authorizedPayments) &&
            Objects.equals(this.tickets, userPermissions.tickets) &&
            Objects.equals(this.externalPayments, userPermissions.externalPayments) &&
            Objects.equals(this.records, userPermissions.records) &&
            Objects.equals(this.documents, userPermissions.documents) &&
            Objects.equals(this.session, userPermissions.session) &&
            Objects.equals(this.operations, userPermissions.operations) &&
            Objects.equals(this.tokens, userPermissions.tokens) &&
            Objects.equals(this.personalizeNfcTokens, userPermissions.personalizeNfcTokens) &&
            Objects.equals(this.vouchers, userPermissions.vouchers) &&
            Objects.equals(this.notificationSettings, userPermissions.notificationSettings) &&
            Objects.equals(this.privacySettings, userPermissions.privacySettings) &&
            Objects.equals(this.agreements, userPermissions.agreements))
            return true;

        // Reached when at least one of the 29 field pairs differs.
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, which keeps the rule that equal objects
        // share a hash code. Objects.hash hashes a null element as 0, while an empty list hashes
        // as 1. A field left null and a field set to an empty list therefore usually give
        // different hash codes, matching how equals tells them apart.
        return Objects.hash(profile, passwords, validation, contact, brokering, operators, marketplace, group, status, accounts, balanceLimits,  payment,  scheduledPayments,  identityProviders,  recurringPayments,  paymentRequests,  authorizedPayments,  tickets,  externalPayments,  records,  documents,  session,  operations, tokens, personalizeNfcTokens, vouchers, notificationSettings, privacySettings, agreements);
    }
    @Override
    public String toString()  {
      // Builds a multi-line dump, with one line per field in declaration order. A field that is
      // added must also get its own line here.
      StringBuilder sb = new StringBuilder();
      // The header line names the class, and the closing brace is appended after the last field.
      // Nested models print their own header and braces in the same style.
      sb.append("class UserPermissions {\n");
        // A nested model's toString spans several lines, so it goes through toIndentedString,
        // which shifts its inner lines right to sit under this field's label.
        sb.append("    profile: ").append(toIndentedString(profile)).append("\n");
        sb.append("    passwords: ").append(toIndentedString(passwords)).append("\n");
        sb.append("    validation: ").append(toIndentedString(validation)).append("\n");
        sb.append("    contact: ").append(toIndentedString(contact)).append("\n");
        sb.append("    brokering: ").append(toIndentedString(brokering)).append("\n");
        sb.append("    operators: ").append(toIndentedString(operators)).append("\n");
        sb.append("    marketplace: ").append(toIndentedString(marketplace)).append("\n");
        sb.append("    group: ").append(toIndentedString(group)).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        // For a list, ArrayList.toString gives "[a, b]" built from each element's own toString.
        // Any line breaks inside the elements are indented the same way as those of a nested
        // model.
        sb.append("    accounts: ").append(toIndentedString(accounts)).append("\n");
        sb.append("    balanceLimits: ").append(toIndentedString(balanceLimits)).append("\n");
        // Prints the nested payment flags as an indented block of five lines, using the format
        // that UserPaymentPermissions.toString produces.
        sb.append("    payment: ").append(toIndentedString(payment)).append("\n");
        sb.append("    scheduledPayments: ").append(toIndentedString(scheduledPayments)).append("\n");
        sb.append("    identityProviders: ").append(toIndentedString(identityProviders)).append("\n");
        sb.append("    recurringPayments: ").append(toIndentedString(recurringPayments)).append("\n");
        sb.append("    paymentRequests: ").append(toIndentedString(paymentRequests)).append("\n");
        sb.append("    authorizedPayments: ").append(toIndentedString(authorizedPayments)).append("\n");
        sb.append("    tickets: ").append(toIndentedString(tickets)).append("\n");
        sb.append("    externalPayments: ").append(toIndentedString(externalPayments)).append("\n");
        sb.append("    records: ").append(toIndentedString(records)).append("\n");
        sb.append("    documents: ").append(toIndentedString(documents)).append("\n");
        sb.append("    session: ").append(toIndentedString(session)).append("\n");
        sb.append("    operations: ").append(toIndentedString(operations)).append("\n");
        sb.append("    tokens: ").append(toIndentedString(tokens)).append("\n");
        sb.append("    personalizeNfcTokens: ").append(toIndentedString(personalizeNfcTokens)).append("\n");
        sb.append("    vouchers: ").append(toIndentedString(vouchers)).append("\n");
        sb.append("    notificationSettings: ").append(toIndentedString(notificationSettings)).append("\n");
        sb.append("    privacySettings: ").append(toIndentedString(privacySettings)).append("\n");
        // The last field line also ends with a newline, so the closing brace always appears on its
        // own line.
        sb.append("    agreements: ").append(toIndentedString(agreements)).append("\n");
      sb.append("}");
      // The result is plain diagnostic text, not JSON. The JSON form comes only from the
      // JsonProperty-annotated getters.
      return sb.toString();
    }

    /**
     *  Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // An absent field prints as the text "null" instead of throwing a NullPointerException, so
        // toString works on a partly filled object.
        if (o == null) {
            return "null";
        }
        // Adds four spaces after every line break, but not before the first line, which follows
        // the field label. For example, a payment block "class UserPaymentPermissions {\n
        // asUserToSelf: true\n}" becomes "class UserPaymentPermissions {\n        asUserToSelf:
        // true\n    }". Its fields then sit eight spaces in, and its closing brace sits four
        // spaces in, under the payment label.
        return o.toString().replace("\n", "\n    ");
    }
}
