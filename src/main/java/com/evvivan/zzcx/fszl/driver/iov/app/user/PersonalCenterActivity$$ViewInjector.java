/*
 * Binds the views of PersonalCenterActivity's layout into the activity's fields and attaches click
 * listeners that forward to its handler methods, as ButterKnife does for @InjectView and @OnClick.
 * inject is called once the content view is set and looks up each id through the Finder in source.
 * reset clears the field references afterwards. The class must stay in the activity's package
 * because the fields and handler methods it touches are package-private.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.makeramen.rounded.RoundedImageView;

public class PersonalCenterActivity$$ViewInjector {
    /**
     * Every lookup uses findRequiredView, so a missing id fails at once with the quoted
     * description naming the field or method, instead of leaving a null field behind. The shared
     * local view lets one lookup serve both the field and the listener for ids bound twice.
     */
    public static void inject(ButterKnife.Finder finder, final PersonalCenterActivity target, Object source) {
        View view;
        target.mUserIcon = (RoundedImageView) finder.findRequiredView(source, R.id.user_icon, "field 'mUserIcon'");
        target.mUserName = (TextView) finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
        target.mUserPhone = (TextView) finder.findRequiredView(source, R.id.user_phone, "field 'mUserPhone'");
        target.travelDot = finder.findRequiredView(source, R.id.travel_dot, "field 'travelDot'");
        target.moneyDot = finder.findRequiredView(source, R.id.money_dot, "field 'moneyDot'");
        target.faPiaoDot = finder.findRequiredView(source, R.id.fa_piao_dot, "field 'faPiaoDot'");
        target.messageDot = finder.findRequiredView(source, R.id.message_dot, "field 'messageDot'");
        // For ids bound as both a field and a click target, the view is cast only for the field
        // assignment; the listener is set on the uncast View.
        view = finder.findRequiredView(source, R.id.tell_phone, "field 'mTellPhone' and method 'tell'");
        target.mTellPhone = (TextView) view;
        // target is final so the anonymous listener can capture it; each click calls the handler
        // on the same activity instance that was injected.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                target.tell();
            }
        });
        view = finder.findRequiredView(source, R.id.weizhang, "field 'weizhang' and method 'weizhang'");
        target.weizhang = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                target.weizhang();
            }
        });
        view = finder.findRequiredView(source, R.id.guzhang, "field 'guzhang' and method 'guZhang'");
        target.guzhang = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                target.guZhang();
            }
        });
        view = finder.findRequiredView(source, R.id.img_activity, "field 'imgActivity' and method 'goActivity'");
        target.imgActivity = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                target.goActivity();
            }
        });
        // Ids bound only to a method are kept in no field; the listener is attached straight to
        // the looked-up view.
        finder.findRequiredView(source, R.id.back, "method 'back'").setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                target.back();
            }
        });
        finder.findRequiredView(source, R.id.user_info, "method 'userInfo'").setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                target.userInfo();
            }
        });
        finder.findRequiredView(source, R.id.help, "method 'help'").setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                target.help();
            }
        });
        finder.findRequiredView(source, R.id.share, "method 'share'").setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                target.share();
            }
        });
        finder.findRequiredView(source, R.id.travel, "method 'travel'").setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                target.travel();
            }
        });
        finder.findRequiredView(source, R.id.money, "method 'money'").setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                target.money();
            }
        });
        finder.findRequiredView(source, R.id.fa_piao, "method 'fa_piao'").setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                target.fa_piao();
            }
        });
        finder.findRequiredView(source, R.id.message, "method 'message'").setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                target.message();
            }
        });
        finder.findRequiredView(source, R.id.about, "method 'about'").setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                target.about();
            }
        });
    }

    /**
     * Nulls all eleven injected fields but does not remove the click listeners that inject
     * attached to their views.
     */
    public static void reset(PersonalCenterActivity target) {
        target.mUserIcon = null;
        target.mUserName = null;
        target.mUserPhone = null;
        target.travelDot = null;
        target.moneyDot = null;
        target.faPiaoDot = null;
        target.messageDot = null;
        target.mTellPhone = null;
        target.weizhang = null;
        target.guzhang = null;
        target.imgActivity = null;
    }
}
