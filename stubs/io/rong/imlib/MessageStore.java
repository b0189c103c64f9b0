// Stand-in for RongCloud IMLib: the in-process message store that replaces the IM server and local database (the stand-in's own type), written from the app's calls.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One list of stored messages per conversation, kept apart for each connected user (RongIM.connect), as the SDK
 * keeps one local database per login. A stored message keeps the content's encoded bytes and its
 * object name; reading decodes them through the class registered for that name, so custom types round-trip.
 * The content's user info and extra travel beside the bytes, as they do beside the payload on the wire.
 */
public final class MessageStore {
    private static final MessageStore INSTANCE = new MessageStore();

    private final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private final Map<String, Map<String, List<Entry>>> users = new HashMap<>();
    private final List<Runnable> observers = new CopyOnWriteArrayList<>();
    private RongIMClient.OnReceiveMessageWrapperListener receiver;
    private String activeKey;
    private int nextId = 1;

    /** meta holds every field of the message but its content. */
    private static final class Entry {
        final Message meta = new Message();
        final Map<String, String> expansion = new HashMap<>();
        byte[] data;
        UserInfo userInfo;
        String contentExtra;
        boolean read;
    }

    private MessageStore() {
        register(TextMessage.class);
        register(ImageMessage.class);
        register(HQVoiceMessage.class);
        register(InformationNotificationMessage.class);
        register(LocationMessage.class);
    }

    public static MessageStore get() { return INSTANCE; }

    public synchronized void register(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        types.put(tag.value(), type);
    }

    public synchronized boolean isRegistered(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag != null && types.get(tag.value()) == content.getClass();
    }

    /**
     * Stores a message (unless its type's flag is not ISPERSISTED). SEND: the given message gets its id, UId, time
     * and SENDING status and is returned. RECEIVE: returns the stored copy decoded from its bytes.
     */
    public Message insert(Message message, Message.MessageDirection direction) {
        MessageContent content = message.getContent();
        if (!isRegistered(content)) {
            throw new IllegalArgumentException("message type not registered: " + content);
        }
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        boolean send = direction == Message.MessageDirection.SEND;
        Entry e = new Entry();
        Message m = e.meta;
        m.setUId(UUID.randomUUID().toString());
        m.setSenderUserId(message.getSenderUserId() != null ? message.getSenderUserId()
                : send ? RongIMClient.getInstance().getCurrentUserId() : message.getTargetId());
        m.setMessageDirection(direction);
        m.setSentStatus(send ? Message.SentStatus.SENDING : Message.SentStatus.RECEIVED);
        m.setObjectName(tag.value());
        // This stub stamps the local clock at insert. In the SDK, the server's time stamps a sent
        // message.
        m.setSentTime(System.currentTimeMillis());
        m.setExtra(message.getExtra());
        m.setCanIncludeExpansion(message.getCanIncludeExpansion());
        e.data = content.encode();
        e.userInfo = content.getUserInfo();
        e.contentExtra = content.getExtra();
        if (message.getExpansion() != null) {
            e.expansion.putAll(message.getExpansion());
        }
        synchronized (this) {
            String key = key(message.getConversationType(), message.getTargetId());
            e.read = send || (tag.flag() & MessageTag.ISCOUNTED) != MessageTag.ISCOUNTED || key.equals(activeKey);
            if ((tag.flag() & MessageTag.ISPERSISTED) != 0) {
                m.setMessageId(nextId++);
                conversations().computeIfAbsent(key, k -> new ArrayList<>()).add(e);
            }
        }
        return send ? copyMeta(e, message) : toMessage(message.getConversationType(), message.getTargetId(), e);
    }

    public synchronized void setSentStatus(Message message, Message.SentStatus status) {
        message.setSentStatus(status);
        Entry e = find(message.getUId());
        if (e != null) {
            e.meta.setSentStatus(status);
        }
    }

    /** The conversation's stored messages, oldest first. */
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> result = new ArrayList<>();
        for (Entry e : entries(key(type, targetId))) {
            result.add(toMessage(type, targetId, e));
        }
        return result;
    }

    /** Conversations with at least one stored message, the most recent first. */
    public List<Conversation> getConversations() {
        List<Conversation> result = new ArrayList<>();
        List<String> keys;
        synchronized (this) {
            keys = new ArrayList<>(conversations().keySet());
        }
        for (String key : keys) {
            List<Entry> entries = entries(key);
            Entry last = entries.get(entries.size() - 1);
            Conversation.ConversationType type = Conversation.ConversationType.valueOf(key.substring(0, key.indexOf(':')));
            String targetId = key.substring(key.indexOf(':') + 1);
            result.add(new Conversation(type, targetId, toMessage(type, targetId, last).getContent(), count(entries),
                    last.meta.getSentTime()));
        }
        result.sort((a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        return result;
    }

    public int getUnreadCount(Conversation.ConversationType type, String targetId) {
        return count(entries(key(type, targetId)));
    }

    /** The conversation on screen (type null: none): its messages are read, now and as they arrive. */
    public void setActiveConversation(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            activeKey = type == null ? null : key(type, targetId);
            for (Entry e : conversations().getOrDefault(activeKey, new ArrayList<>())) {
                e.read = true;
            }
        }
        notifyChanged();
    }

    /** Merges into the expansion of the message with this UId; false when there is none or it takes no expansion. */
    public boolean updateExpansion(String uid, Map<String, String> expansion) {
        synchronized (this) {
            Entry e = find(uid);
            if (e == null || !e.meta.getCanIncludeExpansion() || expansion == null) {
                return false;
            }
            e.expansion.putAll(expansion);
        }
        notifyChanged();
        return true;
    }

    /** A new process of the app (RongIM.init): the stand-in keeps no local database, so no conversation is left. */
    public synchronized void clear() {
        users.clear();
        activeKey = null;
    }

    public void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    /** Runs the observers (screens showing stored data) on the main thread. */
    public void notifyChanged() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::notifyChanged);
            return;
        }
        for (Runnable observer : observers) {
            observer.run();
        }
    }

    public void setReceiver(RongIMClient.OnReceiveMessageWrapperListener receiver) { this.receiver = receiver; }
    public RongIMClient.OnReceiveMessageWrapperListener getReceiver() { return receiver; }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.name() + ":" + targetId;
    }

    /** The connected user's conversations (none connected: a store of its own). */
    private Map<String, List<Entry>> conversations() {
        return users.computeIfAbsent(String.valueOf(RongIMClient.getInstance().getCurrentUserId()), k -> new LinkedHashMap<>());
    }

    private synchronized List<Entry> entries(String key) {
        return new ArrayList<>(conversations().getOrDefault(key, new ArrayList<>()));
    }

    private static int count(List<Entry> entries) { return (int) entries.stream().filter(e -> !e.read).count(); }

    private Entry find(String uid) {
        for (List<Entry> entries : conversations().values()) {
            for (Entry e : entries) {
                if (e.meta.getUId().equals(uid)) {
                    return e;
                }
            }
        }
        return null;
    }

    private Message toMessage(Conversation.ConversationType type, String targetId, Entry e) {
        MessageContent content;
        try {
            Class<? extends MessageContent> contentType;
            synchronized (this) {
                contentType = types.get(e.meta.getObjectName());
            }
            content = contentType.getConstructor(byte[].class).newInstance((Object) e.data);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("cannot decode " + e.meta.getObjectName(), ex);
        }
        if (content.getUserInfo() == null) {
            content.setUserInfo(e.userInfo);
        }
        if (content.getExtra() == null) {
            content.setExtra(e.contentExtra);
        }
        return copyMeta(e, Message.obtain(targetId, type, content));
    }

    private Message copyMeta(Entry e, Message m) {
        Message meta = e.meta;
        m.setMessageId(meta.getMessageId());
        m.setUId(meta.getUId());
        m.setSenderUserId(meta.getSenderUserId());
        m.setMessageDirection(meta.getMessageDirection());
        m.setSentStatus(meta.getSentStatus());
        m.setObjectName(meta.getObjectName());
        m.setSentTime(meta.getSentTime());
        m.setExtra(meta.getExtra());
        m.setCanIncludeExpansion(meta.getCanIncludeExpansion());
        synchronized (this) {
            m.setExpansion(e.expansion.isEmpty() ? null : new HashMap<>(e.expansion));
        }
        return m;
    }
}
