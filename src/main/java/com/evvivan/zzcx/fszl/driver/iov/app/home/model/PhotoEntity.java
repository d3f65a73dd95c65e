package com.evvivan.zzcx.fszl.driver.iov.app.home.model;

/**
 * One photo slot: placeholder icon, title, slot type (e.g. LEFT_FONT_PIC) and the uploaded URL
 * once a photo is taken.
 */
public class PhotoEntity {

    private int resId;//占位图标
    private String title;//标题
    private String type;//照片类型
    private String path;//上传后的地址
    private boolean cameraOnly = true;//车辆照片只能拍照

    public PhotoEntity(int resId, String title, String type) {
        this.resId = resId;
        this.title = title;
        this.type = type;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isCameraOnly() {
        return cameraOnly;
    }

    /**
     * 复制一个空的同类型位置，不带已上传的地址
     */
    public PhotoEntity copy() {
        PhotoEntity entity = new PhotoEntity(resId, title, type);
        entity.cameraOnly = cameraOnly;
        return entity;
    }
}
