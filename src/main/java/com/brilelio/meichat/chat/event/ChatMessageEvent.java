package com.brilelio.meichat.chat.event;

import com.brilelio.meichat.chat.entity.ChatMessage;

/**
 * A chat message arrived and is stored in the local database.
 */
public class ChatMessageEvent {
    private ChatMessage chatMessage;

    public ChatMessageEvent(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }
}
