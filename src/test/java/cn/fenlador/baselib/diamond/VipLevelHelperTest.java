/*
 * Checks the colours VipLevelHelper picks for a level given as an int or a numeric string,
 * comparing against resources resolved through the Robolectric application so the expectations
 * follow the resource values.
 */
package cn.fenlador.baselib.diamond;

import static org.junit.Assert.assertEquals;

import androidx.core.content.ContextCompat;

import cn.fenlador.baselib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The VIP level's colours of names and messages: the highest threshold reached picks the colour.
 */
@RunWith(RobolectricTestRunner.class)
public class VipLevelHelperTest {

    private static int color(int id) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }

    @Test
    public void nameAndMessageColoursFollowTheLevel() {
        assertEquals(color(R.color.vip_20), VipLevelHelper.getNameColor(25));
        assertEquals(color(R.color.white), VipLevelHelper.getMsgColor(25));
        assertEquals(color(R.color.vip_70), VipLevelHelper.getMsgColor("75"));
        assertEquals(color(R.color.vip_90), VipLevelHelper.getNameColor("120", true));
    }

    @Test
    public void belowLevel20NamesTakeTheNormalColourOfTheirBackground() {
        // At level 19 no VIP colour applies; the true flag switches the name colour to its
        // white-background variant.
        assertEquals(color(R.color.color_msg_normal), VipLevelHelper.getNameColor(19));
        assertEquals(color(R.color.color_msg_normal_white_bg), VipLevelHelper.getNameColor(19, true));
    }
}
