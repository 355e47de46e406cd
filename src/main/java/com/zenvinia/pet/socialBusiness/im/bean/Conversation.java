/*
 * greenDAO entity for the conversation list: one row per chat partner of a logged-in user.
 * ConversationUtil.from builds a row from each incoming message, and ConversationStorage stores
 * and updates it. Fields are public and also have plain getters and setters.
 */
package com.zenvinia.pet.socialBusiness.im.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * One chat partner's row in the conversation list. id is "sessionId_targetId", userId the
 * logged-in user who owns the row, time the last message time in seconds. sender (not stored) is
 * the sender of the message the row was last built from.
 */
@Entity
public class Conversation {
    /**
     * As the primary key, the composed id makes each pair of logged-in user and peer name exactly
     * one row.
     */
    @Id
    public String id;
    public String userId;
    public String targetId;
    public String title;
    public String portrait;
    public String content;
    public long time;
    /**
     * Copied from the IM SDK conversation's unread count when the row is built, or 0 if that chat
     * is open at that moment.
     */
    public int unreadCount;
    /**
     * Not a column: only objects built from a message carry it, and rows read back leave it null.
     */
    @Transient
    public String sender;

    /**
     * Sets every persisted field; the transient sender is left null.
     */
    public Conversation(String id, String userId, String targetId, String title, String portrait, String content, long time, int unreadCount) {
        this.id = id;
        this.userId = userId;
        this.targetId = targetId;
        this.title = title;
        this.portrait = portrait;
        this.content = content;
        this.time = time;
        this.unreadCount = unreadCount;
    }

    /**
     * Used by ConversationUtil.from, which fills the fields one by one.
     */
    public Conversation() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTargetId() {
        return this.targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPortrait() {
        return this.portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
