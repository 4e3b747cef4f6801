/*
 * Tests the checks that paying an unpaid order passes, each through the order list and payment
 * screens that OrderScreens provides. They cover a wrong pay password, a coupon already used, too
 * little balance, setting a missing pay password with an SMS code, the Alipay and WeChat choices,
 * a cancelled pad, a free order and a coupon larger than the amount. Each test then checks the
 * backend store. A refused payment must leave the 500.00 balance and paymentStatus "0" unchanged.
 */
package com.ralterix.education.jyms.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import backend.Store;
import com.ralterix.education.jyms.R;
import com.ralterix.education.jyms.activity.home.PaySuccessActivity;
import com.ralterix.education.jyms.activity.home.SelectCouponActivity;
import com.ralterix.education.jyms.utils.DefaultShared;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The checks that a payment of an unpaid order passes through. */
public class PaymentRulesTest extends OrderScreens {

    @Test
    public void wrongPayPasswordAndLowBalanceAreRefused() {
        Activity orders = openOrders();
        Activity buy = goPay(orders, "B202611200001");
        waitUntil(() -> !text(buy, R.id.buydetails_tv_name).isEmpty());
        // The seed pay password is "123456", so "111111" is refused.
        payByBalance(buy, R.id.buydetails_tv_submit, "111111");
        waitForToast("支付密码错误");
        // The coupon is marked used in the store while the screen still holds it, so the server's
        // check refuses the second attempt.
        Store.find(backend.store().array("userCoupons"), "id", "1").addProperty("status", "1");
        payByBalance(buy, R.id.buydetails_tv_submit, "123456");
        waitForToast("优惠券已使用");
        Activity apply = goPay(orders, "T202611220001");
        waitUntil(() -> !text(apply, R.id.one_apply_tv_tv_name).isEmpty());
        // This order's 800 is more than the 500.00 balance.
        payByBalance(apply, R.id.one_apply_tv_apply, "123456");
        waitForToast("余额不足");
        assertEquals(null, shadowOf(buy).peekNextStartedActivity());
        assertEquals(null, shadowOf(apply).peekNextStartedActivity());
        assertEquals("500.00", money());
        assertEquals("0", order("broadcastOrders", "101").get("paymentStatus").getAsString());
        assertEquals("0", order("timeOrderCoupons", "201").get("paymentStatus").getAsString());
    }

    @Test
    public void withoutPayPasswordOneIsSetWithTheSmsCodeThenUsed() {
        // With isPayPassword "0", submit opens SettingPayPasswordActivity in place of the pad.
        backend.store().userById("1").addProperty("isPayPassword", "0");
        backend.store().userById("1").addProperty("payPassword", "");
        Activity orders = openOrders();
        Activity buy = goPay(orders, "B202611200001");
        waitUntil(() -> !text(buy, R.id.buydetails_tv_name).isEmpty());
        click(buy, R.id.buydetails_tv_submit);
        Activity setting = next(buy);
        assertEquals(SettingPayPasswordActivity.class, setting.getClass());
        assertEquals("13800138000", text(setting, R.id.paypassword_et_phone));
        click(setting, R.id.paypassword_tv_code);
        waitForToast("获取成功");
        // The code is read from the backend store, where getting a code records it.
        type(setting, R.id.paypassword_et_code, backend.store().smsCode("13800138000"));
        type(setting, R.id.paypassword_et_psd, "654321");
        type(setting, R.id.paypassword_et_again_psd, "654321");
        click(setting, R.id.paypassword_tv_ok);
        waitForToast("设置成功");
        // Preferences keep only the "1" flag. The new password goes only to the backend.
        assertEquals("1", DefaultShared.getStringValue(setting, "isPayPassword", ""));
        assertEquals("", DefaultShared.getStringValue(setting, "payPassword", ""));
        assertEquals("654321", backend.store().userById("1").get("payPassword").getAsString());

        // The buy screen is still open underneath, so the new password pays the order right away.
        payByBalance(buy, R.id.buydetails_tv_submit, "654321");
        assertEquals(PaySuccessActivity.class, nextScreen(buy).getClass());
        assertEquals("1", order("broadcastOrders", "101").get("paymentStatus").getAsString());
    }

    @Test
    public void payPasswordNeedsCodeAndTwoEqualEntries() {
        backend.store().userById("1").addProperty("isPayPassword", "0");
        Activity orders = openOrders();
        Activity buy = goPay(orders, "B202611200001");
        waitUntil(() -> !text(buy, R.id.buydetails_tv_name).isEmpty());
        click(buy, R.id.buydetails_tv_submit);
        Activity setting = next(buy);
        // The empty code is checked before the two entries are compared, and both checks run
        // locally. "000000" then reaches the server and is refused as a wrong code.
        click(setting, R.id.paypassword_tv_ok);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(setting, R.id.paypassword_et_code, "000000");
        type(setting, R.id.paypassword_et_psd, "654321");
        type(setting, R.id.paypassword_et_again_psd, "654320");
        click(setting, R.id.paypassword_tv_ok);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(setting, R.id.paypassword_et_again_psd, "654321");
        click(setting, R.id.paypassword_tv_ok);
        waitForToast("验证码错误");
        assertFalse(setting.isFinishing());
        assertEquals("0", backend.store().userById("1").get("isPayPassword").getAsString());
    }

    @Test
    public void alipayWechatAndACancelledPadLeaveTheOrderUnpaid() {
        Activity orders = openOrders();
        Activity buy = goPay(orders, "B202611200001");
        waitUntil(() -> !text(buy, R.id.buydetails_tv_name).isEmpty());
        // Alipay gives "交易已取消" and WeChat gives "请先下载微信客户端". Cancelling the balance pad also gives
        // "交易已取消", and no channel changes the order or the balance.
        click(buy, R.id.buydetails_ll_zfb);
        click(buy, R.id.buydetails_tv_submit);
        waitForToast("交易已取消");
        click(buy, R.id.buydetails_ll_wx);
        click(buy, R.id.buydetails_tv_submit);
        waitForToast("请先下载微信客户端");
        click(buy, R.id.buydetails_ll_yue);
        click(buy, R.id.buydetails_tv_submit);
        waitForDialog("请输入支付密码");
        clickInDialog("取消");
        assertEquals("交易已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(buy).peekNextStartedActivity());
        assertEquals("0", order("broadcastOrders", "101").get("paymentStatus").getAsString());
        assertEquals("500.00", money());
    }

    @Test
    public void freeOrderIsPaidByBalanceOnly() {
        Activity orders = openOrders();
        Activity buy = goPay(orders, "B202611210002");
        // A free course is refused for WeChat and Alipay alike. Paid by balance, it leaves 500.00
        // unchanged.
        waitUntil(() -> "英语口语免费体验课".equals(text(buy, R.id.buydetails_tv_name)));
        click(buy, R.id.buydetails_ll_wx);
        click(buy, R.id.buydetails_tv_submit);
        assertEquals("免费课程请选择余额进行支付", ShadowToast.getTextOfLatestToast());
        click(buy, R.id.buydetails_ll_zfb);
        click(buy, R.id.buydetails_tv_submit);
        assertEquals("免费课程请选择余额进行支付", ShadowToast.getTextOfLatestToast());
        click(buy, R.id.buydetails_ll_yue);
        payByBalance(buy, R.id.buydetails_tv_submit, "123456");
        assertEquals(PaySuccessActivity.class, nextScreen(buy).getClass());
        assertEquals("500.00", money());
    }

    @Test
    public void couponIsPickedUnlessAboveTheAmount() {
        Activity orders = openOrders();
        Activity buy = goPay(orders, "B202611200001");
        waitUntil(() -> "¥179.0".equals(text(buy, R.id.buydetails_tv_xianprice)));
        Activity coupons = pickCoupon(buy);
        assertEquals(SelectCouponActivity.class, coupons.getClass());
        // The list holds two coupons named "新人立减券", at positions 0 and 2.
        assertEquals(List.of("新人立减券", "大额满减券", "新人立减券"), couponNames(coupons));
        // Coupon 1 is larger than the 179 amount. It is refused by toast, and the price stays
        // unchanged.
        choose(buy, coupons, 1);
        assertEquals("优惠券金额不能大于订单金额", ShadowToast.getTextOfLatestToast());
        assertEquals("¥179.0", text(buy, R.id.buydetails_tv_xianprice));
        // The coupon screen has to be opened again for a second pick. The picked coupon then shows
        // as "-¥20" with no decimal.
        choose(buy, pickCoupon(buy), 2);
        assertEquals("-¥20", text(buy, R.id.buydetails_tv_coupon));
        assertEquals("¥179.0", text(buy, R.id.buydetails_tv_xianprice));
    }
}
