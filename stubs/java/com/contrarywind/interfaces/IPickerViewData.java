// Stand-in for the contrarywind wheelview library, which no registry serves: an item that names its own label.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
