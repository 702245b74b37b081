// Stand-in for the Android-PickerView library, which no registry serves: a picker of one option, or of an
// option and a sub-option (the second wheel follows the first).
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView wheel1;
    private WheelView wheel2;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = addWheel();
    }

    public void setPicker(List<T> options1Items) {
        wheel1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        wheel1.setCurrentItem(mPickerOptions.option1);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items);
        wheel2 = addWheel();
        wheel2.setAdapter(new ArrayWheelAdapter<>(options2Items.get(wheel1.getCurrentItem())));
        wheel2.setCurrentItem(mPickerOptions.option2);
        wheel1.setOnItemSelectedListener(index -> {
            wheel2.setAdapter(new ArrayWheelAdapter<>(options2Items.get(index)));
            wheel2.setCurrentItem(0);
        });
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.optionsSelectListener != null) {
            // The third index is always 0 because this stub shows at most two wheels, while the
            // library also offers a third, linked level.
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(),
                    wheel2 == null ? 0 : wheel2.getCurrentItem(), 0, v);
        }
    }
}
