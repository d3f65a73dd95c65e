/*
 * Binds the activity's views to its fields and click handlers, and later clears those fields.
 * inject looks up each view by resource id through the Finder, casts it into the matching field of
 * target, and for clickable views registers a listener that calls the target's handler method.
 * reset sets every field that inject assigned back to null, so the activity stops referencing the
 * views.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.FullListHorizontalButton;

// Generated code from Butter Knife. Do not modify!
public class InfoEditActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.user.InfoEditActivity target, Object source) {
    // findRequiredView takes a description string that ButterKnife puts in its error if the id is
    // missing. The cast assumes the layout's view type matches the field type.
    target.mOptTex = (TextView) finder.findRequiredView(source, R.id.opt_txt, "field 'mOptTex'");
    View view;
    // One lookup serves two purposes: the view is stored in the field and also given a click
    // listener below.
    view = finder.findRequiredView(source, R.id.card_front, "field 'mCardFront' and method 'cardFront'");
    target.mCardFront = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        // The listener captures target, which is why the parameter is final, and it calls the
        // activity method directly. The clicked view p0 is ignored.
        @Override public void onClick(View p0) {
          target.cardFront();
        }
      });
    view = finder.findRequiredView(source, R.id.card_back, "field 'mCardBack' and method 'cardBack'");
    target.mCardBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.cardBack();
        }
      });
    view = finder.findRequiredView(source, R.id.license_front, "field 'mDriveFront' and method 'licenseFront'");
    target.mDriveFront = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.licenseFront();
        }
      });
    view = finder.findRequiredView(source, R.id.license_back, "field 'mDriveBack' and method 'licenseBack'");
    target.mDriveBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.licenseBack();
        }
      });
    // mCardName and mCardId get no listener. They are only read and written as fields.
    target.mCardName = (FullListHorizontalButton) finder.findRequiredView(source, R.id.card_name, "field 'mCardName'");
    target.mCardId = (FullListHorizontalButton) finder.findRequiredView(source, R.id.card_id, "field 'mCardId'");
    view = finder.findRequiredView(source, R.id.card_last_day, "field 'mCardLastDay' and method 'cardLastDay'");
    target.mCardLastDay = (FullListHorizontalButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.cardLastDay();
        }
      });
    target.mDriveId = (FullListHorizontalButton) finder.findRequiredView(source, R.id.drive_id, "field 'mDriveId'");
    view = finder.findRequiredView(source, R.id.drive_last_day, "field 'mDriveLastDay' and method 'driveLastDay'");
    target.mDriveLastDay = (FullListHorizontalButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.driveLastDay();
        }
      });
    view = finder.findRequiredView(source, R.id.drive_type, "field 'mDriveType' and method 'driveType'");
    target.mDriveType = (FullListHorizontalButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.driveType();
        }
      });
    // The field and the handler method share the name next. Java keeps them apart because one is a
    // field and the other a method.
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
    target.next = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.next();
        }
      });
  }

  /**
   * Nulls exactly the twelve fields that inject assigned. The click listeners stay registered on
   * the view objects themselves.
   */
  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.user.InfoEditActivity target) {
    target.mOptTex = null;
    target.mCardFront = null;
    target.mCardBack = null;
    target.mDriveFront = null;
    target.mDriveBack = null;
    target.mCardName = null;
    target.mCardId = null;
    target.mCardLastDay = null;
    target.mDriveId = null;
    target.mDriveLastDay = null;
    target.mDriveType = null;
    target.next = null;
  }
}
