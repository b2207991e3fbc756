/*
 * Holds the search criteria for a voucher query as a mutable JSON model whose getters carry
 * property-name constants declared in the class. List-valued criteria start empty, single values
 * start null, and each setter stores exactly what it receives. Equality and text output first run
 * the QueryFilters versions and then cover the fourteen fields declared here, while the hash
 * covers only these fourteen. Nothing here checks list sizes, period order or which criteria are
 * combined.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

public class VouchersQueryFilters extends QueryFilters implements RestModel {
    /**
     * Held as a list of BigDecimal with no fixed length; nothing in this class limits how many
     * values it holds or their order.
     */
    private List<BigDecimal> amountRange = new ArrayList<>();

    /**
     * The three period lists share one shape, a list of DateTime that starts empty. Their size and
     * element order are left to the code that reads them.
     */
    private List<DateTime> creationPeriod = new ArrayList<>();

    private List<DateTime> expirationPeriod = new ArrayList<>();

    private List<DateTime> redeemPeriod = new ArrayList<>();

    /**
     * <p>The public voucher token</p>
     */
    private String token;

    private List<String> types = new ArrayList<>();

    private List<VoucherStatusEnum> statuses = new ArrayList<>();

    private VoucherCreationTypeEnum creationType = null;

    /**
     * Boxed, so this criterion has three states, null, true and false, and equals treats null as
     * different from false.
     */
    private Boolean printed;

    private String buyer;

    private String redeemer;

    /**
     * The group criteria for buyer and redeemer are lists of strings, kept apart from the single
     * buyer and redeemer strings above.
     */
    private List<String> buyerGroups = new ArrayList<>();

    private List<String> redeemerGroups = new ArrayList<>();

    /**
     * Null until set; equals, hashCode and toString all accept that null.
     */
    private VoucherOrderByEnum orderBy = null;

    // Public properties
    public static final String AMOUNT_RANGE = "amountRange";
    public static final String CREATION_PERIOD = "creationPeriod";
    public static final String EXPIRATION_PERIOD = "expirationPeriod";
    public static final String REDEEM_PERIOD = "redeemPeriod";
    public static final String TOKEN = "token";
    public static final String TYPES = "types";
    public static final String STATUSES = "statuses";
    public static final String CREATION_TYPE = "creationType";
    public static final String PRINTED = "printed";
    public static final String BUYER = "buyer";
    public static final String REDEEMER = "redeemer";
    public static final String BUYER_GROUPS = "buyerGroups";
    public static final String REDEEMER_GROUPS = "redeemerGroups";
    public static final String ORDER_BY = "orderBy";

    @JsonProperty(AMOUNT_RANGE)
    public List<BigDecimal> getAmountRange() {
        return amountRange;
    }

    /**
     * Stores the caller's list reference without copying it. A null argument makes the getter
     * return null instead of an empty list.
     */
    public void setAmountRange(List<BigDecimal> amountRange) {
        this.amountRange = amountRange;
    }

    @JsonProperty(CREATION_PERIOD)
    public List<DateTime> getCreationPeriod() {
        return creationPeriod;
    }

    public void setCreationPeriod(List<DateTime> creationPeriod) {
        this.creationPeriod = creationPeriod;
    }

    @JsonProperty(EXPIRATION_PERIOD)
    public List<DateTime> getExpirationPeriod() {
        return expirationPeriod;
    }

    public void setExpirationPeriod(List<DateTime> expirationPeriod) {
        this.expirationPeriod = expirationPeriod;
    }

    @JsonProperty(REDEEM_PERIOD)
    public List<DateTime> getRedeemPeriod() {
        return redeemPeriod;
    }

    public void setRedeemPeriod(List<DateTime> redeemPeriod) {
        this.redeemPeriod = redeemPeriod;
    }

    @JsonProperty(TOKEN)
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @JsonProperty(TYPES)
    public List<String> getTypes() {
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    @JsonProperty(STATUSES)
    public List<VoucherStatusEnum> getStatuses() {
        return statuses;
    }

    public void setStatuses(List<VoucherStatusEnum> statuses) {
        this.statuses = statuses;
    }

    @JsonProperty(CREATION_TYPE)
    public VoucherCreationTypeEnum getCreationType() {
        return creationType;
    }

    public void setCreationType(VoucherCreationTypeEnum creationType) {
        this.creationType = creationType;
    }

    @JsonProperty(PRINTED)
    public Boolean getPrinted() {
        return printed;
    }

    public void setPrinted(Boolean printed) {
        this.printed = printed;
    }

    @JsonProperty(BUYER)
    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    @JsonProperty(REDEEMER)
    public String getRedeemer() {
        return redeemer;
    }

    public void setRedeemer(String redeemer) {
        this.redeemer = redeemer;
    }

    @JsonProperty(BUYER_GROUPS)
    public List<String> getBuyerGroups() {
        return buyerGroups;
    }

    public void setBuyerGroups(List<String> buyerGroups) {
        this.buyerGroups = buyerGroups;
    }

    @JsonProperty(REDEEMER_GROUPS)
    public List<String> getRedeemerGroups() {
        return redeemerGroups;
    }

    public void setRedeemerGroups(List<String> redeemerGroups) {
        this.redeemerGroups = redeemerGroups;
    }

    @JsonProperty(ORDER_BY)
    public VoucherOrderByEnum getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(VoucherOrderByEnum orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * The same reference returns true, and a null or non-VouchersQueryFilters argument returns
     * false. QueryFilters' equals must then pass before the fourteen fields are compared with
     * Objects.equals. List criteria compare element by element in order, so a status list [A, B]
     * does not equal [B, A], and an empty list does not equal null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof VouchersQueryFilters)) {
            return false;
        }
        if(!super.equals(o)) {
            return false;
        }
        final VouchersQueryFilters vouchersQueryFilters = (VouchersQueryFilters) o;
        return Objects.equals(amountRange, vouchersQueryFilters.amountRange) &&
                Objects.equals(creationPeriod, vouchersQueryFilters.creationPeriod) &&
                Objects.equals(expirationPeriod, vouchersQueryFilters.expirationPeriod) &&
                Objects.equals(redeemPeriod, vouchersQueryFilters.redeemPeriod) &&
                Objects.equals(token, vouchersQueryFilters.token) &&
                Objects.equals(types, vouchersQueryFilters.types) &&
                Objects.equals(statuses, vouchersQueryFilters.statuses) &&
                Objects.equals(creationType, vouchersQueryFilters.creationType) &&
                Objects.equals(printed, vouchersQueryFilters.printed) &&
                Objects.equals(buyer, vouchersQueryFilters.buyer) &&
                Objects.equals(redeemer, vouchersQueryFilters.redeemer) &&
                Objects.equals(buyerGroups, vouchersQueryFilters.buyerGroups) &&
                Objects.equals(redeemerGroups, vouchersQueryFilters.redeemerGroups) &&
                Objects.equals(orderBy, vouchersQueryFilters.orderBy);
    }

    /**
     * Uses the same fourteen fields as equals, so equal objects hash alike; fields held by
     * QueryFilters do not change the value.
     */
    @Override
    public int hashCode() {
        return Objects.hash(amountRange, creationPeriod, expirationPeriod, redeemPeriod, token, types, statuses, creationType, printed, buyer, redeemer, buyerGroups, redeemerGroups, orderBy);
    }


    /**
     * Prints the QueryFilters text first, then one labeled line per field in declaration order,
     * each passed through toIndentedString.
     */
    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class VouchersQueryFilters {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    amountRange: ").append(toIndentedString(amountRange)).append("\n");
        sb.append("    creationPeriod: ").append(toIndentedString(creationPeriod)).append("\n");
        sb.append("    expirationPeriod: ").append(toIndentedString(expirationPeriod)).append("\n");
        sb.append("    redeemPeriod: ").append(toIndentedString(redeemPeriod)).append("\n");
        sb.append("    token: ").append(toIndentedString(token)).append("\n");
        sb.append("    types: ").append(toIndentedString(types)).append("\n");
        sb.append("    statuses: ").append(toIndentedString(statuses)).append("\n");
        sb.append("    creationType: ").append(toIndentedString(creationType)).append("\n");
        sb.append("    printed: ").append(toIndentedString(printed)).append("\n");
        sb.append("    buyer: ").append(toIndentedString(buyer)).append("\n");
        sb.append("    redeemer: ").append(toIndentedString(redeemer)).append("\n");
        sb.append("    buyerGroups: ").append(toIndentedString(buyerGroups)).append("\n");
        sb.append("    redeemerGroups: ").append(toIndentedString(redeemerGroups)).append("\n");
        sb.append("    orderBy: ").append(toIndentedString(orderBy)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Maps null to "null" and otherwise indents every line after the first by four spaces, so a
     * two-line value "x\ny" prints as "x\n    y" beneath its label.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
