// Stand-in for a product's H5 control panel, the zip the vendor's file server hands out as Device.fileUrl: app.json,
// one page (a power switch and a settings button, through the app's "app" bridge) and its English strings.
package com.gartara.jhome.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class DevicePanel {
    static final String APP_JSON = "{\"rootPage\":\"index.html\",\"page\":{\"index.html\":{\"title\":\"Plug panel\"}},"
            + "\"defaultPageStyle\":{\"light\":{\"navigationBarStyle\":1,\"navigationBarTint\":\"#FFFFFF\","
            + "\"preLoadBackgroundColor\":\"#FFFFFF\",\"statusBarStyle\":1},\"dark\":{\"navigationBarStyle\":1,"
            + "\"navigationBarTint\":\"#FFFFFF\",\"preLoadBackgroundColor\":\"#FFFFFF\",\"statusBarStyle\":1}},"
            + "\"language\":{\"folder\":\"static/language\",\"default\":\"en\"}}";
    static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>\n"
            + "<h3 id=\"name\"></h3><p id=\"state\"></p>\n"
            + "<button onclick=\"toggle()\">Power</button> <button onclick=\"app.openSettingsPage('{}')\">Settings</button>\n"
            + "<script>\n"
            + "var power = '0', strings = {};\n"
            + "function show() { document.getElementById('state').textContent = strings[power === '1' ? 'on' : 'off']; }\n"
            + "function toggle() { app.deviceDataSet(JSON.stringify({key: 'power', value: power === '1' ? '0' : '1', callbackId: 'power'})); }\n"
            + "window.xj = {\n"
            + "  page: {onLoad: function () {}, onShow: function () {}, onHide: function () {}, onReady: function () {}, onUnload: function () {}},\n"
            + "  initDevice: function (d) { document.getElementById('name').textContent = d.info.displayName; power = String(d.data.power || '0'); show(); },\n"
            + "  stringsInit: function (lang, s) { strings = s; show(); },\n"
            + "  onDeviceDataChange: function (data) { if (data.power !== undefined) { power = String(data.power); show(); } },\n"
            + "  onDeviceInfoChange: function (info) { document.getElementById('name').textContent = info.displayName; },\n"
            + "  doCallback: function (result) {}\n"
            + "};\n"
            + "</script></body></html>\n";
    static final String STRINGS_EN = "{\"on\":\"On\",\"off\":\"Off\"}";

    public static final byte[] ZIP = zip();
    /** md5 hex of ZIP, what the cloud gives as Device.fileHash. */
    public static final String MD5 = md5(ZIP);

    private DevicePanel() {}

    private static byte[] zip() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            String[][] files = {{"app.json", APP_JSON}, {"index.html", PAGE}, {"static/language/en.json", STRINGS_EN}};
            for (String[] file : files) {
                zip.putNextEntry(new ZipEntry(file[0]));
                zip.write(file[1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** GET <cloud>/file/panel.zip (no token: the app downloads it with a plain request). */
    static void serve(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/zip");
        ex.sendResponseHeaders(200, ZIP.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(ZIP);
        }
    }
}
