package com.brilelio.meichat.personal.event;

/**
 * The system settings changed; screens that depend on them reload.
 */
public class RefreshSystemSettingEvent {
}
