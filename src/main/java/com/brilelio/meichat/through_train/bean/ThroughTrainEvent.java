package com.brilelio.meichat.through_train.bean;

/**
 * Asks the through-train tab of the given type to reload; without a type it only marks a refresh.
 */
public class ThroughTrainEvent {

    private String type;

    public ThroughTrainEvent() {
    }

    public ThroughTrainEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
