// Stands in for the NetEase IM SDK (com.netease.nimlib.sdk, NIM): in-memory, one process, see NimServer.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/** Messages of the logged-in account: send, local history, recent contacts and their unread counts. */
public class MsgService {

    /** Chatting with nobody: messages count as unread again. */
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";

    MsgService() {
    }

    /** Sends as the logged-in account; a P2P message reaches the peer's incoming-message observers (now, or at its next login). */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return NimServer.sendMessage(message);
    }

    /** Stores a message in this account's history only; notify also hands it to the incoming-message observers. */
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        return NimServer.saveMessageToLocal(message, notify);
    }

    public void deleteChattingHistory(IMMessage message) {
        NimServer.deleteChattingHistory(message);
    }

    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        NimServer.clearChattingHistory(account, sessionType);
    }

    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        NimServer.deleteRecentContact(account, sessionType);
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        NimServer.clearUnreadCount(account, sessionType);
    }

    /** The conversation on screen: its incoming messages are read at once and not counted as unread. */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        NimServer.setChattingAccount(account, sessionType);
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return NimServer.queryRecentContacts();
    }

    /** History of the anchor's session, older or newer than the anchor (an anchor with time 0 stands for "now" going back). */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return NimServer.queryMessageListEx(anchor, direction, limit, asc);
    }

    /** Messages of one kind in the anchor's session, older than the anchor, newest first. */
    public InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, IMMessage anchor, int limit) {
        return NimServer.queryMessageListByType(type, anchor, limit);
    }

    /** Files are local in one process: marks the attachment transferred (or fail if the file is gone) and tells the message-status observers. */
    public InvocationFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        return NimServer.downloadAttachment(message);
    }

    /** Parser of custom attachments, applied to every custom message a receiver gets (P2P and chat room). */
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        NimServer.registerCustomAttachmentParser(parser);
    }
}
