/*
 * Wraps another BaseAdapter and interleaves AdView rows among its rows, mapping each list position
 * either to an ad or to a position in the wrapped adapter. adCount decides how many ads fit; isAd
 * and dataPosition are derived from it, and getCount, getItem, getItemViewType and getView all
 * route through them. setAdapter must be called before the list asks for anything, because every
 * one of these reads adapter. It also forwards the wrapped adapter's change notices, so the list
 * refreshes when its data changes.
 */
package com.pritelin.topringtones2018.superheroringtones.expressads;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Shows a list adapter's rows with ad rows between them: at most limitOfAds ads, the first at
 * position firstAdIndex, then one after every noOfDataBetweenAds rows of data.
 */
public class AdmobExpressAdapterWrapper extends BaseAdapter {
    Context context;
    String adUnitId;
    AdSize adSize;
    BaseAdapter adapter;
    int limitOfAds;
    int noOfDataBetweenAds;
    int firstAdIndex;

    public AdmobExpressAdapterWrapper(Context context, String adUnitId, AdSize adSize) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adSize = adSize;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void setLimitOfAds(int limitOfAds) {
        this.limitOfAds = limitOfAds;
    }

    public void setNoOfDataBetweenAds(int noOfDataBetweenAds) {
        this.noOfDataBetweenAds = noOfDataBetweenAds;
    }

    public void setFirstAdIndex(int firstAdIndex) {
        this.firstAdIndex = firstAdIndex;
    }

    // An ad is placed only where enough rows of data come before it.
    int adCount() {
        int ads = 0;
        // Ad k sits at firstAdIndex + k*(noOfDataBetweenAds+1) and is allowed while firstAdIndex +
        // k*noOfDataBetweenAds data rows exist, which is the number of data rows that precede it.
        // With 88 rows, a first index of 88 gives one ad after all the rows, while 89 gives none.
        while (ads < limitOfAds && firstAdIndex + ads * noOfDataBetweenAds <= adapter.getCount()) {
            ads++;
        }
        return ads;
    }

    boolean isAd(int position) {
        int offset = position - firstAdIndex;
        // Ads repeat every noOfDataBetweenAds+1 positions from firstAdIndex, up to adCount. For
        // example, with first 1 and gap 3 the ads sit at 1 and 5.
        return offset >= 0 && offset % (noOfDataBetweenAds + 1) == 0 && offset / (noOfDataBetweenAds + 1) < adCount();
    }

    int dataPosition(int position) {
        int offset = position - firstAdIndex;
        // Subtracts the ads at or before this position, capped at adCount. With first 1, gap 3 and
        // limit 2: position 4 maps to 3, position 6 maps to 4, and position 89 maps to 87 because
        // only two ads exist.
        return offset < 0 ? position : position - Math.min(adCount(), offset / (noOfDataBetweenAds + 1) + 1);
    }

    @Override
    public int getCount() {
        return adapter.getCount() + adCount();
    }

    @Override
    public Object getItem(int position) {
        return isAd(position) ? null : adapter.getItem(dataPosition(position));
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so the id of a data row shifts when ads are added before it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One extra view type, numbered adapter.getViewTypeCount(), is reserved for ads, so
        // recycled ad views are never handed to the wrapped adapter.
        return adapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isAd(position) ? adapter.getViewTypeCount() : adapter.getItemViewType(dataPosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isAd(position)) {
            return adapter.getView(dataPosition(position), convertView, parent);
        }
        // A recycled ad view is returned as it is, keeping the ad it already loaded.
        if (convertView != null) {
            return convertView;
        }
        // A new ad view requests its ad as soon as it is built.
        AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
