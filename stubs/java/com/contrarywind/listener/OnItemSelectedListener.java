// Stand-in for the contrarywind wheelview library, which no registry serves: told the index a wheel settles on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
