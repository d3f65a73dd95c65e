/*
 * Binds the result page's tip image, main prompt text and two buttons to views found by id in the
 * inflated source. reset clears all four references.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget.custiomDataEmpty;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class ResultLayout$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ResultLayout target, Object source) {
    target.mTipView = (ImageView) finder.findRequiredView(source, R.id.tip_img, "field 'mTipView'");
    target.mTextMain = (TextView) finder.findRequiredView(source, R.id.no_data_main_prompt, "field 'mTextMain'");
    target.mCommonButton1 = (Button) finder.findRequiredView(source, R.id.no_data_common_btn1, "field 'mCommonButton1'");
    target.mCommonButton2 = (Button) finder.findRequiredView(source, R.id.no_data_common_btn2, "field 'mCommonButton2'");
  }

  /**
   * Only the field references are dropped. The views and any click listeners already set on the
   * buttons stay as they are.
   */
  public static void reset(ResultLayout target) {
    target.mTipView = null;
    target.mTextMain = null;
    target.mCommonButton1 = null;
    target.mCommonButton2 = null;
  }
}
