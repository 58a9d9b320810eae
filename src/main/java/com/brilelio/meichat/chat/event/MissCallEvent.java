package com.brilelio.meichat.chat.event;

/**
 * MiChatApplication.missCallRecordBeanList got a new missed call.
 */
public class MissCallEvent {
}
