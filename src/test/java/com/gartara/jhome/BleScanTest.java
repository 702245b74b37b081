/*
 * Opens ScanActivity for product key "4242" while a simulated BLE lamp advertises product id 4242
 * and did "lamp-5", lets the scan run, and checks the single row and the title. The row's name
 * joins the cloud's product name with the device's did.
 */
package com.gartara.jhome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.lormerel.lib.http.model.ProductResultBean;

import com.gartara.jhome.activity.ble.ScanActivity;
import com.gartara.jhome.stub.BleDeviceStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The nearby scan (ScanActivity) lists the advertising device under its product from the cloud. */
@RunWith(RobolectricTestRunner.class)
public class BleScanTest {

    @Test
    public void listsTheNearbyDeviceWithItsProduct() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceEnv.freshProcess();
        TestEnv.login("13800000005", "secret1");
        TestEnv.cloud.addCategory(1, 0, "Lights");
        TestEnv.cloud.addProduct(1, "4242", "Desk lamp", 2, 5);
        new BleDeviceStub("A4:C1:38:00:00:05", "xj", 4242, "lamp-5", true, "s").install(app);
        ProductResultBean.ContentBean product = new ProductResultBean.ContentBean();
        product.setProductKey("4242");

        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class,
                new Intent(app, ScanActivity.class).putExtra("productInfo", product)).setup().get();
        // Advances the main clock one second so work the scan posts with a delay gets processed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Results reach the adapter asynchronously, so this polls until there is exactly one item.
        TestEnv.await(() -> list.getAdapter().getItemCount() == 1);
        // Robolectric does not lay views out by itself; measuring and laying out makes the
        // RecyclerView create its row views, without which getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        TextView row = list.getChildAt(0).findViewById(R.id.tv_name);
        // "Desk lamp" from the cloud product, then "lamp-5" in brackets.
        assertEquals("Desk lamp (lamp-5)", row.getText().toString());
        assertEquals("Nearby devices", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }
}
