/*
 * Carries a payment-way list response as a mutable, serializable value: one top-level object holds
 * text result fields and a list of PaywayResultListBean entries, each entry describing one account
 * or channel. Values go in only through the setters and come out only through the getters. There
 * are no checks, conversions or defaults beyond Java's own, so unset text fields read as null and
 * the numeric ones read as zero. Both classes implement Serializable, so an instance can be
 * written to a Java object stream if every object it references is serializable too.
 */
package com.selrotra.bspaymentplaformsdk.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the stream identifier is computed from the class shape, and
 * changing the fields or methods makes streams written earlier fail to read back.
 */
public class BsPayWayBean implements Serializable {
    private String bizCode;
    private String bizMsg;
    private String bizUrl;
    private String otherData;

    public String getBizCode() {
        return bizCode;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public String getBizUrl() {
        return bizUrl;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this bean's contents; it
     * is null until setPaywayResultList is called.
     */
    public List<PaywayResultListBean> getPaywayResultList() {
        return paywayResultList;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public void setBizMsg(String bizMsg) {
        this.bizMsg = bizMsg;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    /**
     * Keeps the caller's list reference rather than a copy. List is only an interface, so
     * serialization works only if the concrete list object is serializable, as an ArrayList is.
     */
    public void setPaywayResultList(List<PaywayResultListBean> paywayResultList) {
        this.paywayResultList = paywayResultList;
    }

    private List<PaywayResultListBean> paywayResultList;

    /**
     * Static nested, so an entry holds no reference to an outer BsPayWayBean and can be created
     * and serialized on its own.
     */
    public static class PaywayResultListBean implements Serializable {
        private String extendFlag;
        private String showAccountNo;
        private String agreementNo;
        private String accountType;
        private String contractNo;
        private String paywayShortId;
        private String accountNo;
        /**
         * Primitive long, so an entry whose createtime was never set reads 0 rather than null;
         * this class fixes no unit for it.
         */
        private long createtime;
        private String paymentName;
        private String id;
        private String memberId;
        private String channelId;
        private String paymentCode;
        private String paywayType;
        /**
         * Primitive int that defaults to 0 when unset; nothing here sorts the list by it, so any
         * ordering is up to the code that reads the entries.
         */
        private int seqnum;

        public String getAccountNo() {
            return accountNo;
        }

        public String getAccountType() {
            return accountType;
        }

        public String getAgreementNo() {
            return agreementNo;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getContractNo() {
            return contractNo;
        }

        public long getCreatetime() {
            return createtime;
        }

        public String getExtendFlag() {
            return extendFlag;
        }

        public String getId() {
            return id;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getPaymentCode() {
            return paymentCode;
        }

        public String getPaymentName() {
            return paymentName;
        }

        public String getPaywayShortId() {
            return paywayShortId;
        }

        public String getPaywayType() {
            return paywayType;
        }

        public int getSeqnum() {
            return seqnum;
        }

        public String getShowAccountNo() {
            return showAccountNo;
        }

        public void setAccountNo(String accountNo) {
            this.accountNo = accountNo;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public void setAgreementNo(String agreementNo) {
            this.agreementNo = agreementNo;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setContractNo(String contractNo) {
            this.contractNo = contractNo;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public void setExtendFlag(String extendFlag) {
            this.extendFlag = extendFlag;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setPaymentCode(String paymentCode) {
            this.paymentCode = paymentCode;
        }

        public void setPaymentName(String paymentName) {
            this.paymentName = paymentName;
        }

        public void setPaywayShortId(String paywayShortId) {
            this.paywayShortId = paywayShortId;
        }

        public void setPaywayType(String paywayType) {
            this.paywayType = paywayType;
        }

        public void setSeqnum(int seqnum) {
            this.seqnum = seqnum;
        }

        public void setShowAccountNo(String showAccountNo) {
            this.showAccountNo = showAccountNo;
        }
    }
}
