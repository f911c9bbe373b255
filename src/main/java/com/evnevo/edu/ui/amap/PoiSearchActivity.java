/*
 * Lets the user pick a place by name. The keyword is geocoded on a worker thread with the platform
 * Geocoder, and the results come back on the UI thread, where each place with coordinates is
 * listed and marked on the AMap map. The addresses list runs parallel to the adapter rows, so a
 * tapped row's position picks the Address that is returned as the activity result. The MapView
 * needs the activity's lifecycle calls passed on to it, which the lifecycle overrides do.
 */
package com.evnevo.edu.ui.amap;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a place by name: the keyword goes to the device geocoder, the found places are listed and
 * marked on the map, and the tapped one goes back as "address", "latitude" and "longitude".
 * Opened with the current "latitude"/"longitude", which the map starts on (0,0 means none).
 */
public class PoiSearchActivity extends JBaseHeaderActivity {
    private static final String TAG = PoiSearchActivity.class.getSimpleName();
    /**
     * Upper bound handed to the geocoder; it may return fewer.
     */
    private static final int MAX_RESULTS = 10;

    private EditText etKeyword;
    private MapView mapView;
    private AMap aMap;
    private ArrayAdapter<String> adapter;
    /**
     * Holds only the places shown, in row order; showResult fills it and the adapter in the same
     * loop, so index i means the same place in both.
     */
    private final List<Address> addresses = new ArrayList<>();

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_poi_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择地点");
        etKeyword = ButterKnife.findById(this, R.id.et_keyword);
        mapView = ButterKnife.findById(this, R.id.map_view);
        // The MapView must get onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        double latitude = getIntent().getDoubleExtra("latitude", 0);
        double longitude = getIntent().getDoubleExtra("longitude", 0);
        // Zero for both means no position was given, so a real 0,0 start is not marked; a single
        // zero coordinate still counts.
        if (latitude != 0 || longitude != 0) {
            LatLng position = new LatLng(latitude, longitude);
            aMap.addMarker(new MarkerOptions().position(position));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
        }

        ListView listView = ButterKnife.findById(this, R.id.list_view);
        listView.setAdapter(adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                returnAddress(addresses.get(position));
            }
        });

        ButterKnife.findById(this, R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false leaves other
                // actions to their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        final String keyword = etKeyword.getText().toString().trim();
        // Blank input never reaches the geocoder, because trim turns "  " into "".
        if (TextUtils.isEmpty(keyword)) {
            JToastUtils.show("请输入地点名称");
            return;
        }
        // The geocoder may go to the network, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Address> found = null;
                try {
                    // getFromLocationName blocks and may throw IOException, for example without
                    // network; it returns at most MAX_RESULTS matches.
                    found = new Geocoder(PoiSearchActivity.this).getFromLocationName(keyword, MAX_RESULTS);
                } catch (IOException e) {
                    JLogUtils.e(TAG, "geocode failed: " + e.getMessage());
                    // Toasts have to be shown on the UI thread, hence runOnUiThread from the
                    // worker.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JToastUtils.show("搜索失败，请检查网络后重试");
                        }
                    });
                    return;
                }
                // A null list is treated as no matches, so showResult still clears the old results
                // and shows the not-found toast.
                final List<Address> result = found == null ? new ArrayList<Address>() : found;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showResult(result);
                    }
                });
            }
        }).start();
    }

    private void showResult(List<Address> result) {
        // The worker can finish after the user has left the screen, and a finishing activity's
        // views are not updated.
        if (isFinishing()) {
            return;
        }
        addresses.clear();
        adapter.clear();
        // The old markers go with the old rows, including the start marker set in onCreate.
        aMap.clear();
        for (Address address : result) {
            // A place without both coordinates is left out of all three collections at once, which
            // keeps the row indexes aligned.
            if (!address.hasLatitude() || !address.hasLongitude()) {
                continue;
            }
            addresses.add(address);
            adapter.add(getAddressLine(address));
            aMap.addMarker(new MarkerOptions().position(new LatLng(address.getLatitude(), address.getLongitude())));
        }
        adapter.notifyDataSetChanged();
        if (addresses.isEmpty()) {
            JToastUtils.show("没有找到相关地点");
        } else {
            // The camera moves to the first kept result: if the geocoder returned three places and
            // the first had no coordinates, it centres on the second.
            Address first = addresses.get(0);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(first.getLatitude(), first.getLongitude()), 16));
        }
    }

    /**
     * The address lines joined, or the feature name when the geocoder gave no lines.
     */
    private static String getAddressLine(Address address) {
        StringBuilder sb = new StringBuilder();
        // getMaxAddressLineIndex is -1 when there are no lines, so the loop is skipped and the
        // feature name is used; lines are joined with no separator, so "A" and "B" give "AB".
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            sb.append(address.getAddressLine(i));
        }
        return sb.length() > 0 ? sb.toString() : address.getFeatureName();
    }

    private void returnAddress(Address address) {
        Intent data = new Intent();
        data.putExtra("address", getAddressLine(address));
        data.putExtra("latitude", address.getLatitude());
        data.putExtra("longitude", address.getLongitude());
        // The extras use the same latitude and longitude keys that this screen reads when it
        // starts.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's own state goes into the same bundle that onCreate later hands back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
