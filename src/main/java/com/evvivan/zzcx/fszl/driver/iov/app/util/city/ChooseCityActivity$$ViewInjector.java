/*
 * Binds ChooseCityActivity's view fields to views found by id in the given source, and detaches
 * them again. inject looks up each required view, casts it to the field's type and assigns it, and
 * routes item clicks on the city list to the activity's onItemClick. reset clears the same fields
 * to null.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.city;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.QuickAlphabeticBar;

public class ChooseCityActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChooseCityActivity target, Object source) {
    View view;
    // The text argument names the field in the error raised when no view with this id exists in
    // the source.
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mMainLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.data_layout, "field 'mDataLayout'");
    target.mDataLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.data_list, "field 'mListView' and method 'onItemClick'");
    target.mListView = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          target.onItemClick(parent, itemView, position, id);
        }
      });
    view = finder.findRequiredView(source, R.id.quick_alphabetic_bar, "field 'mAlphabeticBar'");
    target.mAlphabeticBar = (QuickAlphabeticBar) view;
    view = finder.findRequiredView(source, R.id.quick_alphabetic_tv, "field 'mAlphabeticTv'");
    target.mAlphabeticTv = (TextView) view;
  }

  /**
   * Clears every field that inject set; the click listener on the list is left in place.
   */
  public static void reset(ChooseCityActivity target) {
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mListView = null;
    target.mAlphabeticBar = null;
    target.mAlphabeticTv = null;
  }
}
