package com.brilelio.meichat.call.entity;

/**
 * The operations a call control bar reports to its screen.
 */
public enum OperationType {
    Reject, Reject2, Accept, LoudSpeaker, QuickReply, Muted, SendGift, Hangup, Beauty, ChangeCamera, Packup
}
