/*
 * Drives the wallet's top-up screen: openTopUp goes from the 我的 list through the wallet to the
 * screen and waits for its five amount tiles, tile reads one tile, and choose clicks one and waits
 * for its selected style. The first test checks the tile labels, the agreement page and its close
 * button, and then an Alipay and a WeChat attempt that both end in failure messages. The second
 * test checks the messages for a missing amount and an unticked agreement. Both tests read the
 * backend store to see which orders were written.
 */
package com.ralterix.education.jyms.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import backend.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralterix.education.jyms.R;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Topping up from 我的 › 我的钱包 › 充值, with the agreement page; the billing stand-ins never pay. */
public class TopUpActivityTest extends OrderScreens {

    /**
     * The grid fills after the screen opens, so this returns only once all 5 tiles are children;
     * child indexes 0 to 4 are valid afterwards.
     */
    private static Activity openTopUp() {
        Activity wallet = openRow(R.id.my_ll_money);
        click(wallet, R.id.money_tv_topup);
        Activity topUp = next(wallet);
        GridView grid = topUp.findViewById(R.id.topup_gridview);
        waitUntil(() -> grid.getChildCount() == 5);
        return topUp;
    }

    /**
     * Casts the child straight to TextView, so this holds only while each tile cell is itself a
     * TextView.
     */
    private static TextView tile(Activity topUp, int i) {
        return (TextView) ((GridView) topUp.findViewById(R.id.topup_gridview)).getChildAt(i);
    }

    /**
     * Clicks with the child view, i as position and i as id, then takes white text as the sign
     * that the tile is selected; unselected tiles keep colorTextNorm.
     */
    private static void choose(Activity topUp, int i) {
        GridView grid = topUp.findViewById(R.id.topup_gridview);
        grid.performItemClick(grid.getChildAt(i), i, i);
        waitUntil(() -> tile(topUp, i).getCurrentTextColor() == topUp.getColor(R.color.colorWhite));
    }

    @Test
    public void amountIsToppedUpThroughAlipayAndWechatAfterReadingTheAgreement() throws IOException {
        Activity topUp = openTopUp();
        assertEquals("50元", tile(topUp, 0).getText().toString());
        assertEquals("1000元", tile(topUp, 4).getText().toString());
        // Tile 1 is the amount that both recharge orders below record as 100.00.
        choose(topUp, 1);
        assertEquals(topUp.getColor(R.color.colorTextNorm), tile(topUp, 0).getCurrentTextColor());

        click(topUp, R.id.topup_tv_czxy);
        Activity agreement = next(topUp);
        assertEquals("充值协议", text(agreement, R.id.title_tv_context));
        // The page URL is checked and then fetched directly, to confirm that the backend serves
        // the agreement heading at it.
        String page = shadowOf((WebView) agreement.findViewById(R.id.communtity_webview)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:" + backend.port() + "/app/h5/findUserAgreementInfodetail?id=2c9ac36d6d4263cd016d47783cc20011", page);
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>家有名师充值协议</h3>"));
        }
        // The close button is found by its text anywhere in the window, and pressing it finishes
        // the agreement screen.
        click(find(agreement.getWindow().getDecorView(), "关闭"));
        assertTrue(agreement.isFinishing());

        // Ticks the agreement; without the tick, OK only shows the agreement message, as the
        // second test shows.
        click(topUp, R.id.topup_ll_isagree);
        click(topUp, R.id.topup_ll_zfb);
        // Each OK press leaves one recharge order in the store: the Alipay attempt ends in 交易已取消
        // and the WeChat one in the no-client message.
        click(topUp, R.id.topup_tv_ok);
        waitForToast("交易已取消");
        click(topUp, R.id.topup_ll_wx);
        click(topUp, R.id.topup_tv_ok);
        waitForToast("请先下载微信客户端");

        JsonArray orders = backend.store().array("rechargeOrders");
        assertEquals(2, orders.size());
        for (int i = 0; i < 2; i++) {
            JsonObject order = orders.get(i).getAsJsonObject();
            assertEquals("100.00", Store.str(order, "paymentMoney"));
            assertEquals("0", Store.str(order, "paymentStatus"));
        }
        // Neither failed payment changes the balance or the count of money orders, and no further
        // screen is started.
        assertEquals("500.00", money());
        assertEquals(4, backend.store().array("moneyOrders").size());
        assertEquals(null, shadowOf(topUp).peekNextStartedActivity());
    }

    @Test
    public void topUpNeedsAnAmountAndTheTickedAgreement() {
        Activity topUp = openTopUp();
        // The box is ticked before any amount is chosen, but the amount check comes first, so the
        // toast is about the amount.
        click(topUp, R.id.topup_ll_isagree);
        click(topUp, R.id.topup_tv_ok);
        assertEquals("请先选择金额", ShadowToast.getTextOfLatestToast());
        choose(topUp, 0);
        // A second click unticks the box, so with an amount now chosen the agreement message
        // shows; neither press writes an order.
        click(topUp, R.id.topup_ll_isagree);
        click(topUp, R.id.topup_tv_ok);
        assertEquals("请先阅读并同意家有名师充值协议", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.store().array("rechargeOrders").size());
    }
}
