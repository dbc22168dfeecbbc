/*
 * Groups a comment, a reputation and an identity into one Gson-mapped feedback record, set once
 * through the constructor and read through getters.
 */
package com.quavidex.api.data.dto.v2;

import com.google.gson.annotations.SerializedName;
import com.quavidex.api.data.performance.report.ReportComment;

public class Feedback {
    @SerializedName("comment")
    private ReportComment comment;
    @SerializedName("reputation")
    private Reputation reputation;
    @SerializedName("identity")
    private Identity identity;

    public ReportComment getComment() {
        return comment;
    }

    public Identity getIdentity() {
        return identity;
    }

    public Reputation getReputation() {
        return reputation;
    }

    /**
     * Any argument may be null; with Gson's default settings that key is then left out of the
     * JSON.
     */
    public Feedback(ReportComment comment, Reputation reputation, Identity identity) {
        this.comment = comment;
        this.reputation = reputation;
        this.identity = identity;
    }
}
