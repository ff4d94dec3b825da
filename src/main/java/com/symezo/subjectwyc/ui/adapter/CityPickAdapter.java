/*
 * Fills a city picker list with an optional top row at position 0 for the located city and a
 * relocate action. The rows below it are city names. Groups are built through the sticky-header
 * and index interfaces, keyed by the first letter of each city's pinyin. View type 11 marks the
 * top row and 10 marks a city row, and topShown decides whether position 0 takes type 11.
 * updateCities and setLocatedCity change the shared state and refresh the rows.
 */
package com.symezo.subjectwyc.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.entity.City;
import com.symezo.subjectwyc.ui.widget.sidebar.IndexAdapter;
import com.symezo.subjectwyc.ui.widget.sidebar.Indexable;
import com.symezo.subjectwyc.ui.widget.sidebar.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description：城市选择适配器
 */

public class CityPickAdapter extends RecyclerView.Adapter<CityPickAdapter.CityViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>, IndexAdapter {
    private Context context;
    private List<City> cities;
    private boolean topShown = false;
    private City locatedCity;
    public CityPickAdapter(Context context, List<City> cityList,boolean isTopShow) {
        this.context = context;
        this.topShown = isTopShow;
        // cities is always null inside the constructor, so this creates a new ArrayList holding
        // the caller's elements. Later edits to the caller's list do not reach the adapter.
        if(cities == null) cities = new ArrayList<>();
        else cities.clear();
        cities.addAll(cityList);
    }

    public City getLocatedCity() {
        return locatedCity;
    }

    @Override
    public void onBindViewHolder(@NonNull final CityViewHolder holder, final int position) {
        // Type 11 is the located-city row. It shows the city name or a failure string, and each
        // click is forwarded to locateListener.
        if(getItemViewType(position) == 11){
            if(locatedCity != null) {
                holder.locateCityText.setText(TextUtils.isEmpty(locatedCity.getAreaName()) ? context.getString(R.string.city_pick_locate_failed) : locatedCity.getAreaName());
            }
            holder.locateCityText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(locateListener != null){
                        locateListener.onLocateClick(holder.locateCityText);
                    }
                }
            });

            holder.relocateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(locateListener != null){
                        // Shows the "locating" text at once, before the listener reports back
                        // through setLocatedCity.
                        holder.locateCityText.setText(context.getString(R.string.city_pick_locating));
                        locateListener.onLocateClick(holder.relocateText);
                    }
                }
            });
        }
        else {
            final City city = cities.get(position);
            holder.cityNameText.setText(city != null ? city.getAreaName() : "");
            // A click handler is attached only if cityListener and city are both present at bind
            // time. Setting the listener later needs a rebind to take effect.
            if(cityListener != null && city != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cityListener != null) {
                            Log.i("citypick", "citycode:" + city.getAreaId());
                            cityListener.onCityClick(position, city);
                        }
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The top layout has tv_locate_city and tv_relocate, and the city layout has tv_city_name.
        // findViewById leaves the fields missing from a layout null.
        if(viewType == 11){
            view = LayoutInflater.from(context).inflate(R.layout.item_city_top, parent, false);
            return new CityViewHolder(view);
        }
        else{
            view = LayoutInflater.from(context).inflate(R.layout.item_city_pick, parent, false);
        }
        return new CityViewHolder(view);
    }

    public interface CityClickListener{
        void onCityClick(int position,City city);
    }

    private CityClickListener cityListener;
    public void setCityListener(CityClickListener listener){
        this.cityListener = listener;
    }
    class CityViewHolder extends RecyclerView.ViewHolder {

        private TextView cityNameText;
        private TextView relocateText;
        private TextView locateCityText;
        public CityViewHolder(@NonNull View itemView) {
            super(itemView);
            cityNameText = itemView.findViewById(R.id.tv_city_name);
            locateCityText = itemView.findViewById(R.id.tv_locate_city);
            relocateText = itemView.findViewById(R.id.tv_relocate);
        }
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the numeric char value of the pinyin's first letter. For example,
        // "beijing" gives 'b' = 98, so every city starting with b shares one header. This needs a
        // non-empty pinyin for each entry, including position 0.
        return cities.get(position).getPinyin().charAt(0);
    }

    @Override
    public Indexable getItem(int position) {
        // Cities are returned as Indexable for the sidebar index.
        return cities.get(position);
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the top row only while topShown is true; every other position is a city
        // row.
        if(position == 0 && this.topShown) return 11;
        else return 10;
    }

    public interface LocateClickListener{
        void onLocateClick(View view);
    }
    private LocateClickListener locateListener;
    public void setLocateListener(LocateClickListener clickListener){
        this.locateListener = clickListener;
    }
    /**
     * Replaces the contents in place and rebinds every row, including the possibly changed top
     * row.
     */
    public void updateCities(List<City> cityList, boolean isTopShow){
        if(cities == null) cities = new ArrayList<>();
        else cities.clear();
        cities.addAll(cityList);
        this.topShown = isTopShow;
        this.notifyDataSetChanged();
    }

    @Override
    public boolean isTopShow() {
        return topShown;
    }

    /**
     * Ignored when no top row is shown. Otherwise only row 0 is rebound to show the new city.
     */
    public void setLocatedCity(City city){
        if(this.topShown){
            this.locatedCity = city;
            this.notifyItemChanged(0);
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        TextView textView = (TextView)viewholder.itemView;
        // Header text is the uppercase first pinyin letter, so "beijing" shows "B".
        textView.setText(String.valueOf(cities.get(position).getPinyin().toUpperCase().charAt(0)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_header, parent, false);
        // An anonymous ViewHolder is enough because onBindHeaderViewHolder casts itemView directly
        // to TextView, so item_city_header's root must be a TextView.
        return new RecyclerView.ViewHolder(view) { };
    }

}
