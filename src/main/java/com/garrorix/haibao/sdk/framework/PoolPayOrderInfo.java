package com.garrorix.haibao.sdk.framework;

/**
 * The pool server's order, known here only by its id.
 */
public class PoolPayOrderInfo {
    private String queryId;

    public String getQueryId() {
        return queryId;
    }

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }
}
