/*
 * Describes a withdrawal-record list response. The outer class declares nothing of its own and
 * only binds ResponseListBean's element type to WdItemBean, so the list it inherits is parsed into
 * these items. Each item keeps every JSON field as a String mapped by SerializedName. Every getter
 * passes its field through DefaultV.orEmpty before returning it, whereas every setter stores the
 * raw argument.
 */
package com.meltetor.sports.user.data;

import com.google.gson.annotations.SerializedName;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.common.data.bean.ResponseListBean;

/**
 * The type argument is what tells the inherited list which class to build for each element.
 * Renaming or moving WdItemBean must keep this in step.
 */
public class WdrawalListBean extends ResponseListBean<WdrawalListBean.WdItemBean>{
    /**
     * This is a non-static inner class, so code outside must create it through an enclosing
     * instance (outer.new WdItemBean()). Each item also holds a reference to that outer object.
     */
    public class WdItemBean {
        /**
         * All sixteen fields are Strings, including the amounts, times and status, so callers must
         * parse or compare them as text. The annotation values must match the JSON keys exactly,
         * or those fields stay null after parsing.
         */
        @SerializedName("account")
        private String account;
        @SerializedName("actualAmount")
        private String actualAmount;
        @SerializedName("amount")
        private String amount;
        @SerializedName("anchorId")
        private String anchorId;
        @SerializedName("approvalBy")
        private String approvalBy;
        @SerializedName("approvalTime")
        private String approvalTime;
        @SerializedName("bankName")
        private String bankName;
        @SerializedName("bankType")
        private String bankType;
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("memo")
        private String memo;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("name")
        private String name;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("orderId")
        private String orderId;
        @SerializedName("status")
        private String status;
        @SerializedName("userId")
        private String userId;

        /**
         * Every getter below has this shape. It returns the stored field after passing it through
         * DefaultV.orEmpty rather than returning it directly.
         */
        public String getAccount() {
            return DefaultV.orEmpty(account);
        }

        public String getActualAmount() {
            return DefaultV.orEmpty(actualAmount);
        }

        /**
         * amount and actualAmount are parsed from separate keys. Neither getter derives one value
         * from the other.
         */
        public String getAmount() {
            return DefaultV.orEmpty(amount);
        }

        public String getAnchorId() {
            return DefaultV.orEmpty(anchorId);
        }

        public String getApprovalBy() {
            return DefaultV.orEmpty(approvalBy);
        }

        public String getApprovalTime() {
            return DefaultV.orEmpty(approvalTime);
        }

        public String getBankName() {
            return DefaultV.orEmpty(bankName);
        }

        public String getBankType() {
            return DefaultV.orEmpty(bankType);
        }

        public String getCreateTime() {
            return DefaultV.orEmpty(createTime);
        }

        public String getMemo() {
            return DefaultV.orEmpty(memo);
        }

        public String getMobile() {
            return DefaultV.orEmpty(mobile);
        }

        public String getName() {
            return DefaultV.orEmpty(name);
        }

        public String getNickname() {
            return DefaultV.orEmpty(nickname);
        }

        public String getOrderId() {
            return DefaultV.orEmpty(orderId);
        }

        public String getStatus() {
            return DefaultV.orEmpty(status);
        }

        public String getUserId() {
            return DefaultV.orEmpty(userId);
        }

        /**
         * Every setter assigns its argument without any check. Any handling of a null stored here
         * happens only when the matching getter calls DefaultV.orEmpty.
         */
        public void setAccount(String account) {
            this.account = account;
        }

        public void setActualAmount(String actualAmount) {
            this.actualAmount = actualAmount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setAnchorId(String anchorId) {
            this.anchorId = anchorId;
        }

        public void setApprovalBy(String approvalBy) {
            this.approvalBy = approvalBy;
        }

        public void setApprovalTime(String approvalTime) {
            this.approvalTime = approvalTime;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setBankType(String bankType) {
            this.bankType = bankType;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
