package com.brilelio.meichat.login.event;

/**
 * EventBus events of the sign-up flow.
 */
public class LoginEvent {

    /**
     * The sex picked in ChooseSexDialog, with the third-party login type it was picked for.
     */
    public static class ChoosesexEvent {
        public final String sex;
        public final String thirdlogintype;

        public ChoosesexEvent(String sex, String thirdlogintype) {
            this.sex = sex;
            this.thirdlogintype = thirdlogintype;
        }
    }
}
