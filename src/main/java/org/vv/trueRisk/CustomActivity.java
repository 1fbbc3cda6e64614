/*
 * Lets the user list, add, edit and delete custom "real" and "risk" statements stored in
 * custom.xml, and toggle the "isUseCustom" preference that makes ContentActivity use only those
 * entries. The field list is loaded once in onCreate and shared by the click handlers,
 * showCreateDialog and MyAdapter. Each change edits list in place, writes the whole list back with
 * CacheService.write and then notifies the adapter. The flag can only be switched on while list
 * holds at least three entries of each type. A deletion that drops either type below three
 * switches it off again.
 */
package org.vv.trueRisk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.vv.business.CacheService;
import org.vv.business.DialogUtils;
import org.vv.business.GDTBanner;

public class CustomActivity extends Activity
{
	Button btnCreateReal;
	Button btnCreateRisk;
	Button btnBack;
	Button btnSel;
	ListView lvContent;
	/**
	 * Mirrors the stored preference; every change to it is written back with commit.
	 */
	boolean isUseCustom = false;
	MyAdapter adapter;
	/**
	 * Shared model for the adapter and the dialogs; each map holds a "content" key and a "type"
	 * key.
	 */
	List<Map<String,String>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom);
		if (System.currentTimeMillis() > 1488613102303L) {
			new GDTBanner(this);
		}
		btnSel = findViewById(R.id.btn_sel);
		SharedPreferences sharedPreferences = getSharedPreferences("config", Activity.MODE_PRIVATE);
		isUseCustom = sharedPreferences.getBoolean("isUseCustom", false);
		if(isUseCustom){
			btnSel.setBackgroundResource(R.drawable.btn_sel_all);
		}else{
			btnSel.setBackgroundResource(R.drawable.btn_sel_no);
		}
		// list must be loaded before MyAdapter is created at the end of onCreate, because getCount
		// reads it directly.
		list = CacheService.read("custom.xml",new String[] { "content","type" },getPackageName());
		btnSel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v)
			{
				// The toggle is refused, with tip1, when there are no entries at all.
				if(list == null || list.size() == 0){
					Toast.makeText(CustomActivity.this,R.string.tip1,Toast.LENGTH_SHORT).show();
					return;
				}
				int realCnt = 0;
				int riskCnt = 0;
				// Any type other than "real" counts as risk. Example: 3 real and 2 risk entries
				// leave riskCnt at 2, so the toggle is refused.
				for (Map<String, String> map : list)
				{
					if(map.get("type").equals("real")){
						realCnt++;
					}else{
						riskCnt++;
					}
				}
				if(realCnt <3 || riskCnt < 3){
					Toast.makeText(CustomActivity.this,R.string.tip1,Toast.LENGTH_SHORT).show();
					return;
				}
				// Flips the flag, swaps the button image, shows tip2 or tip3, and commits
				// synchronously so ContentActivity reads the new value.
				SharedPreferences sharedPreferences = getSharedPreferences("config", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				if(isUseCustom){
					isUseCustom = false;
					btnSel.setBackgroundResource(R.drawable.btn_sel_no);
					Toast.makeText(CustomActivity.this,R.string.tip2,Toast.LENGTH_SHORT).show();
				}else{
					isUseCustom = true;
					btnSel.setBackgroundResource(R.drawable.btn_sel_all);
					Toast.makeText(CustomActivity.this,R.string.tip3,Toast.LENGTH_SHORT).show();
				}
				editor.putBoolean("isUseCustom", isUseCustom);
				editor.commit();
			}

		});
		lvContent = findViewById(R.id.lv_content);
		btnBack = findViewById(R.id.btn_back);
		btnCreateReal = findViewById(R.id.btn_create_real);
		btnCreateRisk = findViewById(R.id.btn_create_risk);
		btnBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				finish();
				overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
			}
		});

		btnCreateReal.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// The dialog does not block, so this notify runs before anything is saved; the
				// list is actually refreshed by the notify in the save handler.
				showCreateDialog("real",null,-1);
				adapter.notifyDataSetChanged();
			}
		});

		btnCreateRisk.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				showCreateDialog("risk",null,-1);
				adapter.notifyDataSetChanged();
			}
		});
		adapter = new MyAdapter(this);
		lvContent.setAdapter(adapter);
		lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id)
			{
				// Editing keeps the entry's type and passes pos, so that saving updates that map
				// in place.
				String type = list.get(pos).get("type");
				String content = list.get(pos).get("content");
				showCreateDialog(type,content,pos);
				CustomActivity.this.adapter.notifyDataSetChanged();
			}
		});
		lvContent.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
			{
				DialogUtils.showConfirmDialog(CustomActivity.this,getString(R.string.tip4), getString(R.string.tip5), new DialogUtils.IButtonClick(){

					@Override
					public void doOKButton(){
						// The removal is saved immediately, and the counts are then rebuilt from
						// the shortened list.
						list.remove(position);
						CacheService.write(list, "custom.xml", getPackageName());
						CustomActivity.this.adapter.notifyDataSetChanged();
						int realCnt = 0;
						int riskCnt = 0;
						for (Map<String, String> map : list)
						{
							if(map.get("type").equals("real")){
								realCnt++;
							}else{
								riskCnt++;
							}
						}
						// Either type falling below three turns custom mode off and saves it,
						// keeping the rule that custom mode needs three entries of each type.
						if(realCnt < 3 || riskCnt < 3){
							SharedPreferences sharedPreferences = getSharedPreferences("config", Activity.MODE_PRIVATE);
							SharedPreferences.Editor editor = sharedPreferences.edit();
							isUseCustom = false;
							btnSel.setBackgroundResource(R.drawable.btn_sel_no);
							editor.putBoolean("isUseCustom", isUseCustom);
							editor.commit();
						}
					}
					@Override
					public void doCancelButton(){}
				}
				);
				return true;
			}
		});
	}

	/**
	 * Opens the editor for a new entry, called with val null and position -1, or for an existing
	 * one, called with its text and its index.
	 */
	private void showCreateDialog(final String type,String val,final int position)
	{
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		LayoutInflater inflater = this.getLayoutInflater();
		View layout = inflater.inflate(R.layout.create_dlg,null);
		dlg.setView(layout);
		// The window content is replaced only after show(), and the buttons and text field are
		// looked up in that window rather than in the inflated layout.
		dlg.show();
		dlg.setCancelable(true);
		dlg.setCanceledOnTouchOutside(false);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.create_dlg);
		Button btnSave = window.findViewById(R.id.btn_save);
		final EditText etTxt = window.findViewById(R.id.et_txt);
		if(val != null){
			etTxt.setText(val);
		}
		btnSave.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v)
			{
				// Blank or whitespace-only text closes the dialog without saving; an entry being
				// edited keeps its old text.
				if(etTxt.getText().toString() == null || "".equals(etTxt.getText().toString().trim()) ){
					dlg.cancel();
					return;
				}
				Map<String,String> map = new HashMap<String, String>();
				map.put("content",etTxt.getText().toString());
				if("real".equals(type)){
					map.put("type", "real");
				}else{
					map.put("type", "risk");
				}
				// For a new entry the fresh map is appended. For an edit, only "content" of the
				// map at position is replaced, so the fresh map built above is used only for new
				// entries.
				if(val == null){
					list.add(map);
				}else{
					Map<String,String> map1 = list.get(position);
					map1.put("content",etTxt.getText().toString());
				}
				CacheService.write(list, "custom.xml", getPackageName());
				adapter.notifyDataSetChanged();
				dlg.cancel();
			}

		});
		Button btnCancel = window.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v)
			{
				dlg.cancel();
			}

		});

	}

	/**
	 * Rows are read straight from list by index, so changes appear after notifyDataSetChanged;
	 * each item id equals its position.
	 */
	class MyAdapter extends BaseAdapter
	{
		public MyAdapter(Context context)
		{
			this.inflater = LayoutInflater.from(context);
		}

		LayoutInflater inflater;

		public int getCount()
		{
			return list.size();
		}

		public Object getItem(int position)
		{
			return list.get(position);
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			Map<String,String> map = list.get(position);
			// A new row view is inflated on every call instead of reusing convertView.
			convertView = inflater.inflate(R.layout.custom_item, null, false);
			TextView tvContent = convertView.findViewById(R.id.tv_content);
			tvContent.setText(map.get("content"));
			// "real" rows get the heart icon and one tint; every other type gets the star icon and
			// a different tint.
			if("real".equals(map.get("type"))){
				tvContent.setBackgroundColor(0x88ffa1db);
				Drawable drawable = getResources().getDrawable(R.drawable.heart);
				// setCompoundDrawables draws nothing without bounds, so the bounds are set here to
				// the drawable's minimum size.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tvContent.setCompoundDrawables(drawable,null,null,null);
				tvContent.setCompoundDrawablePadding(5);
			}else{
				tvContent.setBackgroundColor(0x88adfeff);
				Drawable drawable = getResources().getDrawable(R.drawable.star);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tvContent.setCompoundDrawables(drawable,null,null,null);
				tvContent.setCompoundDrawablePadding(5);
			}
			return convertView;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// The first back-key event closes the screen with the same animation as btnBack; repeated
		// events go to the default handler.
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
