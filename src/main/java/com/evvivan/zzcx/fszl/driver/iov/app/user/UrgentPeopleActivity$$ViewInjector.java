/*
 * Binds UrgentPeopleActivity's two FullListHorizontalButton fields and the save button's click
 * handler to views looked up by id, and reset clears the field references again.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user;

import android.view.View;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class UrgentPeopleActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.user.UrgentPeopleActivity target, Object source) {
    View view;
    // Each lookup gets a description string naming the binding, and the casts assume the layout
    // declares these ids as FullListHorizontalButton.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (com.evvivan.zzcx.fszl.driver.iov.app.widget.FullListHorizontalButton) view;
    view = finder.findRequiredView(source, R.id.tell_phone, "field 'phone'");
    target.phone = (com.evvivan.zzcx.fszl.driver.iov.app.widget.FullListHorizontalButton) view;
    view = finder.findRequiredView(source, R.id.save, "method 'save'");
    // The listener captures target, so a tap calls save() on that activity instance.
    view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override
          public void onClick(
              android.view.View p0
          ) {
            target.save();
          }
        });
  }

  /**
   * Only the two fields are nulled; the click listener set in inject stays on the save view.
   */
  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.user.UrgentPeopleActivity target) {
    target.name = null;
    target.phone = null;
  }
}
