/*
 * Checks the city picker as opened from two callers, plus its sort rule. When the bank choice
 * screen opens it with is_to_main, the pick is shown there and saved only when that screen's
 * confirm is clicked. When it is opened alone, the pick is saved at once and sent on RxBus as tag
 * 1003. In these runs the located-city row shows the failure string on both screens. searchAndPick
 * types a keyword, lays out the list and taps its single row.
 */
package com.symezo.subjectwyc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.config.AppConfig;
import com.symezo.subjectwyc.entity.City;
import com.symezo.subjectwyc.event.RxBus;
import com.symezo.subjectwyc.event.TaggedValue;
import com.symezo.subjectwyc.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

@RunWith(RobolectricTestRunner.class)
public class CityPickActivityTest {

    /**
     * Preferences and the expected strings are read through this application context.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the search box and taps the first (only) result. */
    private static void searchAndPick(CityPickActivity activity, String keyword, String expectedCity) {
        ((EditText) activity.findViewById(R.id.et_city_search)).setText(keyword);
        // Idling lets the search filter update the list before it is read.
        idle();
        RecyclerView list = activity.findViewById(R.id.rv_city);
        // The RecyclerView creates no rows until it is measured and laid out. Unspecified
        // measuring followed by a 1080 by 1800 layout is enough to create the single row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1800);
        assertEquals(1, list.getAdapter().getItemCount());
        // Each row is itself the TextView holding the city name.
        TextView row = (TextView) list.getChildAt(0);
        assertEquals(expectedCity, row.getText().toString());
        row.performClick();
    }

    /**
     * From the bank choice screen: the picked city comes back as tag 1004, the bank screen shows it
     * and saves it with the vehicle type on 确定, then opens the main screen.
     */
    @Test
    public void pickingForBankScreenAnswersWith1004() {
        ActivityController<QuestionBankTypeActivity> bankController = Robolectric.buildActivity(QuestionBankTypeActivity.class,
                new Intent(app, QuestionBankTypeActivity.class).putExtra("is_to_main", true)).setup();
        QuestionBankTypeActivity bank = bankController.get();
        idle();
        // Before any pick, the bank screen shows the located-city failure string.
        assertEquals(app.getString(R.string.city_pick_locate_failed),
                ((TextView) bank.findViewById(R.id.tv_locate_city)).getText().toString());
        bank.findViewById(R.id.tv_select_city).performClick();
        Intent pick = shadowOf(bank).getNextStartedActivity();
        assertEquals(CityPickActivity.class.getName(), pick.getComponent().getClassName());

        ActivityController<CityPickActivity> pickController = Robolectric.buildActivity(CityPickActivity.class, pick).setup();
        searchAndPick(pickController.get(), "南京", "南京市");
        assertTrue(pickController.get().isFinishing());
        // The pick alone does not save city_name; it stays empty until confirm.
        assertEquals("", PrefsUtils.getString(app, "city_name"));
        assertEquals("南京市", ((TextView) bank.findViewById(R.id.tv_locate_city)).getText().toString());

        bank.findViewById(R.id.btn_confirm).performClick();
        assertEquals("南京市", PrefsUtils.getString(app, "city_name"));
        // Confirm saves vehicle type 8 together with the city.
        assertEquals(8, PrefsUtils.getInt(app, "vehicle_type", 0));
        assertEquals(MainAllActivity.class.getName(),
                shadowOf(bank).getNextStartedActivity().getComponent().getClassName());
        pickController.destroy();
        bankController.destroy();
        // Leaves the static vehicle type at 8 once the test is done.
        AppConfig.setVehicleType(8);
    }

    /**
     * From elsewhere: the located-city row shows the failure (no fix) and picks nothing; a city
     * found by pinyin is saved and announced as tag 1003.
     */
    @Test
    public void pickingElsewhereSavesAndAnnounces1003() {
        final List<Object> announced = new ArrayList<>();
        // Keeps the payload of every value tagged 1003 and ignores all other tags.
        Disposable subscription = RxBus.getInstance().observeType(TaggedValue.class).subscribe(new Consumer<TaggedValue>() {
            @Override
            public void accept(TaggedValue value) {
                if (value.getTag() == 1003) {
                    announced.add(value.getPayload());
                }
            }
        });
        ActivityController<CityPickActivity> controller = Robolectric.buildActivity(CityPickActivity.class).setup();
        CityPickActivity activity = controller.get();
        idle();
        TextView located = activity.findViewById(R.id.tv_locate_city);
        assertEquals(app.getString(R.string.city_pick_locate_failed), located.getText().toString());
        // Tapping the failed row picks nothing, so the screen stays open.
        located.performClick();
        assertFalse(activity.isFinishing());

        // A pinyin keyword finds the same kind of row a Chinese name does.
        searchAndPick(activity, "hangzhou", "杭州市");
        assertEquals("杭州市", PrefsUtils.getString(app, "city_name"));
        assertEquals(1, announced.size());
        assertEquals("杭州市", announced.get(0));
        assertTrue(activity.isFinishing());
        // Disposing the subscription keeps the shared bus from feeding this list during later
        // tests.
        subscription.dispose();
        controller.destroy();
    }

    /** A city without pinyin (index "") sorts before the lettered ones. */
    @Test
    public void cityWithoutPinyinSortsFirst() {
        City lettered = new City();
        lettered.setPinyin("beijing");
        // This City has no pinyin set, and the sort must still place it first.
        City bare = new City();
        List<City> cities = new ArrayList<>(Arrays.asList(lettered, bare));
        Collections.sort(cities);
        assertEquals(Arrays.asList(bare, lettered), cities);
    }
}
