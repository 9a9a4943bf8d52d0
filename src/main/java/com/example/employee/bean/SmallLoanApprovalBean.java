/*
 * Holds the user id and the tokenId and tokenKey pair as plain strings; nothing here stores them
 * anywhere or checks that they are set.
 */
package com.example.employee.bean;

/**
 * The small-loan user kept after login: user id and token pair.
 */
public class SmallLoanApprovalBean {

    private String userId;
    private String tokenId;
    private String tokenKey;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public void setTokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
    }
}
