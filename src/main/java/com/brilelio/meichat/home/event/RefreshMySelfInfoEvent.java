package com.brilelio.meichat.home.event;

/**
 * The signed-in user's own profile changed and should be fetched again.
 */
public class RefreshMySelfInfoEvent {
}
