/*
 * Bundles the inputs of a voucher search: a VoucherQuery together with lists of voucher types,
 * user groups, operators and export formats, a user and a mask string. Each value has a plain
 * getter and setter and a public static descriptor binding its name, type and accessors. Nothing
 * here relates the lists to the query; they are carried side by side.
 */
package org.alnovel.model.banking.vouchers;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.users.UserVO;

/**
 * What is needed to search vouchers
 */
public class VouchersSearchData extends Bean {

    private static final long serialVersionUID = 110907959L;

    public static final ListProperty<ExportFormatVO, VouchersSearchData> EXPORT_FORMATS = new ListProperty<>(VouchersSearchData.class, "exportFormats", ExportFormatVO.class, VouchersSearchData::getExportFormats, VouchersSearchData::setExportFormats);
    /**
     * The mask is a String stored as given; this class neither applies nor checks it.
     */
    public static final BasicProperty<String, VouchersSearchData> MASK = new BasicProperty<>(VouchersSearchData.class, "mask", String.class, VouchersSearchData::getMask, VouchersSearchData::setMask);
    public static final ListProperty<OperatorVO, VouchersSearchData> OPERATORS = new ListProperty<>(VouchersSearchData.class, "operators", OperatorVO.class, VouchersSearchData::getOperators, VouchersSearchData::setOperators);
    /**
     * Nests a whole VoucherQuery, so reading it returns that same query object, whose own
     * descriptors then reach its filters.
     */
    public static final BasicProperty<VoucherQuery, VouchersSearchData> QUERY = new BasicProperty<>(VouchersSearchData.class, "query", VoucherQuery.class, VouchersSearchData::getQuery, VouchersSearchData::setQuery);
    /**
     * A List of VoucherTypeVO, while VoucherQuery.TYPES is a Set of the same type, so moving
     * values between them needs a conversion.
     */
    public static final ListProperty<VoucherTypeVO, VouchersSearchData> TYPES = new ListProperty<>(VouchersSearchData.class, "types", VoucherTypeVO.class, VouchersSearchData::getTypes, VouchersSearchData::setTypes);
    public static final BasicProperty<UserVO, VouchersSearchData> USER = new BasicProperty<>(VouchersSearchData.class, "user", UserVO.class, VouchersSearchData::getUser, VouchersSearchData::setUser);
    /**
     * Holds BasicGroupVO, a different declared type from the GroupVO held by VoucherQuery's buyer
     * and redeemer group sets.
     */
    public static final ListProperty<BasicGroupVO, VouchersSearchData> USER_GROUPS = new ListProperty<>(VouchersSearchData.class, "userGroups", BasicGroupVO.class, VouchersSearchData::getUserGroups, VouchersSearchData::setUserGroups);

    private List<ExportFormatVO> exportFormats;
    private String mask;
    private List<OperatorVO> operators;
    private VoucherQuery query;
    private List<VoucherTypeVO> types;
    private UserVO user;
    private List<BasicGroupVO> userGroups;

    /**
     * Getters return the stored lists and objects themselves, so edits through them change this
     * bean.
     */
    public List<ExportFormatVO> getExportFormats() {
        return exportFormats;
    }

    public String getMask() {
        return mask;
    }

    public List<OperatorVO> getOperators() {
        return operators;
    }

    public VoucherQuery getQuery() {
        return query;
    }

    public List<VoucherTypeVO> getTypes() {
        return types;
    }

    public UserVO getUser() {
        return user;
    }

    public List<BasicGroupVO> getUserGroups() {
        return userGroups;
    }

    public void setExportFormats(final List<ExportFormatVO> exportFormats) {
        this.exportFormats = exportFormats;
    }

    public void setMask(final String mask) {
        this.mask = mask;
    }

    public void setOperators(final List<OperatorVO> operators) {
        this.operators = operators;
    }

    public void setQuery(final VoucherQuery query) {
        this.query = query;
    }

    public void setTypes(final List<VoucherTypeVO> types) {
        this.types = types;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

    public void setUserGroups(final List<BasicGroupVO> userGroups) {
        this.userGroups = userGroups;
    }
}
