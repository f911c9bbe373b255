/*
 * Stand-in for the RongCloud IM client library (io.rong.imlib.model), which no registry serves:
 * the @ mention carried by a text message.
 */
package io.rong.imlib.model;

import java.util.List;

public class MentionedInfo {

    /**
     * ALL mentions every member of the group, PART only the users in the id list.
     */
    public enum MentionedType {
        ALL,
        PART
    }

    private MentionedType type;
    private List<String> userIdList;
    private String mentionedContent;

    public MentionedInfo(MentionedType type, List<String> userIdList, String mentionedContent) {
        this.type = type;
        this.userIdList = userIdList;
        this.mentionedContent = mentionedContent;
    }

    @Override
    public String toString() {
        return "MentionedInfo{type=" + type + ", userIdList=" + userIdList + ", mentionedContent='" + mentionedContent + "'}";
    }
}
