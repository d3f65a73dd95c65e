/*
 * Describes one map marker before it is drawn: its icon as a view, bitmap or resource id, its
 * GpsLatLng position, rotation, anchor, z-order, text and extra Bundle data. Most members are
 * plain getters and setters. The exceptions are the view and drawable setters, which touch Android
 * objects, and refreshMarkerView, which needs a view to be set first.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

public class ZoomMapMarker {
	
	private static final String EXTRAINFO_KEY_TYPE = "type";
	private View mMarkerView;
	private Bitmap mMarkerBitmap;
	private int mMarkerSrcId;
	private GpsLatLng mLatLng;
	private float mRotate;
	private Bundle mExtraInfo;
	private String mTitle;
	private String mType;
	private boolean mHasInfoWindowShowed;

	private boolean isTop = false;
	private int mZIndex;
	public String snippet;

	// 覆盖物锚点参数设置
	private float mAnchorX = 0.5f;
	/**
	 * The defaults 0.5 and 1.0 put the anchor at the bottom centre of the icon. For a 40 by 60
	 * pixel icon, that is the point 20 pixels right and 60 pixels down from its top-left corner.
	 */
	private float mAnchorY = 1.0f;
	private boolean mFlat;
	private String des;

	// 3D相关参数设置
	private boolean mPerspective = true;

	public ZoomMapMarker() {

	}

	public int getMarkerSrcId() {
		return mMarkerSrcId;
	}

	public void setMarkerSrcId(int mMarkerSrcId) {
		this.mMarkerSrcId = mMarkerSrcId;
	}

	public Bitmap getMarkerBitmap() {
		return mMarkerBitmap;
	}

	public void setMarkerBitmap(Bitmap mMarkerBitmap) {
		this.mMarkerBitmap = mMarkerBitmap;
	}

	/**
	 * Accepts only a BitmapDrawable: any other Drawable subclass fails the cast with a
	 * ClassCastException, and a null one throws NullPointerException. Only the extracted bitmap is
	 * kept, and it replaces any bitmap set before.
	 */
	public void setMarkerDrawable(Drawable res) {
		this.mMarkerBitmap = ((BitmapDrawable) res).getBitmap();
	}

	public View getMarkerView() {
		return mMarkerView;
	}

	/**
	 * A null view throws NullPointerException, because the drawing cache is cleared right after
	 * the view is stored. Clearing the cache drops any cached bitmap of the view, so a later
	 * capture shows its current content.
	 */
	public void setMarkerView(View view) {
		this.mMarkerView = view;
		mMarkerView.destroyDrawingCache();
	}

	/**
	 * Marks the stored view for redraw; calling this before setMarkerView throws
	 * NullPointerException.
	 */
	public void refreshMarkerView() {
		mMarkerView.invalidate();
	}

	public GpsLatLng getLatLng() {
		return mLatLng;
	}

	public void setLatLng(GpsLatLng mLatLng) {
		this.mLatLng = mLatLng;
	}

	public float getRotate() {
		return mRotate;
	}

	public void setRotate(float mRotate) {
		this.mRotate = mRotate;
	}

	public Bundle getExtraInfo() {
		return mExtraInfo;
	}

	public void setExtraInfo(Bundle mExtraInfo) {
		this.mExtraInfo = mExtraInfo;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getType() {
		return mType;
	}

	public void setType(String mType) {
		this.mType = mType;
	}

	public boolean isHasInfoWindowShowed() {
		return mHasInfoWindowShowed;
	}

	public void setHasInfoWindowShowed(boolean mHasInfoWindowShowed) {
		this.mHasInfoWindowShowed = mHasInfoWindowShowed;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public int getZIndex() {
		return mZIndex;
	}

	public void setZIndex(int mZIndex) {
		this.mZIndex = mZIndex;
	}

	public boolean isTop() {
		return isTop;
	}

	public void setTop(boolean isTop) {
		this.isTop = isTop;
	}

	/**
	 * 设置覆盖物锚点，坐标系原点在左上角，x轴向右增加，y轴向下增加
	 * 
	 * @param x
	 * @param y
	 */
	public void setAnchor(float x, float y) {
		mAnchorX = x;
		mAnchorY = y;
	}

	/**
	 * 获取锚点x值
	 * 
	 * @return
	 */
	public float getAnchorX() {
		return mAnchorX;
	}

	/**
	 * 获取锚点y值
	 * 
	 * @return
	 */
	public float getAnchorY() {
		return mAnchorY;
	}

	/**
	 * 设置锚点x值
	 * 
	 * @param x
	 */
	public void setAnchorX(float x) {
		mAnchorX = x;
	}

	/**
	 * 设置锚点y值
	 * 
	 * @param y
	 */
	public void setAnchorY(float y) {
		this.mAnchorY = y;
	}

	/**
	 * 设置覆盖物坐标旋转的方式
	 * 
	 * @param flat
	 */
	public void setFlat(boolean flat) {
		this.mFlat = flat;
	}

	/**
	 * 获取覆盖物坐标旋转的方式
	 * 
	 * @return
	 */
	public boolean isFlat() {
		return mFlat;
	}

	/**
	 * 设置是否需要近大远小效果
	 * 
	 * @param perspective
	 */
	public void setPerspective(boolean perspective) {
		this.mPerspective = perspective;
	}

	/**
	 * 获取是否需要近大远小效果的参数
	 * 
	 * @return
	 */
	public boolean isPerspective() {
		return mPerspective;
	}
}
