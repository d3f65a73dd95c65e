/*
 * Drives push broadcasts in the form JPush sends them, and a few screens entered directly, under
 * Robolectric, then checks what the app produced. Each push test sends the broadcast through push,
 * drains the main looper, and then reads the shadows: the notification manager for notifications,
 * the last TextToSpeech for spoken text, and the events list. onPush fills that list only after a
 * test registers itself on the default EventBus. setUp and newProcess wrap every test in
 * FreshProcess calls. The album picker test links its activities by hand: it builds each one from
 * the intent that was started, then passes that activity's result back to its caller with
 * receiveResult.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.home.HomeActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.MainActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.AlbumPathListActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.AlbumPickerActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.PictureChooseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.model.PictureModel;
import com.evvivan.zzcx.fszl.driver.iov.app.push.jpush.PushMessageIdReceiver;
import com.evvivan.zzcx.fszl.driver.iov.app.push.model.PushExtraEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages as JPush delivers them, and the screens that nothing in the app reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndUnreachedScreensTest {

    /**
     * Application context from Robolectric, used for broadcasts, system services and the external
     * files folder.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Receives entries only while the test is registered on EventBus, so tests that never register
     * always see it empty.
     */
    private final List<PushExtraEntity> events = new ArrayList<>();

    @Before
    public void setUp() {
        FreshProcess.withConsent();
    }

    @After
    public void newProcess() {
        // Runs after every test, including those that never called register, before
        // FreshProcess.reset.
        EventBus.getDefault().unregister(this);
        FreshProcess.reset();
    }

    /**
     * EventBus calls this for each posted PushExtraEntity, and the tests check the count and the
     * pushType.
     */
    @Subscribe
    public void onPush(PushExtraEntity entity) {
        events.add(entity);
    }

    /** JPush's broadcast of a custom message, as the manifest's receiver gets it */
    private void push(String extra) {
        // The broadcast carries the receive action with the app's package as a category, and
        // setPackage limits delivery to this app's receivers.
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intent.addCategory(app.getPackageName());
        intent.setPackage(app.getPackageName());
        // The title is fixed. The content the tests check travels as JSON in the EXTRA field.
        intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "订单提醒");
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(intent);
        // The receiver and anything it posts run on the main looper, so the looper is drained here
        // before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void pushShowsNotificationSpeaksAndOpensHome() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        EventBus.getDefault().register(this);
        // The payload has pushType 2 and both isVoice and isHint set to yes. The test expects one
        // notification showing the content field, speech of that content, and one event.
        push("{\"content\":\"车辆A12已还车\",\"pushType\":\"2\",\"isVoice\":\"yes\",\"isHint\":\"yes\"}");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("车辆A12已还车", shadowOf(shown.get(0)).getContentText());
        // The notification's PendingIntent is unwrapped to its saved Intent, and HomeActivity is
        // built from it as if the notification had been tapped.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, open).setup().get();
        // Waits until the home screen's text contains the expected label, which requires its data
        // to have loaded.
        Waits.until("lease form", () -> ScreenText.of(home).contains("江北机场店"));
        // 语音播报: 还车读作环车，数字逐个读
        assertEquals("车辆A 1 2已环车", spoken());
        assertEquals(1, events.size());
        assertEquals("2", events.get(0).getPushType());
    }

    @Test
    public void malformedPushIsIgnored() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        EventBus.getDefault().register(this);
        // First an unparseable body, then an empty one. Neither may produce a notification, speech
        // or an EventBus event.
        push("{not json");
        push("");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        // spoken() returns null when no TextToSpeech was ever created, so this also proves that
        // nothing started speaking.
        assertNull(spoken());
        assertTrue(events.isEmpty());
    }

    @Test
    public void notificationClickOpensLaunch() {
        // Sends the broadcast a notification tap produces, with message type 3, without building
        // any activity first.
        Intent click = new Intent(PushMessageIdReceiver.ACTION_PUSH_MESSAGE_ID);
        click.setPackage(app.getPackageName());
        click.putExtra(PushMessageIdReceiver.KEY_MESSAGE_TYPE, 3);
        app.sendBroadcast(click);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // No activity exists in this test, so the started intent is read from the application's
        // shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra(PushMessageIdReceiver.KEY_MESSAGE_TYPE, 0));
    }

    @Test
    public void welcomeWithoutTurnPicturesGoesHome() {
        // With no turn pictures prepared, the welcome screen must finish at once and start
        // MainActivity.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(welcome.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void albumPickerReturnsTwoChosenPictures() throws IOException {
        // Writes three image files into a DCIM folder under external files and registers them with
        // the gallery helper. The checks below expect two folder rows and three grid items.
        File folder = new File(app.getExternalFilesDir(null), "DCIM");
        String[] pictures = {picture(folder, "a.jpg"), picture(folder, "b.jpg"), picture(folder, "c.png")};
        ProfileTest.Gallery.holding(pictures);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The 2 passed here is the limit the later toast names, so selecting a third picture must
        // be refused.
        ActivityNav.common().startForResultAlbumPicker(caller, null, 2, 7);
        Intent toPicker = shadowOf(caller).getNextStartedActivityForResult().intent;
        AlbumPickerActivity picker = Robolectric.buildActivity(AlbumPickerActivity.class, toPicker).setup().get();

        // 相册列表: 选这个文件夹
        picker.findViewById(R.id.header_left_title).performClick();
        // The header tap starts the folder list for a result. The test builds that list from the
        // intent and later hands its result back.
        Intent toFolders = shadowOf(picker).getNextStartedActivityForResult().intent;
        AlbumPathListActivity folders = Robolectric.buildActivity(AlbumPathListActivity.class, toFolders).setup().get();
        RecyclerView folderList = folders.findViewById(R.id.id_pic_recyclerview);
        assertEquals(2, folderList.getAdapter().getItemCount());
        // Row 1 is the folder to choose, and tapping it must finish the list with a result.
        item(folderList, 1).performClick();
        assertTrue(folders.isFinishing());
        shadowOf(picker).receiveResult(toFolders, shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());

        // 大图页: 逐张选两张，第三张超出调用页给的上限，提交
        RecyclerView grid = picker.findViewById(R.id.id_pic_recyclerview);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Tapping the first photo opens the full-size chooser for a result.
        item(grid, 0).findViewById(R.id.photo_wall_item_photo).performClick();
        Intent toChoose = shadowOf(picker).getNextStartedActivityForResult().intent;
        PictureChooseActivity choose = Robolectric.buildActivity(PictureChooseActivity.class, toChoose).setup().get();
        choose.findViewById(R.id.id_photo_select).performClick();
        ((ViewPager) choose.findViewById(R.id.view_pager)).setCurrentItem(1);
        choose.findViewById(R.id.id_photo_select).performClick();
        ((ViewPager) choose.findViewById(R.id.view_pager)).setCurrentItem(2);
        // The third selection goes past the limit of 2, so only a toast follows.
        choose.findViewById(R.id.id_photo_select).performClick();
        assertTrue(OrderCarTest.toast().contains("最多只能选择2张图片"));
        choose.findViewById(R.id.id_submit).performClick();
        shadowOf(picker).receiveResult(toChoose, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

        // The picker passes the choice on with its own ALBUM_RESULT_OK code, listing the pictures
        // under INTENT_EXTRA_CHOOSE_LIST.
        assertEquals(AlbumPickerActivity.ALBUM_RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<PictureModel> chosen = shadowOf(picker).getResultIntent()
                .getParcelableArrayListExtra(AlbumPickerActivity.INTENT_EXTRA_CHOOSE_LIST);
        assertEquals(2, chosen.size());
        // The first chosen path must lie inside the DCIM folder written above.
        assertTrue(chosen.get(0).getPicUrl().startsWith(folder.getAbsolutePath()));
    }

    private static String spoken() {
        // Robolectric keeps the most recently created TextToSpeech. A null here means none was
        // created.
        android.speech.tts.TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return tts == null ? null : shadowOf(tts).getLastSpokenText();
    }

    private static View item(RecyclerView list, int position) {
        // A RecyclerView has no view holders until it is measured and laid out, so it gets an
        // exact 1080x1920 frame first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Only laid-out positions have holders. A position beyond the visible rows returns null
        // here and throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String picture(File folder, String name) throws IOException {
        // mkdirs also returns quietly when the folder already exists, so repeated calls are fine.
        folder.mkdirs();
        File file = new File(folder, name);
        // An 8x8 bitmap compressed as PNG gives each file real image content. The .jpg names do
        // not change the PNG bytes inside.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
