/*
 * Shows one randomly chosen statement from either the "true" pool or the "risk" pool, picked by
 * the int extra "sel": 0 selects the first pool and any other value selects the second. onCreate
 * reads the "isUseCustom" flag from the "config" preferences and then calls getData, which builds
 * the pool from a bundled text file and from custom.xml entries and returns one element at random.
 * The arrow image and the back key both close the screen with the same right-slide animation.
 */
package org.vv.trueRisk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.vv.business.CacheService;
import org.vv.business.ChineseCode;
import org.vv.business.GDTBanner;

public class ContentActivity extends Activity
{
	TextView tvContent;
	TextView tvTitle;
	ImageView ivNext;
	boolean isUseCustom = false;
	int sel=0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		// The banner is created only when the current time in milliseconds is past this fixed
		// threshold.
		if (System.currentTimeMillis() > 1488613102303L) {
			new GDTBanner(this);
		}
		tvContent = findViewById(R.id.tv_content);
		tvTitle = findViewById(R.id.tv_app_title);
		SharedPreferences sharedPreferences = getSharedPreferences("config", Activity.MODE_PRIVATE);
		isUseCustom = sharedPreferences.getBoolean("isUseCustom", false);
		// 获取Bundle对象
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// The field sel must be set before getData runs, because getData reads it to choose which
		// custom type to add.
		sel = bundle.getInt("sel");
		if(sel == 0){
			String str = getData("true.txt",isUseCustom);
			tvContent.setText(str);
			tvTitle.setText(getString(R.string.tip6));
		}else{
			String str = getData("risk.txt",isUseCustom);
			tvContent.setText(str);
			tvTitle.setText(getString(R.string.tip7));
		}
		ivNext = findViewById(R.id.iv_next);
		ivNext.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v)
			{
				finish();
				overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
			}
		});
	}

	/**
	 * The fileName argument and the field sel must match; onCreate pairs "true.txt" with sel 0 and
	 * "risk.txt" with any other value.
	 */
	private String getData(String fileName,boolean isUseCustom)
	{
		List<String> strs = new ArrayList<String>();
		if(!isUseCustom){
			// The file is loaded as a class-path resource under org/vv/data, not as an Android
			// asset.
			BufferedReader textfile = new BufferedReader(new InputStreamReader(getClass().getClassLoader().getResourceAsStream("org/vv/data/" + fileName)));
			try
			{
				// When ChineseCode.isTW() is true, each line passes through ChineseCode.toLong
				// before it is stored; otherwise lines are kept exactly as read.
				if(ChineseCode.isTW()){
					String line = null;
					while ((line = textfile.readLine()) != null)
					{
						line = ChineseCode.toLong(line);
						strs.add(line);
					}
				}else{
					String line = null;
					while ((line = textfile.readLine()) != null)
					{
						strs.add(line);
					}
				}
				textfile.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		Random r = new Random();
		// Custom entries are appended whether or not custom mode is on. With it off, the pool is
		// the file lines plus the matching custom entries; with it on, the pool holds only the
		// custom entries.
		List<Map<String,String>> list = CacheService.read("custom.xml",new String[] { "content","type" },getPackageName());
		if(sel == 0){
			for (Map<String, String> map : list)
			{
				if(map.get("type").equals("real")){
					strs.add(map.get("content"));
				}
			}
		}else{
			for (Map<String, String> map : list)
			{
				if(map.get("type").equals("risk")){
					strs.add(map.get("content"));
				}
			}
		}
		// nextInt needs a positive size. CustomActivity only turns custom mode on when there are
		// at least three entries of each type. Example: 5 file lines plus 2 "real" entries gives
		// nextInt(7), which picks an index from 0 to 6.
		return strs.get(r.nextInt(strs.size()));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Only the first back-key event is consumed here; repeated events go to the default
		// handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

}
