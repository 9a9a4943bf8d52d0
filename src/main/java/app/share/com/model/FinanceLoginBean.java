/*
 * Plain holder for four text fields, with getters and setters. It checks and converts nothing, so
 * each field stays null until it is set.
 */
package app.share.com.model;

/**
 * The loan server's login answer, stored by SharepreUtil.setLoginInformation; its token signs
 * every request's Authorization header.
 */
public class FinanceLoginBean {
    private String userId;
    private String tokenId;
    private String tokenKey;
    /**
     * This is kept as a string, so any use as a number must parse it first.
     */
    private String currentTimeMillis;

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

    public String getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setCurrentTimeMillis(String currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }
}
