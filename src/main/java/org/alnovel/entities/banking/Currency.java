/*
 * Defines a currency: how amounts are written with symbol, prefix, suffix and number of decimals,
 * an optional template for showing its transactions and an optional scheme for numbering them.
 * Each currency owns its two rate parameter entities, which are saved and removed along with it,
 * and may be bound to one network. Transaction numbering is on simply when a NumberGeneration is
 * set, and the pattern method builds an input mask from it.
 */
package org.alnovel.entities.banking;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.utils.NumberGeneration;
import org.apache.commons.lang3.StringUtils;

/**
 * A currency, in which accounts and amounts are expressed
 */
@Entity
@Table(name = "currencies")
public class Currency extends ConfigurationEntity implements DefinesNetwork {

    private static final long serialVersionUID = 1936401743126652412L;

    /**
     * Null for currencies shared by every network
     */
    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Required, up to 20 characters; prefix and suffix are optional with the same limit.
     */
    @Column(name = "symbol", nullable = false, length = 20)
    private String symbol;

    @Column(name = "prefix", length = 20)
    private String prefix;

    @Column(name = "suffix", length = 20)
    private String suffix;

    /**
     * Number of decimal places; a new currency starts at 2.
     */
    @Column(name = "precision", nullable = false)
    private int precision = 2;

    /**
     * How the transactions of this currency are displayed. Null uses the default.
     */
    @Column(name = "display_template")
    private String displayTemplate;

    /**
     * Null when the transactions in this currency get no transaction number
     */
    @Embedded
    private NumberGeneration transactionNumber;

    /**
     * CascadeType.ALL: persisting, merging or removing the currency does the same to these
     * parameters, so they need no separate save.
     */
    @OneToOne(cascade = CascadeType.ALL)
    @JoinColumn(name = "a_rate_parameters_id")
    private ARateParameters aRateParameters;

    @OneToOne(cascade = CascadeType.ALL)
    @JoinColumn(name = "d_rate_parameters_id")
    private DRateParameters dRateParameters;

    public String getDisplayTemplate() {
        return displayTemplate;
    }

    public Network getNetwork() {
        return network;
    }

    public int getPrecision() {
        return precision;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getSymbol() {
        return symbol;
    }

    public NumberGeneration getTransactionNumber() {
        return transactionNumber;
    }

    /**
     * The mask of the transaction numbers, as the prefix, a # for each padded digit and the suffix, or null when the
     * currency has no transaction numbers. Numbers without padding have no fixed length, and give a blank mask.
     */
    public String getTransactionNumberPattern() {
        // Returns null before touching transactionNumber, which is null exactly when numbering is
        // disabled.
        if (!isTransactionNumberEnabled()) {
            return null;
        }
        final Integer padLength = transactionNumber.getPadLength();
        // A null or non-positive pad length means numbers have no fixed width, so no mask of #
        // characters can be built.
        if (padLength == null || padLength <= 0) {
            return "";
        }
        // A missing prefix or suffix becomes an empty string; for example, prefix TX-, pad length
        // 5 and no suffix give TX-#####.
        return StringUtils.defaultString(transactionNumber.getPrefix()) + StringUtils.repeat('#', padLength)
                + StringUtils.defaultString(transactionNumber.getSuffix());
    }

    public boolean isTransactionNumberEnabled() {
        // Having the embedded numbering object is the only switch; there is no separate enabled
        // flag.
        return transactionNumber != null;
    }

    public void setDisplayTemplate(final String displayTemplate) {
        this.displayTemplate = displayTemplate;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setPrecision(final int precision) {
        this.precision = precision;
    }

    public void setPrefix(final String prefix) {
        this.prefix = prefix;
    }

    public void setSuffix(final String suffix) {
        this.suffix = suffix;
    }

    public void setSymbol(final String symbol) {
        this.symbol = symbol;
    }

    public void setTransactionNumber(final NumberGeneration transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public ARateParameters getaRateParameters() {
        return aRateParameters;
    }

    public DRateParameters getdRateParameters() {
        return dRateParameters;
    }

    public void setaRateParameters(final ARateParameters aRateParameters) {
        this.aRateParameters = aRateParameters;
    }

    public void setdRateParameters(final DRateParameters dRateParameters) {
        this.dRateParameters = dRateParameters;
    }
}
