/*
 * Builds the A–Z letter index for the brand screen as horizontal rows of clickable TextViews. Each
 * click highlights the tapped letter, clears the highlight on every other letter built so far, and
 * asks CommodityBrand for that letter's section position. If a position is found, it scrolls
 * CommodityBrand there. Every built item goes into menuList, and menuUtil.count decides which
 * single item starts highlighted.
 */
package com.mirizo.pinhui.search;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirizo.pinhui.R;
import com.mirizo.pinhui.adapter.BrandAdapter;
import com.mirizo.pinhui.bean.BrandViewPagerEntity;

import java.util.ArrayList;

public class BrandLayout{

	private Paint paint = new Paint();
	private ViewGroup main = null;  
	private int choose = -1;// 选中
	/**
	 * Collects every letter TextView created by every call to getSlideMenuLinerLayout, so one
	 * click can reset highlights across all rows.
	 */
	private ArrayList<TextView> menuList = null;
	private TextView textView=null;
	/**
	 * Only its count field is used here, as a running total of the letter items built.
	 */
	private BrandViewPagerEntity menuUtil = null;
	private Activity activity;

	BrandAdapter adapter;
	
	public BrandLayout(Activity activity){
		this.activity = activity;
		menuList = new ArrayList<TextView>();  
        menuUtil = new BrandViewPagerEntity();  

	}

	/**
	 * 下部菜单 的事件回调 接口
	 * */
    View.OnClickListener SlideMenuOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// The tag is the letter string set when the item was built; its first character is the
			// section key, e.g. tag "C" gives 'C' for the lookup.
			String menuTag = v.getTag().toString();
			int position = CommodityBrand.getPositionForSection(menuTag.charAt(0));
			if(v.isClickable()){
				textView = (TextView) v;
				Log.i("SlideMenu", "width："+textView.getWidth()+"height："+textView.getHeight());
				textView.setBackgroundResource(R.drawable.shape_brand_tv);
				// Every item except the tapped one loses its background, so at most the tapped
				// letter stays highlighted.
				for(int i = 0;i<menuList.size();i++){
					if(!menuTag.equals(menuList.get(i).getText())){
						menuList.get(i).setBackgroundDrawable(null);
					}
				}
				
				// A position of -1 means no section matches the letter, so the list is not
				// scrolled and only the highlight changes.
				if (position != -1) {  
					slideMenuOnChange(position);
				 
				}  
			}
			
		}
	};
	
	/**
	 * Groups the 26 letter constants in rows of four, with a final row holding only Y and Z.
	 */
	String[][] menus = {    
	        {BrandViewPagerEntity.A,BrandViewPagerEntity.B,BrandViewPagerEntity.C,BrandViewPagerEntity.D},   
	        {BrandViewPagerEntity.E,BrandViewPagerEntity.F,BrandViewPagerEntity.G,BrandViewPagerEntity.H},   
	        {BrandViewPagerEntity.I,BrandViewPagerEntity.J,BrandViewPagerEntity.K,BrandViewPagerEntity.L},  
	        {BrandViewPagerEntity.M,BrandViewPagerEntity.N,BrandViewPagerEntity.O,BrandViewPagerEntity.P},  
	        {BrandViewPagerEntity.Q,BrandViewPagerEntity.R,BrandViewPagerEntity.S,BrandViewPagerEntity.T},  
	        {BrandViewPagerEntity.U,BrandViewPagerEntity.V,BrandViewPagerEntity.W,BrandViewPagerEntity.X},  
	        {BrandViewPagerEntity.Y,BrandViewPagerEntity.Z} 
	    };  
	
	
    /*
     * 生成A-Z 可点击的菜单widget
     */
    public  View getSlideMenuLinerLayout(String[] menuTextViews,int layoutWidth){
        LinearLayout menuLinerLayout = new LinearLayout(activity);
        menuLinerLayout.setOrientation(LinearLayout.HORIZONTAL);
        // One params object with weight 1.0 is shared by all items in the row, so spare width is
        // split evenly between them.
        LinearLayout.LayoutParams menuLinerLayoutParames = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
        menuLinerLayoutParames.gravity = Gravity.CENTER;
        for(int i =0;i<menuTextViews.length;i++){
        	
            TextView tvMenu = new TextView(activity);
            tvMenu.setTag(menuTextViews[i]);//设置标签
            tvMenu.setLayoutParams(new ViewGroup.LayoutParams(50, 30) );
            tvMenu.setPadding(30, 14, 30, 10);
            tvMenu.setText(menuTextViews[i]);
            tvMenu.setTextColor(Color.BLACK);
            tvMenu.setGravity(Gravity.CENTER);
            tvMenu.setOnClickListener(SlideMenuOnClickListener);
            
            // 只有创建的第一个菜单项默认选中
            menuUtil.count++;  
            // The count rises once per item built, and only the item that brings it to 1 gets the
            // starting highlight.
            if(menuUtil.count==1){
            	tvMenu.setBackgroundResource(R.drawable.shape_brand_tv);
            }
            
            
            menuLinerLayout.addView(tvMenu,menuLinerLayoutParames);
            menuList.add(tvMenu);
        }
        return menuLinerLayout;
    }


	/**
	 * 通知 CommodityBrand 切换到选中的位置
	 */
	public void slideMenuOnChange(int position) {  

	
		// Scrolling is handed to the static CommodityBrand method, so this class holds no
		// reference to the list it moves.
		CommodityBrand.scrollToPosition(position);
       
    } 

}
