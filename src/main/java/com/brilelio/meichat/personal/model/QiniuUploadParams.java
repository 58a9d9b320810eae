package com.brilelio.meichat.personal.model;

/**
 * One uploaded file as reported to the backend: its type ("image"), size in bytes, storage key,
 * hash and public URL.
 */
public class QiniuUploadParams {

    private String type;
    private String size;
    private String name;
    private String hash;
    private String imgUrl;

    public void setType(String type) {
        this.type = type;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
