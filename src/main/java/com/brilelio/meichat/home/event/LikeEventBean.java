package com.brilelio.meichat.home.event;

/**
 * A greeting gift was sent to userId; is_say_hello_gift is that user's new greeting state.
 */
public class LikeEventBean {
    public String userId;
    public int is_say_hello_gift;

    public LikeEventBean(String userId, int is_say_hello_gift) {
        this.userId = userId;
        this.is_say_hello_gift = is_say_hello_gift;
    }
}
