package com.mirizo.pinhui.home;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.mirizo.pinhui.R;
import com.mirizo.pinhui.adapter.CommoditCommentGoodAdapter;
import com.mirizo.pinhui.bean.CommoditCommentGoodEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: CommodityCommentGood.java</p>
 * @Description:查看评价
 */
public class CommodityCommentGood extends Activity{
	private CommoditCommentGoodAdapter adapter;
	private ListView gommoditgommentgood_listview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_gomment_good);
		init();
	}
	public void init(){
		gommoditgommentgood_listview=(ListView) findViewById(R.id.gommoditgommentgood_listview);
		// The list is four identical fixed entries built locally. Nothing is fetched.
		List<CommoditCommentGoodEntity> list=new ArrayList<CommoditCommentGoodEntity>();
		for (int i = 0; i < 4; i++) {
			CommoditCommentGoodEntity commoditcommentgoodEntity=new CommoditCommentGoodEntity();
			commoditcommentgoodEntity.setList_commditcomment_content("不错，包装很精美，物超所值");
			commoditcommentgoodEntity.setList_commditcomment_name("PHY112");
			list.add(commoditcommentgoodEntity);
		}
		adapter=new CommoditCommentGoodAdapter(this,list);
		gommoditgommentgood_listview.setAdapter(adapter);
	}
}
