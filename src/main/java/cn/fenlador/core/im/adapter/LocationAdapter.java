/*
 * Binds map points of interest into rows with a name, an address and a check mark, and tracks one
 * selected point. convert chooses the text for each row, and isSameAsSelected decides the check
 * mark by comparing poi ids. When nothing is selected yet, binding the row at position 0 makes
 * that row the selection. setSelectedPoi replaces the selection with a copy and redraws every row,
 * and getSelectedPoi returns the current selection.
 */
package cn.fenlador.core.im.adapter;

import androidx.annotation.Nullable;

import cn.fenlador.core.R;

import com.amap.api.services.core.PoiItem;
import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.List;

public class LocationAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    private PoiItem selectedPoi;

    public LocationAdapter(@Nullable List<PoiItem> data) {
        super(R.layout.item_message_location, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, PoiItem poi) {
        int position = viewHolder.getAdapterPosition();
        // Rows whose id is "APP1001" use the snippet as the name and hide the address line. Other
        // rows show the title plus city, district and snippet joined with no separator.
        boolean isMap = "APP1001".equals(poi.getPoiId());
        String name = isMap ? poi.getSnippet() : poi.getTitle();
        String address = isMap ? "" : (poi.getCityName() + poi.getAdName() + poi.getSnippet());
        viewHolder.setVisible(R.id.tvPoiAddress, !isMap);
        viewHolder.setText(R.id.tvPoiName, name)
                .setText(R.id.tvPoiAddress, address)
                .setChecked(R.id.cbSelected, isSameAsSelected(poi, position));
    }

    private boolean isSameAsSelected(PoiItem poi, int position) {
        // This is a lazy default: the first row stays checked until setSelectedPoi chooses another
        // point.
        if (selectedPoi == null && position == 0) {
            selectedPoi = poi;
        }
        return selectedPoi != null && (poi != null) && selectedPoi.getPoiId().equals(poi.getPoiId());
    }

    /**
     * 设置已选地址
     */
    public void setSelectedPoi(PoiItem poi) {
        // Field-by-field copy into a new PoiItem, so later changes to the argument don't alter the
        // selection. notifyDataSetChanged then re-evaluates the check mark of every row.
        selectedPoi = new PoiItem(poi.getPoiId(), poi.getLatLonPoint(), poi.getTitle(), poi.getSnippet());
        selectedPoi.setAdName(poi.getAdName());
        selectedPoi.setAdCode(poi.getAdCode());
        selectedPoi.setCityName(poi.getCityName());
        selectedPoi.setBusinessArea(poi.getBusinessArea());
        selectedPoi.setCityCode(poi.getCityCode());
        selectedPoi.setDirection(poi.getDirection());
        notifyDataSetChanged();
    }

    /**
     * 获取已选地址
     */
    public PoiItem getSelectedPoi() {
        return selectedPoi;
    }
}
