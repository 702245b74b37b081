/*
 * Province–city picker that answers a request through a callback. init reads area.json from assets
 * on a background thread into two static lists: provinces, and, at the same index, each province's
 * city list. pick turns the "default" parameter into two indexes, shows a two-column picker and
 * reports the choice as ids and names. pick assumes init has already filled the lists.
 */
package com.gartara.jhome.activity.ble.bleControl;

import android.content.Context;
import android.util.Log;

import com.lormerel.rxcommhttp.control.XJJSCallbackInterface;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.gartara.jhome.utils.DataUtils;
import com.gartara.jhome.utils.GsonUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>地区选择器</p>
 */
public class AreaPicker extends Picker {

    /**
     * Provinces in file order. options2Items at index i is the city list of province i, so both
     * lists must always be rebuilt together.
     */
    private static final List<AreaJsonBean> options1Items = new ArrayList<>();
    private static final List<List<AreaJsonBean>> options2Items = new ArrayList<>();

    AreaPicker(Context context) {
        super(context);
    }

    public static void init(Context context) {
        // Loading runs off the main thread. Both lists are cleared only after parsing succeeds, so
        // a failed read or parse keeps the earlier data and is only logged.
        new Thread(()->{
            try (InputStreamReader reader = new InputStreamReader(context.getAssets().open("area.json"))) {
                List<AreaJsonBean> areaList = GsonUtils.getInstance().fromJson(reader, new TypeToken<List<AreaJsonBean>>(){}.getType());
                options1Items.clear();
                options1Items.addAll(areaList);

                options2Items.clear();
                for (int i = 0; i < options1Items.size(); i++) options2Items.add(options1Items.get(i).getCity());
            } catch (IOException | JsonParseException e) {
                Log.e("SPECTRE", "AreaPicker:init => " + e.getMessage());
            }
        }).start();
    }

    @Override
    public void pick(HashMap params, XJJSCallbackInterface callback) {
        // "default" has the form "provinceId-cityId", for example "11-1101", which gives 11 and
        // 1101. A value with no dash is ignored; a non-numeric part makes the parse throw here.
        String[] splitTmp= DataUtils.getString(params.get("default"), "").split("-");
        boolean hasDefault = splitTmp.length > 1;
        int defaultProvince = hasDefault ? Integer.parseInt(splitTmp[0]) : 0;
        int defaultCity = hasDefault ? Integer.parseInt(splitTmp[1]) : 0;

        // An id that matches nothing leaves the index at 0, so the first province, and the first
        // city, are preselected.
        int defaultProvinceIndex=0;
        for (int i=0,provinceN=options1Items.size();i<provinceN; i++) {
            AreaJsonBean p=options1Items.get(i);
            if (hasDefault && p.getId()==defaultProvince) {
                defaultProvinceIndex=i;
                break;
            }
        }

        List<AreaJsonBean> defaultCityLst=options2Items.get(defaultProvinceIndex);
        int defaultCityIndex=0;
        for (int i=0,cityN=defaultCityLst.size();i<cityN; i++) {
            AreaJsonBean c = defaultCityLst.get(i);
            if (hasDefault && c.getId()==defaultCity) { defaultCityIndex=i; break; }
        }

        // On confirm, "select" carries the ids, as in "11-1101", and "display" carries the names
        // joined by " - ", with confirm set to true.
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
            HashMap<String, Object> ret = new HashMap<>();

            // 返回的分别是三个级别的选中位置
            String province = options1Items.get(options1).getName();
            String city = options2Items.get(options1).get(option2).getName();

            int provinceCode = options1Items.get(options1).getId();
            int cityCode = options2Items.get(options1).get(option2).getId();

            ret.put("confirm", true);
            ret.put("select", provinceCode+"-"+cityCode);
            ret.put("display", province + " - " + city);
            callback.onFinished(ret);
        })
                .addOnCancelClickListener(view -> {
                    HashMap<String, Object> ret = new HashMap<>();
                    try {
                        ret.put("confirm", false);
                        ret.put("select", "");
                        ret.put("display", "");
                        callback.onFinished(ret);
                    } catch (Exception e) {
                        callback.onFinishedWithError(ret, e);
                    }
                })
                .setTitleText(DataUtils.getString(params.get("title"), ""))
                .setSelectOptions(defaultProvinceIndex, defaultCityIndex)
                .build();

        pickerView.setPicker(options1Items, options2Items);
        pickerView.show();
    }


    /**
     * Node filled by Gson from area.json. Provinces hold their cities in city, and
     * getPickerViewText supplies the label shown in the picker.
     */
    private static class AreaJsonBean implements IPickerViewData {

        private int id;
        private String name;
        private List<AreaJsonBean> city;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<AreaJsonBean> getCity() {
            return city;
        }

        public void setCity(List<AreaJsonBean> city) {
            this.city = city;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
