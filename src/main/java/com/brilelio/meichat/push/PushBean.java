/*
 * Push payload that Gson fills from the notification summary, with fields content, action and img.
 * The getters substitute defaults: a null or empty content or action is replaced by a fixed
 * default and stored in the field. An empty img is reported as null without changing the field.
 */
package com.brilelio.meichat.push;

/**
 * <pre>
 *     desc   : 推送对象
 * </pre>
 */
public class PushBean {


    /**
     * content : 索尼的房间爱看电视剧老肌肤
     * action : in://user
     * img : deb750b26adf4921efcb700aa12e5e9a.png
     */

    private String content;
    private String action;
    private String img;

    public String getContent() {
        if(content == null || content.length() == 0){
            content = "您有一条新通知";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAction() {
        if(action == null || action.length() == 0){
            action = "in://main";
        }
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getImg() {
        // Only an empty string is mapped here; a null img already falls through and is returned as
        // null.
        if(img != null && img.length() == 0){
            return null;
        }
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public String toString() {
        return "PushBean{" +
                "content='" + content + '\'' +
                ", action='" + action + '\'' +
                ", img='" + img + '\'' +
                '}';
    }
}
