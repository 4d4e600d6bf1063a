package cn.fenlador.baselib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

import cn.fenlador.baselib.R;
import cn.fenlador.baselib.utils.DeviceInfo;
import cn.fenlador.baselib.utils.ResourceUtils;

/**
 * A short rounded bar under the current title that stretches like a rubber band while the
 * pager scrolls: its leading end runs ahead to the next title in the first half of the scroll,
 * the trailing end catches up in the second half, so mid-way it spans both titles and snaps
 * back to bar length on arrival.
 */
public class ReboundPagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float lineWidth;
    private final float lineHeight;
    private final float bottomOffset;
    private List<PositionData> positions;

    public ReboundPagerIndicator(Context context) {
        super(context);
        lineWidth = DeviceInfo.dp2px(12);
        lineHeight = DeviceInfo.dp2px(3);
        bottomOffset = DeviceInfo.dp2px(4);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ResourceUtils.getColor(R.color.colorAccent));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rect.width() <= 0) {
            return;
        }
        canvas.drawRoundRect(rect, lineHeight / 2, lineHeight / 2, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        PositionData current = positions.get(Math.max(0, Math.min(position, positions.size() - 1)));
        PositionData next = positions.get(Math.max(0, Math.min(position + 1, positions.size() - 1)));
        float currentLeft = current.horizontalCenter() - lineWidth / 2;
        float nextLeft = next.horizontalCenter() - lineWidth / 2;
        float distance = nextLeft - currentLeft;

        float leadFraction = Math.min(1f, positionOffset * 2f);
        float trailFraction = Math.max(0f, positionOffset * 2f - 1f);
        float left = currentLeft + distance * trailFraction;
        float right = currentLeft + lineWidth + distance * leadFraction;

        float bottom = getHeight() - bottomOffset;
        rect.set(left, bottom - lineHeight, right, bottom);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }
}
