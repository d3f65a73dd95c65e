/*
 * Describes one album folder for the directory list: its path, how many images it holds, and the
 * image shown as its cover. All three are fixed at construction.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picker.model;

/**
 * 相册文件夹：路径、图片数目和第一张图片（作封面）
 */
public class PictureAlbumItem {

    private String pathName;//文件夹路径
    private int fileCount;//图片数目
    private String firstImagePath;//第一张图片路径

    public PictureAlbumItem(String pathName, int fileCount, String firstImagePath) {
        this.pathName = pathName;
        this.fileCount = fileCount;
        this.firstImagePath = firstImagePath;
    }

    public String getPathName() {
        return pathName;
    }

    public int getFileCount() {
        return fileCount;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }
}
