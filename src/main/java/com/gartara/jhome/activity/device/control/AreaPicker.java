/*
 * Loads a two-level province and city list from the bundled area.json asset into static lists and
 * shows it in a two-column options picker. The result goes back as JSON through an XJCallback.
 * init parses the asset on a background thread into options1Items and, index for index, each
 * province's city list into options2Items. pick reads those shared lists, so init must have
 * finished before pick is called. pick turns a province and city default into wheel positions, and
 * the confirm and cancel handlers both answer the same callback, echoing the request's callbackId.
 */
package com.gartara.jhome.activity.device.control;

import android.content.Context;
import android.util.Log;
import android.view.View;

import cc.lormerel.lib.http.control.JsonBuilder;
import cc.lormerel.lib.http.control.JsonWalker;
import com.lormerel.rxcommhttp.control.XJCallback;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.gartara.jhome.utils.GsonUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AreaPicker extends Picker{
    AreaPicker(Context context) {
        super(context);
    }

    /**
     * Provinces in asset order; the list is static, so every AreaPicker shares what init fills.
     */
    private static final List<AreaJsonBean> options1Items = new ArrayList<>();
    /**
     * Entry i holds the city list of options1Items entry i; pick and the select handler rely on
     * this index pairing.
     */
    private static final List<List<AreaJsonBean>> options2Items = new ArrayList<>();

    public static void init(Context context){
        // Parsing runs off the calling thread; pick sees the data only after this thread has
        // filled the lists.
        new Thread(()->{
                try (InputStreamReader isr = new InputStreamReader(context.getAssets().open("area.json"))) {
                    List<AreaJsonBean> list = GsonUtils.getInstance().fromJson(isr, new TypeToken<List<AreaJsonBean>>(){}.getType());
                    // Opening and parsing fail before this point, so a failed init keeps the
                    // earlier contents; clearing first lets init run again without duplicating
                    // entries.
                    options1Items.clear();
                    options1Items.addAll(list);
                    options2Items.clear();
                    for(int i=0;i< options1Items.size();i++){
                        options2Items.add(options1Items.get(i).getCity());
                    }
                } catch (IOException | JsonParseException e) {
                    Log.e("SPECTRE", "AreaPicker:init => "+e.getMessage());
                }
        }).start();
    }


    @Override
    public void pick(String arg, XJCallback<String> callback) {
        JsonWalker walker = JsonWalker.from(arg);
        int defaultProvinceIndex=0, defaultCityIndex=0;
        // The default is read as "provinceId-cityId": "3-12" gives province id 3 and city id 12,
        // which are ids, not wheel positions.
        String[] defaultArea = walker.getString("default", "").split("-");
        boolean hasDefault = defaultArea.length > 1;
        int defaultProvinceId = hasDefault ? Integer.parseInt(defaultArea[0]) : 0;
        int defaultCityId = hasDefault ? Integer.parseInt(defaultArea[1]) : 0;
        // A linear search maps the province id to its wheel index; an unmatched id leaves index 0.
        for(int i=0, len=options1Items.size();i<len;i++){
            if(hasDefault && options1Items.get(i).getId() == defaultProvinceId){
                defaultProvinceIndex = i;
                break;
            }
        }
        // Falls back to the first province's cities when the province is not found
        List<AreaJsonBean> cities = options2Items.get(defaultProvinceIndex);
        // The city id is searched only within the chosen province's list; no match keeps city
        // index 0.
        for(int j=0, len2=cities.size();j<len2;j++){
            if(hasDefault && cities.get(j).getId() == defaultCityId){
                defaultCityIndex = j;
                break;
            }
        }
        //返回的分别是三个级别的选中位置
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String province = options1Items.get(options1).getName();
            // options1 and options2 are wheel positions, mapped back through the paired lists to
            // names and ids.
            String city = options2Items.get(options1).get(options2).getName();
            int pid = options1Items.get(options1).getId();
            int cid = options2Items.get(options1).get(options2).getId();
            // select is "pid-cid", the same form in which the default is read, so it can be passed
            // back as a later default; display joins the names as "province - city".
            callback.onSuccess(JsonBuilder.forObject()
                    .with("confirm", true)
                    .with("select", pid+"-"+cid)
                    .with("display", province+" - "+city)
                    .with("callbackId", walker.getString("callbackId"))
                    .build());
        }).addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Cancel still answers through onSuccess, with confirm false and empty select
                    // and display; only a builder error reaches onFailure.
                    callback.onSuccess(JsonBuilder.forObject()
                            .with("confirm", false)
                            .with("select", "")
                            .with("display", "")
                            .with("callbackId", walker.getString("callbackId", ""))
                            .build());
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }
        }).setTitleText(walker.getString("title"))
                .setSelectOptions(defaultProvinceIndex, defaultCityIndex)
                .build();
        // Both levels are supplied so the second wheel shows the city list paired with the current
        // province.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }



    /**
     * Gson fills id, name and the nested city list by field name; getPickerViewText gives the
     * picker each entry's label.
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
