/*
 * Builds the city list, search and located-city row, and turns a tap on any of them into one pick
 * through onCityPicked. The lifecycle hooks depend on each other: initView must run before
 * initArguments because the views are looked up in the layout it sets, and initData must run
 * before initListener because the adapter and header decoration it creates are used by every
 * listener. allCities is the shared, sorted full list that both the first display and every search
 * read from. The Baidu LocationClient is optional; when it cannot be built, the screen works
 * without the located city.
 */
package com.symezo.subjectwyc.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dalnotra.wyc.R;
import com.google.gson.reflect.TypeToken;
import com.symezo.subjectwyc.entity.City;
import com.symezo.subjectwyc.event.RxBus;
import com.symezo.subjectwyc.event.TaggedValue;
import com.symezo.subjectwyc.ui.adapter.CityPickAdapter;
import com.symezo.subjectwyc.ui.base.BaseActivity;
import com.symezo.subjectwyc.ui.widget.sidebar.IndexBar;
import com.symezo.subjectwyc.ui.widget.sidebar.StickyRecyclerHeadersDecoration;
import com.symezo.subjectwyc.ui.widget.titlebar.CitySearchTitleBar;
import com.symezo.subjectwyc.util.AppUtils;
import com.symezo.subjectwyc.util.AssetUtils;
import com.symezo.subjectwyc.util.JsonUtils;
import com.symezo.subjectwyc.util.PrefsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能：城市选择
 * The cities that have a local question bank (assets json/city_list.json), sorted by pinyin with
 * sticky letter headers and an index bar, a search box, and a top row with the located city.
 * Picking a city for the question-bank screen (extra is_come_question_bank) answers it with tag
 * 1004; otherwise the city is saved as city_name and announced with tag 1003.
 */
public class CityPickActivity extends BaseActivity {

    private CitySearchTitleBar titleBar;
    private RecyclerView cityRecycler;
    private IndexBar indexBar;
    private TextView letterOverlay;

    private CityPickAdapter adapter;
    private StickyRecyclerHeadersDecoration headersDecoration;
    /**
     * Only the parsed cities, never the placeholder row; every display list is a new list built
     * from it, so filtering never shrinks it.
     */
    private List<City> allCities = new ArrayList<>();
    private boolean fromQuestionBank;   // 是否从题库选择页进入

    /**
     * Stays null when construction fails, so every use checks it first.
     */
    private LocationClient locationClient = null;
    private LocationReceiver locationListener = null;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_city_pick);
    }

    @Override
    protected void initArguments() {
        titleBar = findViewById(R.id.cstb_city_pick);
        cityRecycler = findViewById(R.id.rv_city);
        indexBar = findViewById(R.id.ib_city_index);
        letterOverlay = findViewById(R.id.tv_city_letter);

        if (getIntent() != null) {
            // Without the extra this stays false, so a pick is saved to prefs and posted with tag
            // 1003.
            fromQuestionBank = getIntent().getBooleanExtra("is_come_question_bank", false);
        }
    }

    @Override
    protected void initData() {
        @SuppressWarnings("unchecked")
        List<City> cities = (List<City>) JsonUtils.parseList(
                AssetUtils.readAssetText(context, "json/city_list.json"), new TypeToken<List<City>>() {
                });
        // When parsing yields null, the list stays empty and the screen shows only the top row.
        if (cities != null) {
            allCities.addAll(cities);
        }
        // Sorting relies on City's own compareTo; the index bar and sticky headers assume this
        // order.
        Collections.sort(allCities);

        // The flag true goes with a list that starts with the top row; searchCities passes false
        // for filtered lists without it.
        adapter = new CityPickAdapter(context, withTopRow(allCities), true);
        cityRecycler.setLayoutManager(new LinearLayoutManager(context));
        cityRecycler.setAdapter(adapter);
        headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        cityRecycler.addItemDecoration(headersDecoration);
        // The index bar scrolls this RecyclerView and shows the touched letter in letterOverlay.
        indexBar.setup(cityRecycler, adapter, letterOverlay);
    }

    /**
     * The top row is a placeholder entry; its pinyin only gives it a header id.
     */
    private List<City> withTopRow(List<City> cities) {
        // Returns a new list, so allCities keeps no placeholder; for example, 300 cities give 301
        // rows.
        List<City> list = new ArrayList<>();
        City top = new City();
        top.setAreaName("");
        top.setPinyin("#");
        list.add(top);
        list.addAll(cities);
        return list;
    }

    @Override
    protected void initListener() {
        adapter.setCityListener(new CityPickAdapter.CityClickListener() {
            @Override
            public void onCityClick(int position, City city) {
                onCityPicked(city.getAreaName());
            }
        });
        adapter.setLocateListener(new CityPickAdapter.LocateClickListener() {
            @Override
            public void onLocateClick(View view) {
                // The relocate button and the located-city text share this listener and are told
                // apart by view id.
                if (view.getId() == R.id.tv_relocate) {
                    startLocation();
                } else if (view.getId() == R.id.tv_locate_city) {
                    City located = adapter.getLocatedCity();
                    // A tap before a location arrives, or after one with no city name, does
                    // nothing.
                    if (located != null && !TextUtils.isEmpty(located.getAreaName())) {
                        onCityPicked(located.getAreaName());
                    }
                }
            }
        });
        titleBar.setSearchChangeListener(new CitySearchTitleBar.OnSearchChangeListener() {
            @Override
            public void onSearchChange(String keyword) {
                searchCities(keyword);
            }
        });

        // If construction throws, the screen still works and only location is skipped.
        try {
            locationClient = new LocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        locationListener = new LocationReceiver();
        if (locationClient != null) {
            locationClient.registerLocationListener(locationListener);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            option.setScanSpan(0);
            locationClient.setLocOption(option);
        }
        // The first location request starts as soon as the client is configured.
        startLocation();
    }

    private void startLocation() {
        if (locationClient != null) {
            // restart serves both the first request and each relocate tap, because
            // LocationReceiver stops the client after every result.
            locationClient.restart();
        }
    }

    /**
     * An empty keyword shows the whole list with the located-city row; otherwise the cities whose
     * name contains the keyword or whose pinyin starts with it.
     */
    private void searchCities(String keyword) {
        // Headers are cached per row, so they are invalidated before the row set changes.
        headersDecoration.invalidateHeaders();
        if (TextUtils.isEmpty(keyword)) {
            adapter.updateCities(withTopRow(allCities), true);
            return;
        }
        // Trimming can make a blank keyword empty; for example, "  " becomes "", which every name
        // contains, so all cities show, but without the top row.
        String key = keyword.trim().toLowerCase();
        List<City> result = new ArrayList<>();
        for (City city : allCities) {
            // Every city in allCities needs a non-null area name, since contains is called on it
            // without a check; "bei" matches by pinyin prefix, a Chinese fragment by name.
            if (city.getAreaName().contains(key)
                    || (city.getPinyin() != null && city.getPinyin().toLowerCase().startsWith(key))) {
                result.add(city);
            }
        }
        adapter.updateCities(result, false);
    }

    private void onCityPicked(String cityName) {
        if (fromQuestionBank) {
            // Both paths close the screen afterwards; only the path that ends in tag 1003 writes
            // city_name.
            RxBus.getInstance().post(TaggedValue.withPayload(1004, cityName));
        } else {
            PrefsUtils.putString(context, "city_name", cityName);
            RxBus.getInstance().post(TaggedValue.withPayload(1003, cityName));
        }
        finishWithAnimation();
    }

    @Override
    protected void onDestroy() {
        // The client is stopped and the listener removed, so no result reaches the adapter after
        // the screen is gone.
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
        }
    }

    /**
     * Turns one location result into the City shown in the top row, using the same "#" pinyin as
     * the placeholder so it shares its header.
     */
    public class LocationReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            City city = new City();
            // A null location or a null city name becomes "", which the located-city tap ignores.
            String name = location == null ? "" : location.getCity();
            city.setAreaName(name == null ? "" : name);
            city.setAreaId(String.valueOf(AppUtils.getCityCode(name)));
            city.setPinyin("#");
            adapter.setLocatedCity(city);
            if (locationClient != null) {
                // The client is stopped after each result, so a new fix needs a relocate tap.
                locationClient.stop();
            }
        }
    }
}
