/*
 * Works through the seed student's address list, whose two seed rows are 王芳 as the default and 小明
 * with id 2. openAddresses builds AddressActivity through a Robolectric controller from the intent
 * that 我的 started. Holding that controller lets back() pause and resume the list, so it reloads
 * after AddAddressActivity finishes. rows renders each visible row as one string, so whole lists
 * compare at once. The backend store is read directly to confirm ids and default flags, or changed
 * directly to delete an address behind the screen's back.
 */
package com.ralterix.education.jyms.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import backend.Store;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralterix.education.jyms.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The seed student's addresses, from 我的 › 收货地址, added and edited through AddAddressActivity. */
public class AddressActivityTest extends OrderScreens {

    /** Opens 我的 › 收货地址 and keeps its controller, so that the test can return to it. */
    private static ActivityController<AddressActivity> openAddresses() {
        Activity main = openMyTab();
        click(main, R.id.my_ll_address);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Building from the captured intent, rather than taking next(main), keeps a controller
        // that can drive the lifecycle later.
        ActivityController<AddressActivity> addresses = Robolectric.buildActivity(AddressActivity.class, intent).setup();
        waitUntil(() -> rows(addresses.get()).size() == 2);
        return addresses;
    }

    /** Each address row as "name phone location default", the default marked "*". */
    private static List<String> rows(Activity addresses) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = addresses.findViewById(R.id.address_recycleview);
        // A hidden list gives no rows, so waits on a row count also cover the loading state.
        for (int i = 0; list.isShown() && i < list.getAdapter().getItemCount(); i++) {
            // scrollTo makes the row bound to a view before its text is read.
            View row = scrollTo(list, i);
            rows.add(text(row, R.id.address_item_tv_username) + " " + text(row, R.id.address_item_tv_phone) + " "
                    + text(row, R.id.address_item_tv_location) + (defaultRow(row) ? " *" : ""));
        }
        return rows;
    }

    private static boolean defaultRow(View row) {
        // The default row is recognised by the resource its status icon was created from, since
        // the view shows no text for it.
        return shadowOf(((ImageView) row.findViewById(R.id.address_item_img_status)).getDrawable())
                .getCreatedFromResId() == R.mipmap.stauts_xz;
    }

    private static View row(Activity addresses, int i) {
        return scrollTo(addresses.findViewById(R.id.address_recycleview), i);
    }

    /** Finishes the form and comes back to the list, which reloads on resume. */
    private static void back(ActivityController<AddressActivity> addresses, Activity form) {
        waitUntil(form::isFinishing);
        // Pausing and resuming triggers the list's reload on resume.
        addresses.pause().resume();
    }

    @Test
    public void addressIsAddedEditedMadeDefaultAndAnotherDeleted() {
        ActivityController<AddressActivity> screen = openAddresses();
        Activity addresses = screen.get();
        assertEquals(List.of("王芳 13900139000 江苏省常州市武进区湖塘镇花园街88号 *", "小明 13800138000 北京市北京市海淀区中关村大街1号"), rows(addresses));

        click(addresses, R.id.address_tv_add);
        Activity add = next(addresses);
        type(add, R.id.addaddress_et_name, "李雷");
        type(add, R.id.addaddress_et_phone, "13700137000");
        click(add, R.id.addaddress_ll_area);
        waitForDialog("城市选择");
        // Indices 1, 0, 2 on the three wheels give 江苏省南京市鼓楼区, as the next line asserts.
        pick("完成", 1, 0, 2);
        assertEquals("江苏省南京市鼓楼区", text(add, R.id.addaddress_tv_area));
        type(add, R.id.addaddress_et_address, "中山路1号");
        click(add, R.id.addaddress_tv_save);
        waitForToast("保存成功");
        back(screen, add);
        waitUntil(() -> rows(addresses).size() == 3);
        // The new address is appended last and is not the default.
        assertEquals("李雷 13700137000 江苏省南京市鼓楼区中山路1号", rows(addresses).get(2));

        click(row(addresses, 2).findViewById(R.id.address_item_rl_edit));
        Activity edit = next(addresses);
        assertEquals("李雷", text(edit, R.id.addaddress_et_name));
        assertEquals("江苏省南京市鼓楼区", text(edit, R.id.addaddress_tv_area));
        type(edit, R.id.addaddress_et_address, "中山路2号");
        click(edit, R.id.addaddress_tv_save);
        back(screen, edit);
        waitUntil(() -> rows(addresses).contains("李雷 13700137000 江苏省南京市鼓楼区中山路2号"));

        click(row(addresses, 2).findViewById(R.id.address_item_ll_default));
        waitForToast("设置成功");
        // Making it default moves it to the top, so the list becomes 李雷 *, 王芳, 小明.
        waitUntil(() -> rows(addresses).indexOf("李雷 13700137000 江苏省南京市鼓楼区中山路2号 *") == 0);
        // Only the new address, id 3, is flagged default; 王芳 lost the flag.
        assertEquals(List.of("3"), defaults());

        // After the reorder, row 2 is 小明, whose id is 2, as the store check below confirms.
        click(row(addresses, 2).findViewById(R.id.address_item_rl_delete));
        waitForToast("删除成功");
        waitUntil(() -> rows(addresses).size() == 2);
        assertEquals(List.of("李雷 13700137000 江苏省南京市鼓楼区中山路2号 *", "王芳 13900139000 江苏省常州市武进区湖塘镇花园街88号"), rows(addresses));
        assertEquals(null, Store.find(backend.store().array("userAddresses"), "id", "2"));
    }

    @Test
    public void deletingAnAddressAlreadyGoneShowsWhyAndDropsItsRow() {
        Activity addresses = openAddresses().get();
        // Removing id 2 (小明, row 1) from the store means the screen's delete targets an address
        // that no longer exists.
        backend.store().array("userAddresses").remove(Store.find(backend.store().array("userAddresses"), "id", "2"));
        click(row(addresses, 1).findViewById(R.id.address_item_rl_delete));
        waitForToast("地址不存在");
        // Even when the server refuses, the row for the vanished address is dropped.
        waitUntil(() -> rows(addresses).size() == 1);
    }

    @Test
    public void formWithAnEmptyOrWrongFieldIsRefused() {
        Activity addresses = openAddresses().get();
        click(addresses, R.id.address_tv_add);
        Activity add = next(addresses);
        // The checks run in order: name, phone, area and then detail, and each one stops the save.
        click(add, R.id.addaddress_tv_save);
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.addaddress_et_name, "李雷");
        type(add, R.id.addaddress_et_phone, "1370013700");
        click(add, R.id.addaddress_tv_save);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.addaddress_et_phone, "13700137000");
        click(add, R.id.addaddress_tv_save);
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        click(add, R.id.addaddress_ll_area);
        waitForDialog("城市选择");
        // Any area passes the check, so the first entry on each wheel is enough.
        pick("完成", 0, 0, 0);
        click(add, R.id.addaddress_tv_save);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The store still holds only the two seed addresses, so no refused save reached it.
        assertEquals(2, backend.store().array("userAddresses").size());
    }

    /** The ids of the seed student's default addresses. */
    private List<String> defaults() {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : backend.store().array("userAddresses")) {
            JsonObject address = e.getAsJsonObject();
            if ("1".equals(Store.str(address, "isDefault"))) {
                ids.add(Store.str(address, "id"));
            }
        }
        return ids;
    }
}
