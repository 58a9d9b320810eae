package com.brilelio.meichat.personal.model;

/**
 * The signed-in user's own profile, as edited on the profile screens.
 */
public class PersonalInfo {

    public String userid;
    public String nickname;
    public String headpho;
    /** "1" man, "2" woman. */
    public String sex;
    public String age;
    public String memoText;
    /** "Y" accepts video / voice calls. */
    public String canvideo;
    public String canvoice;
}
