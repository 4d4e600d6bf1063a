package cn.fenlador.core.timeline.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.utils.RxSchedulers;
import cn.fenlador.core.R;
import cn.fenlador.core.im.adapter.LocationAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.fenlador.locationservice.LocationStore;
import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择位置: the place of a new post, among the places around the user's last position (the one
 * the main screen's fix stored in LocationStore). The first row is that position itself, named
 * by the address its fix found (LocationAdapter's "APP1001" row); the others are the addresses
 * that the phone's Geocoder finds around it. A tapped row is checked; the confirm button answers
 * RESULT_OK with the checked place under "KEY_POI". Without a fix the list stays empty.
 */
@Route(path = "/timeline/location")
public class TimelineLocationActivity extends BaseActivity {

    /** LocationAdapter's row for the position itself. */
    private static final String POSITION_ID = "APP1001";
    private static final int MAX_PLACES = 20;

    @BindView(R.id.srl_location)
    SmartRefreshLayout srlLocation;
    @BindView(R.id.rv_location)
    RecyclerView rvLocation;

    private LocationAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_timeline_location;
    }

    @Override
    protected void initToolbar() {
        ToolbarWrapper.wrapper(this)
                .centerTitle(getString(R.string.input_panel_location))
                .showNavIcon()
                .rightText(getString(R.string.confirm), v -> confirm());
    }

    @Override
    protected void initView() {
        adapter = new LocationAdapter(new ArrayList<>());
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (a, view, position) ->
                adapter.setSelectedPoi(adapter.getData().get(position)));
        rvLocation.setAdapter(adapter);
        srlLocation.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) layout -> loadPlaces());
        srlLocation.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        loadPlaces();
    }

    /** The geocoder may ask a service, so it is asked off the main thread. */
    private void loadPlaces() {
        LocationStore store = LocationStore.getInstance();
        register(Flowable.fromCallable(() -> places(store.getLatitude(), store.getLongitude(), store.getAddress()))
                .compose(RxSchedulers.ioToMain())
                .subscribe(places -> {
                    adapter.setNewData(places);
                    srlLocation.finishRefresh();
                }, e -> srlLocation.finishRefresh(false)));
    }

    private List<PoiItem> places(double latitude, double longitude, String address) throws Exception {
        List<PoiItem> places = new ArrayList<>();
        // LocationStore holds 0/0 until a fix arrived.
        if (latitude == 0 && longitude == 0) {
            return places;
        }
        LatLonPoint position = new LatLonPoint(latitude, longitude);
        places.add(new PoiItem(POSITION_ID, position, address, address));
        if (!Geocoder.isPresent()) {
            return places;
        }
        List<Address> found = new Geocoder(this, Locale.getDefault()).getFromLocation(latitude, longitude, MAX_PLACES);
        for (int i = 0; found != null && i < found.size(); i++) {
            Address place = found.get(i);
            LatLonPoint point = place.hasLatitude() && place.hasLongitude()
                    ? new LatLonPoint(place.getLatitude(), place.getLongitude()) : position;
            // The row's address line is city, area and street joined (LocationAdapter).
            PoiItem poi = new PoiItem(String.valueOf(i), point, place.getFeatureName(),
                    orEmpty(place.getThoroughfare()) + orEmpty(place.getSubThoroughfare()));
            poi.setCityName(orEmpty(place.getLocality()));
            poi.setAdName(orEmpty(place.getSubLocality()));
            places.add(poi);
        }
        return places;
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    private void confirm() {
        PoiItem poi = adapter.getSelectedPoi();
        if (poi != null) {
            setResult(RESULT_OK, new Intent().putExtra("KEY_POI", poi));
        }
        finish();
    }
}
