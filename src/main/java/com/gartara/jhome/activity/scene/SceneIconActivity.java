/*
 * Lets the user pick one of twelve scene icons and returns the chosen index. The grid shows
 * images1, and the preview shows the images3 drawable at the same index. The selection starts from
 * the iconPosition extra, and save returns it under "icon" with result code 101.
 */
package com.gartara.jhome.activity.scene;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gartara.jhome.R;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.adpter.scene.SceneIconAdapter;
import com.gartara.jhome.databinding.ActivitySceneIconBinding;
import com.gartara.jhome.model.scene.SceneIcon;

import java.util.ArrayList;
import java.util.List;

public class SceneIconActivity extends BaseActivity {

	private ActivitySceneIconBinding mBinding;
	private SceneIconAdapter mSceneIconAdapter;
	/** 当前选项 */
	private int myPosition;

	/** 图片 */
	Integer[] images1 = {
			R.drawable.scene_icon1_no, R.drawable.scene_icon2_no, R.drawable.scene_icon3_no,
			R.drawable.scene_icon4_no, R.drawable.scene_icon5_no, R.drawable.scene_icon6_no,
			R.drawable.scene_icon7_no, R.drawable.scene_icon8_no, R.drawable.scene_icon9_no,
			R.drawable.scene_icon10_no, R.drawable.scene_icon11_no, R.drawable.scene_icon12_no};

	/**
	 * Large previews in the same order as images1; the selected index picks from both arrays and
	 * matches the number SceneAddActivity uses in "scene_" + index.
	 */
	Integer[] images3 = {
			R.drawable.scene_0, R.drawable.scene_1, R.drawable.scene_2,
			R.drawable.scene_3, R.drawable.scene_4, R.drawable.scene_5,
			R.drawable.scene_6, R.drawable.scene_7, R.drawable.scene_8,
			R.drawable.scene_9, R.drawable.scene_10, R.drawable.scene_11};

	/** 数据源 */
	private List<SceneIcon> list = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBinding = ActivitySceneIconBinding.inflate(getLayoutInflater());
		setContentView(mBinding.getRoot());
		initView();
		initData();
	}

	private void initView() {

		// Matches the incoming index against 0 to 11; an index outside that range leaves
		// myPosition at 0 and the preview unset.
		for (int i = 0; i < images3.length; i++) {
			if (getIntent().getIntExtra("iconPosition", 0) == i) {
				myPosition = i;
				mBinding.ivIcon.setImageResource(images3[myPosition]);
			}
		}

		enableBackNav(true);
		setTitle(getString(R.string.scene_icon));
		// Returns the index under "icon" with result code 101, which SceneAddActivity reads in
		// onActivityResult.
		rightClick(getString(R.string.scene_save), view -> {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// 放值
			bundle.putInt("icon", myPosition );
			intent.putExtras(bundle);
			setResult(101, intent);
			finish();
		});
	}

	private void initData() {

		for (int i = 0; i < images1.length; i++) {
			SceneIcon sceneIcon = new SceneIcon();
			sceneIcon.setIcon(images1[i]);
			list.add(sceneIcon);
		}
		// The adapter gets the highlighted position only through its constructor.
		mSceneIconAdapter = new SceneIconAdapter(list,this,myPosition);
		mBinding.gvIcon.setAdapter(mSceneIconAdapter);
		mSceneIconAdapter.notifyDataSetChanged();
		mBinding.gvIcon.setOnItemClickListener(new OnItemClickListener());
	}


	class OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			//点击控件刷新数据源,更新当前索引的状态，同时让其他状态保持
			myPosition = position;
			// A new adapter is built because the selection is passed only at construction. For
			// example, tapping item 4 highlights it and previews scene_4.
			mSceneIconAdapter = new SceneIconAdapter(list, SceneIconActivity.this, myPosition);
			mBinding.gvIcon.setAdapter(mSceneIconAdapter);
			mSceneIconAdapter.notifyDataSetChanged();
			mBinding.ivIcon.setImageResource(images3[position]);
		}
	}
}
