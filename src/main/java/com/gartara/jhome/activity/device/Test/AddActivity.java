/*
 * Builds the add-device screen from a vertical category list and a three-column product grid that
 * shows the selected category's products. After both lists are set up, the view model is observed.
 * The first category result fills the category list and, when a token is held, requests products
 * for the first category. Product results are appended to the grid. Tapping a category marks it
 * current, empties the grid and requests that category's products, and tapping a product opens
 * BleReadyActivity with it.
 */
package com.gartara.jhome.activity.device.Test;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartara.jhome.R;
import com.gartara.jhome.activity.BaseActivity;
import com.gartara.jhome.activity.device.BleReadyActivity;
import com.gartara.jhome.adpter.CategoryListAdapter;
import com.gartara.jhome.adpter.ProductListAdapter;
import com.gartara.jhome.data.BaseViewModel;
import com.gartara.jhome.data.DeviceViewModel;
import com.lormerel.rxcommhttp.http.RequestToken;

public class AddActivity extends BaseActivity {
    /**
     * Both RecyclerView fields are assigned by AddActivity_ViewBinding from the views with these
     * ids.
     */
    @BindView(R.id.category_recycler)
    RecyclerView categoryRecycler;
    @BindView(R.id.product_recycler)
    RecyclerView productRecycler;
    ProductListAdapter productListAdapter;
    CategoryListAdapter categoryListAdapter;


    /**
     * Null until initData, where it is passed to BaseViewModel.ObserverCreate and replaced by the
     * returned DeviceViewModel.
     */
    DeviceViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableBackNav(true);
        setTitle(R.string.add_device);
        hideRightIcon();
        // initView must run before initData because the observers registered in initData call the
        // adapters that initView creates.
        initView();
        initData();
    }

    private void initView() {
        initCategorylistView();
        initProductlistView();
    }

    private void initData() {
        viewModel = (DeviceViewModel) BaseViewModel.ObserverCreate(viewModel, DeviceViewModel.class);
        viewModel.getCategoryList().observe(this, listcategory -> {
            if (listcategory.getList().size() > 0) {
                categoryListAdapter.addData(listcategory.getList());
                // Products are requested only when RequestToken returns a non-empty token;
                // otherwise the category list fills but the grid stays empty.
                if (!RequestToken.getToken().equals("")) {
                    // The numeric id is turned into a String by concatenating it with "", because
                    // getProductList takes a String.
                    viewModel.getProductList("" + categoryListAdapter.getItem(0).getId());
                }
            }
        });
        viewModel.productLiveData.observe(this, productResult -> {
            // An empty result leaves the grid as the category click below left it. A result
            // replaces the grid, so two quick category taps never mix their products.
            if (productResult.getContent().size() > 0) {
                productListAdapter.setList(productResult.getContent());
            }
        });
    }

    private void initCategorylistView() {
        categoryListAdapter = new CategoryListAdapter(R.layout.item_category,null);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(AddActivity.this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        categoryRecycler.setLayoutManager(linearLayoutManager);
        categoryRecycler.setAdapter(categoryListAdapter);
        categoryListAdapter.setOnItemClickListener((adapter, view, position) ->
        {
            categoryListAdapter.setCurrentPosition(position);
            categoryListAdapter.notifyDataSetChanged();

            if (!RequestToken.getToken().equals("")) {
                // The product list is emptied before the request, and the observer above refills
                // it when the result arrives. If that result is empty, the grid stays empty.
                productListAdapter.getData().clear();
                productListAdapter.notifyDataSetChanged();
                viewModel.getProductList("" + categoryListAdapter.getItem(position).getId());
            }

        });
    }

    private void initProductlistView() {
        productListAdapter = new ProductListAdapter(R.layout.item_product,null);
        // Three columns, scrolling vertically.
        productRecycler.setLayoutManager(new GridLayoutManager(this,3, RecyclerView.VERTICAL,false));
        productRecycler.setHasFixedSize(true);
        productRecycler.setNestedScrollingEnabled(false);
        productRecycler.setAdapter(productListAdapter);
        productListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The tapped product object is passed straight to BleReadyActivity.
            BleReadyActivity.actionStart(this,productListAdapter.getData().get(position));
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device;
    }
}
