/*
 * Shows one product's detail page for the list item passed in the launching Intent. onCreate binds
 * the views and starts a background request for the full details. The request parses the JSON
 * reply and posts it to a main-thread handler keyed by message code: 1 fills the page, 2 reports a
 * cart add, 3 reports a favorite, 99 shows the progress dialog and 100 hides it. The favorite and
 * cart buttons post their requests the same way. The share dialog saves a screenshot of the window
 * and passes its path to the chosen ShareSDK platform; any share result shows a toast and closes
 * the activity.
 */
package com.mirizo.pinhui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.mirizo.pinhui.R;
import com.mirizo.pinhui.adapter.CommodityParticularAdapter;
import com.mirizo.pinhui.bean.CommodityParticularVO;
import com.mirizo.pinhui.bean.CommoditylistSalesvo;
import com.mirizo.pinhui.user.LoginFragment;
import com.mirizo.pinhui.util.CustomProgressDialog;
import com.mirizo.pinhui.util.HttpClient;
import com.mirizo.pinhui.util.HttpUrl;
import com.mirizo.pinhui.util.MyApplication;
import com.mirizo.pinhui.util.ParticularGuideGalleryUtil;
import com.mirizo.pinhui.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 商品详情activity
 */
public class CommodityParticular extends Activity
{
	private RelativeLayout commodityparticular_rl_bottomone;//包含导航信息
	private RelativeLayout commodityparticular_rl_bottomtow;//包含立即购买和加入购物车
	
	
	private RelativeLayout commodityparticular_rl_top;
	private RelativeLayout commodityparticular_rl_content;//商品介绍
	private RelativeLayout il;//导航条
	private ImageView ivLeft;
	private TextView tvTitle;
	private ImageView ivRight;
	
	private TextView commodityparticular_tv_money;//价格
	private TextView commodityparticular_tv_falsemoney;//原价
	private TextView commodityparticular_tv_brand;
	private TextView commodityparticular_tv_name;
	
	/**
	 * Bound in init, but no text is set on it in this class.
	 */
	private TextView commodityparticular_num;
	private TextView commodityparticular_tv_fennum;//评论人数除以好评人数得份数
	private TextView commodityparticular_tv_rennum;//评论数量
	
	private ImageView commodityparticular_img_share;//分享图片
	private ImageView commodityparticular_img_love;//收藏图片
	

	private RelativeLayout commodityparticular_rl_good;
	
	
	
	
	Button addcart;//加入购物车
	Button addcart2;//立即购买
	Intent intent;
	int lsNum;
	Uri uri;
	public ParticularGuideGalleryUtil images_ga;
	public List<String> urls;		//图片链接地址
	/**
	 * Index of the dot currently marked as selected; changePointView reads it as the previous dot
	 * and moves it to the new one.
	 */
	private int positon = 0;		//光标位置
	private Thread timeThread = null;
	/*判断广告条自动播放是否停止的标志*/
	public boolean timeFlag = true;
	
	/*退出程序标志*/
	private boolean isExit = false;

	/**
	 * Created in onCreate; onPause sets its timeCondition to false.
	 */
	public ImageTimerTask timeTaks = null;
	/**
	 * Next gallery index worked out by ImageTimerTask before it is posted to autoGalleryHandler.
	 */
	int gallerypisition=0;
	
	LinearLayout pointLinear=null;
	LinearLayout commodityparticular_ll_comment=null;
	/**
	 * Product from the list screen; its id is the key for every request and every page opened from
	 * here.
	 */
	CommoditylistSalesvo clvo=null;
	
	DisplayImageOptions displayImageOptions=null;
	/**
	 * Cached user id from the "userInfo" preferences, key "USER_ID". addshouc loads it only while
	 * it is null, but addcart rereads it on every tap.
	 */
	String userid=null;;
	/**
	 * Opened on first use by addshouc or addcart and kept for later calls.
	 */
	SharedPreferences sp=null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_particular);
		ShareSDK.initSDK(this);
		timeTaks = new ImageTimerTask();
		
		// Required extra: init and all requests read clvo, so without it the activity closes
		// before any view is bound.
		clvo=(CommoditylistSalesvo) getIntent().getSerializableExtra("commoditylistSalesvo");
		System.out.println("-------------------传递=="+clvo);
		if(clvo==null)
		{
			finish();
			return;
		}
		
		// init must run first, because the three click setups attach listeners to views that init
		// finds.
		init();
		contentClick();
		sharkClick();
		goodClick();
	}
	
	 @Override
     protected void onRestart()
     {
          // Stops the ShareSDK instance set up in onCreate when the activity comes back from the
          // stopped state.
          ShareSDK.stopSDK(this);
          super.onRestart();
     }
	
	
	/**
	 * Binds every view and wires the buttons, then builds the image options and starts the detail
	 * request as its last step. The title shows the list item's name until the details arrive and
	 * case 1 of the handler sets it again.
	 */
	private void init()
	{
		commodityparticular_rl_good=(RelativeLayout) findViewById(R.id.commodityparticular_rl_good);
		commodityparticular_img_share=(ImageView) findViewById(R.id.commodityparticular_img_share);
		commodityparticular_img_love=(ImageView) findViewById(R.id.commodityparticular_img_love);
		
		commodityparticular_rl_bottomone=(RelativeLayout) findViewById(R.id.commodityparticular_rl_bottomone);
		commodityparticular_rl_top=(RelativeLayout) findViewById(R.id.commodityparticular_rl_top);
		commodityparticular_rl_content=(RelativeLayout) findViewById(R.id.commodityparticular_rl_content);
		
		il=(RelativeLayout) findViewById(R.id.il);
		ivLeft=(ImageView) findViewById(R.id.iv_left);
		tvTitle=(TextView) findViewById(R.id.tv_title);
		ivRight=(ImageView) findViewById(R.id.iv_right);
		
		commodityparticular_tv_money=(TextView) findViewById(R.id.commodityparticular_tv_money);
		commodityparticular_tv_falsemoney=(TextView) findViewById(R.id.commodityparticular_tv_falsemoney);
		commodityparticular_tv_brand=(TextView) findViewById(R.id.commodityparticular_tv_brand);
		commodityparticular_tv_name=(TextView) findViewById(R.id.commodityparticular_tv_name);
		
		commodityparticular_num=(TextView) findViewById(R.id.commodityparticular_num);
		commodityparticular_tv_fennum=(TextView) findViewById(R.id.commodityparticular_tv_fennum);
		commodityparticular_tv_rennum=(TextView) findViewById(R.id.commodityparticular_tv_rennum);
		
		addcart=(Button) findViewById(R.id.addcart);
		addcart2=(Button) findViewById(R.id.addcart2);
		
		addcart.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				addcart();
			}
		});
		addcart2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
			}
		});
		tvTitle.setText(clvo.getCommodityname());
		ivRight.setVisibility(View.VISIBLE);
		ivLeft.setVisibility(View.VISIBLE);
		
		commodityparticular_img_love.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				addshouc();
			}
		});
		
		// The gallery is given this activity through setImageActivity. Dot highlighting follows
		// its selection through the listener below.
		images_ga=(ParticularGuideGalleryUtil) findViewById(R.id.commodityparticular_gallery);
		
		images_ga.setImageActivity(CommodityParticular.this);
		images_ga.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// The dot under the picture on show is marked.
				changePointView(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
		
		pointLinear = (LinearLayout) findViewById(R.id.gallery_point_linear);
		
		commodityparticular_ll_comment=(LinearLayout)findViewById(R.id.commodityparticular_ll_comment);
		
		// Built once: failed loads and empty URIs show the logo drawable, and images are cached in
		// memory and on disc and faded in over 300 ms.
		if(displayImageOptions==null)
		{
			displayImageOptions = new DisplayImageOptions.Builder()
			.showImageOnFail(R.drawable.logo)
			.imageScaleType(ImageScaleType.EXACTLY)
			.showImageForEmptyUri(R.drawable.logo).cacheInMemory(true)
			.cacheOnDisc(true).displayer(new FadeInBitmapDisplayer(300))
			.imageScaleType(ImageScaleType.EXACTLY).build();
		}
		
		// Runs last, so displayImageOptions and pointLinear are set before handler case 1 uses
		// them.
		initdata();
	}
	//添加收藏
	private void addshouc()
	{
		// Shows the progress dialog before the worker starts. Each outcome later posts 100, either
		// directly or after case 3, so the dialog is dismissed on success, on an empty reply and
		// on an exception.
		handler.obtainMessage(99).sendToTarget();
		if(sp==null)
		{
			sp=getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		}
		// The id is read from preferences only when none is cached. Unlike addcart, this method
		// does not redirect to login; it sends the id as it stands.
		if(userid==null)
		{
			userid=sp.getString("USER_ID", null);
		}
		MyApplication.getInstance().getFixedThreadPool().execute(new Runnable() {
			
			@Override
			public void run()
			{
				try
				{
					Map<String, String> map=new HashMap<String, String>();
					map.put("goodsid", clvo.getCommodityid());
					map.put("userid", userid);
					
					// Posts goodsid and userid as UTF-8 form fields. The reply is expected to be a
					// JSON object with an int "status".
					String result=new String(HttpClient.post(HttpUrl.url+"/shoucang/addsc.ashx", map, "UTF-8"));
					System.out.println("result="+result);
					// An empty body or the literal text "null" counts as no data and only hides
					// the dialog.
					if(result!=null&&!result.equals("")&&!result.equals("null"))
					{
						JSONObject  obj=new JSONObject(result);
						// getInt throws when "status" is missing or not numeric; the catch then
						// hides the dialog without showing a toast.
						int status=obj.getInt("status");
						//收藏结果
						handler.obtainMessage(3, status,0).sendToTarget();
					}
					else
					{
						//没数据
						handler.obtainMessage(100).sendToTarget();
					}
				} catch (Exception e)
				{
					//请求失败
					handler.obtainMessage(100).sendToTarget();
					e.printStackTrace();
				}
			}
		});
		
	}
	
	//获得数据
	private void initdata()
	{
		handler.obtainMessage(99).sendToTarget();
		// The network call runs on the application's shared fixed pool, and results reach the UI
		// only through handler messages.
		MyApplication.getInstance().getFixedThreadPool().execute(new Runnable() {
			
			@Override
			public void run()
			{
				try
				{
					Map<String, String> map=new HashMap<String, String>();
					// The product id goes to the detail endpoint under the key "orderid".
					map.put("orderid", clvo.getCommodityid());
					
					String result=new String(HttpClient.post(HttpUrl.url+"/commodity/xiangxi.ashx", map, "UTF-8"));
					System.out.println("result="+result);
					if(result!=null&&!result.equals("")&&!result.equals("null"))
					{
						// Every field is read with a strict getter, so one missing or mistyped key
						// throws. The catch then leaves the page unfilled and closes the dialog.
						JSONObject  objs=new JSONObject(result);
						
						CommodityParticularVO listcsvo=new CommodityParticularVO();
						listcsvo.setCommoditybrand(objs.getString("commoditybrand"));
						listcsvo.setCommodityflasemoney(objs.getDouble("commodityflasemoney"));
						listcsvo.setCommodityhaoping(objs.getInt("commodityhaoping"));
						listcsvo.setCommodityimg(objs.getString("commodityimg"));
						listcsvo.setCommoditymeony(objs.getDouble("commoditymeony"));
						listcsvo.setCommodityname(objs.getString("commodityname"));
						listcsvo.setCommoditypinglun(objs.getInt("commoditypinglun"));
						listcsvo.setXing(objs.getInt("xing"));
						String imgs=objs.getString("imglist");
						
						
						ArrayList<String> listimgs=new ArrayList<String>();
						// imglist is comma-separated. For example, "a.jpg,b.jpg" gives two entries
						// and "a.jpg" gives one. An empty string gives one empty entry, so case 1
						// then falls back to commodityimg.
						String str[]=imgs.split(",");
						for (int i = 0; i < str.length; i++)
						{
							listimgs.add(str[i]);
						}
						listcsvo.setImglist(listimgs);
						
						
						
						//通知界面显示数据
						handler.obtainMessage(1, listcsvo).sendToTarget();
					}
					else
					{
						//没数据
						handler.obtainMessage(100).sendToTarget();
					}
				} catch (Exception e)
				{
					//请求失败
					handler.obtainMessage(100).sendToTarget();
					e.printStackTrace();
				}
			}
		});
		
	}
	
	
	//添加到购物车
	private void addcart()
	{
		// Unlike addshouc, the id is read from preferences on every tap, so a login done in the
		// meantime is picked up.
		if(sp==null)
		{
			sp=getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		}
		userid=sp.getString("USER_ID", null);
		// A missing or empty id, or the literal text "null", means no one is logged in. The login
		// screen opens and no request is sent.
		if(userid==null||userid.equals("")||userid.equals("null"))
		{
				Intent intent = new Intent(this,LoginFragment.class);
				startActivity(intent);
		}
		else
		{
			// The progress dialog is shown only on the logged-in path. Case 2 and the error paths
			// both post 100 afterwards.
			handler.obtainMessage(99).sendToTarget();
			MyApplication.getInstance().getFixedThreadPool().execute(new Runnable() {
				
				@Override
				public void run()
				{
					try
					{
						Map<String, String> map=new HashMap<String, String>();
						map.put("userid", userid);
						map.put("goodsid", clvo.getCommodityid());
						
						// Sends userid and goodsid to the cart endpoint. The reply's status
						// becomes arg1 of message 2.
						String result=new String(HttpClient.post(HttpUrl.url+"/cart/add.ashx", map, "UTF-8"));
						System.out.println("result="+result);
						if(result!=null&&!result.equals("")&&!result.equals("null"))
						{
							JSONObject  objs=new JSONObject(result);
							// A missing "status" counts as 1, which the handler shows as a failed
							// add; addshouc uses getInt, which throws instead and closes the
							// dialog.
							int status=objs.optInt("status", 1);
							handler.obtainMessage(2, status,0).sendToTarget();
						}
						else
						{
							//没数据
							handler.obtainMessage(100).sendToTarget();
						}
					} catch (Exception e)
					{
						//请求失败
						handler.obtainMessage(100).sendToTarget();
						e.printStackTrace();
					}
				}
			});
			
		}
	}
	/**
	 * 切换图片指示点
	 * @param cur
	 */
	public void changePointView(int cur)
	{
		// Rereads the dot row and swaps the marked dot from positon to cur. Both children must
		// exist, or nothing changes, including positon. Example: with three dots, positon 0 and
		// cur 2, dot 0 turns cut1, dot 2 turns cut2 and positon becomes 2. With a single image no
		// dots are added, so calls do nothing.
		LinearLayout pointLinear = (LinearLayout) findViewById(R.id.gallery_point_linear);
		View view = pointLinear.getChildAt(positon);
		View curView = pointLinear.getChildAt(cur);
		if(view != null && curView != null)
		{
			ImageView pointView = (ImageView) view;
			ImageView curPointView = (ImageView) curView;
			pointView.setBackgroundResource(R.drawable.cut1);
			curPointView.setBackgroundResource(R.drawable.cut2);
			positon = cur;
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Clears timeFlag whenever the activity returns to the foreground.
		timeFlag = false;
	}
	
	 @Override
   	protected void onPause()
   	{
   		super.onPause();
   		// Makes the timer task's next run enter its wait loop instead of moving the gallery.
   		timeTaks.timeCondition=false;
   	}
	
	//商品评论
	public void goodClick()
	{
		// Opens the review list for this product, passing its id as "goodsid".
		commodityparticular_rl_good.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Intent itt=new Intent(CommodityParticular.this, CommodityCommentGood.class);
				itt.putExtra("goodsid", clvo.getCommodityid());
				startActivity(itt);
			}
		});
	}
	
	public void contentClick()
	{
		// Opens the product introduction page with the same "goodsid" extra.
		commodityparticular_rl_content.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				Intent itet=new Intent(CommodityParticular.this, CommditCommentintRoduce.class);
				itet.putExtra("goodsid", clvo.getCommodityid());
				startActivity(itet);
			}
		});
	}
	public void sharkClick()
	{
		commodityparticular_img_share.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View view)
			{
				// The window is adjusted after show(), so the dialog's onCreate has already set
				// its content. The dialog is anchored to the bottom, given the slide animation and
				// stretched to the full screen width from Util.
				ShareSdkDialog sharesdkdialog=new ShareSdkDialog(CommodityParticular.this, R.style.DialogStyle);
				sharesdkdialog.show();
				WindowManager.LayoutParams lp = sharesdkdialog.getWindow().getAttributes();
				sharesdkdialog.getWindow().setGravity(Gravity.BOTTOM);
				sharesdkdialog.getWindow().setWindowAnimations(R.style.AnimDialogStyle);
				lp.width = Util.getWidthPixels(CommodityParticular.this);
				sharesdkdialog.getWindow().setAttributes(lp);
			}
		});
	}
	//返回
	public void fanhui(View v)
	{
		// Takes a View, which is the signature android:onClick handlers in a layout need.
		finish();
	}
	
	/********************************处理资源图片开始**********************************/
	
	/**
	 * 自动滑动广告条
	 */
	public class ImageTimerTask extends TimerTask
	{

		/**
		 * 自动滚动图片的条件(当timeCondition为false，则自动滚动线程挂起)
		 */
		public volatile boolean timeCondition = true;
		
		/**
		 * Waits under the task's own lock while timeCondition is false. Otherwise it posts the
		 * index after the current selection to autoGalleryHandler, so the gallery moves on the
		 * main thread. Example: selection 2 posts pos 3. A selection of 1 posts nothing and only
		 * sets timeCondition to true.
		 */
		@Override
		public void run()
		{
			synchronized (this)
			{
				while (timeCondition == false)
				{
					try
					{
						// wait() needs the monitor held by the synchronized block. After an
						// interrupt, the flag is cleared and the loop checks the condition again.
						Thread.sleep(100);
						wait();
					} catch (InterruptedException e)
					{
						Thread.interrupted();
					}
				}
			}
			try
			{
				if(images_ga.getSelectedItemPosition()== 1)
				{
					timeCondition = true;
				}else
				{
					gallerypisition = images_ga.getSelectedItemPosition()+1;
					/*向消息队列发送消息，以控制自动播放图标变换*/
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putInt("pos", gallerypisition);
					msg.setData(data);
					msg.what = 1;
					autoGalleryHandler.sendMessage(msg);
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Runs on the thread that built the activity. It moves the gallery to the "pos" carried by
	 * message code 1 and ignores any other code.
	 */
	final Handler autoGalleryHandler = new Handler()
	{
		@Override
		public void handleMessage(Message message)
		{
			super.handleMessage(message);
			switch(message.what)
			{
				case 1:
					images_ga.setSelection(message.getData().getInt("pos"));
					break;
			}
		}
	};
	
	/*广告条Timer对象*/
	Timer autoGallery = new Timer();
	
	/**
	 * Built on the main thread during field setup, so worker threads can post here to touch views.
	 * The codes are 1 (details), 2 (cart), 3 (favorite), 99 (show progress) and 100 (hide
	 * progress).
	 */
	private Handler handler=new Handler(){
		
		@Override
		public void handleMessage(android.os.Message msg) 
		{
			switch (msg.what)
			{
			case 1:
				CommodityParticularVO cpvo=(CommodityParticularVO) msg.obj;
				int size=cpvo.getImglist().size();
				// With more than one image, the gallery shows them all and one dot is added per
				// image, the first marked. Otherwise it shows the single commodityimg with
				// flinging turned off.
				if(cpvo.getImglist()!=null&&cpvo.getImglist().size()>1)
				{
					CommodityParticularAdapter imageAdapter=new CommodityParticularAdapter(cpvo.getImglist(), CommodityParticular.this, displayImageOptions);
					images_ga.setAdapter(imageAdapter);
					
					for (int i = 0; i < cpvo.getImglist().size(); i++)
					{
						ImageView pointView = new ImageView(CommodityParticular.this);
						LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
						// Dots sit 10 px apart from a left margin only, in a row sized to its
						// content.
						layout.setMargins(10, 0, 0, 0);
						pointView.setLayoutParams(layout);
						if(i == 0)
						{
							/*设置初始化焦点*/
							pointView.setBackgroundResource(R.drawable.cut2);
						}else
						{
							/*设置其余点无焦点状态*/
							pointView.setBackgroundResource(R.drawable.cut1);
						}
						pointLinear.addView(pointView);
					}
				}
				else
				{
					ArrayList<String> liststrimg=new ArrayList<String>();
					liststrimg.add(cpvo.getCommodityimg());
					
					CommodityParticularAdapter imageAdapter=new CommodityParticularAdapter(liststrimg, CommodityParticular.this, displayImageOptions);
					// Turns off flinging, since the gallery holds only one picture in this branch.
					images_ga.setonfling(false);
					images_ga.setAdapter(imageAdapter);
				}
				
				//加载数据
				tvTitle.setText(cpvo.getCommodityname());
				// Prices print as "￥ " plus Java's double text, so 59 shows as "￥ 59.0".
				commodityparticular_tv_money.setText("￥ "+cpvo.getCommoditymeony());
				commodityparticular_tv_falsemoney.setText("￥ "+cpvo.getCommodityflasemoney());
				commodityparticular_tv_brand.setText(cpvo.getCommoditybrand());
				commodityparticular_tv_name.setText(cpvo.getCommodityname());
				
				//显示几个星星
				commodityparticular_ll_comment.removeAllViews();
				if(cpvo.getXing()>0)
				{
					for (int i = 0; i < cpvo.getXing(); i++)
					{
						ImageView img=new ImageView(CommodityParticular.this);
						img.setImageDrawable(CommodityParticular.this.getResources().getDrawable(R.drawable.star1));
						commodityparticular_ll_comment.addView(img);
					}
				}
				else
				{
					for (int i = 0; i < 4; i++)
					{
						ImageView img=new ImageView(CommodityParticular.this);
						img.setImageDrawable(CommodityParticular.this.getResources().getDrawable(R.drawable.star4));
						commodityparticular_ll_comment.addView(img);
					}
				}
				
				//设置评分
				commodityparticular_tv_rennum.setText(cpvo.getCommoditypinglun()+"");
				// Integer division of reviews by good reviews, guarded against a zero divisor.
				// Example: 10 reviews and 4 good shows "2". If either count is zero, the previous
				// text stays.
				if(cpvo.getCommoditypinglun()>0&&cpvo.getCommodityhaoping()>0)
				{
					commodityparticular_tv_fennum.setText(cpvo.getCommoditypinglun()/cpvo.getCommodityhaoping()+"");
				}
				// Hides the progress dialog started by initdata once the page is filled.
				handler.obtainMessage(100).sendToTarget();
				break;
			case 2:
				//加入购物车结果
				String str=null;
				// Cart status codes: 0 means added, 1 means failed, and 2 means the item is
				// already in the cart. Any other code shows no toast but still hides the dialog.
				switch (msg.arg1)
				{
				case 0:
					 str="添加成功!";
					break;
				case 1:
					 str="添加失败!";
					break;
				case 2:
					 str="你的购物车已有该商品!";
					break;	
				}
				if(str!=null)
				{
					Toast.makeText(CommodityParticular.this, str, Toast.LENGTH_LONG).show();
				}
				handler.obtainMessage(100).sendToTarget();
				break;
			case 3:
				//收藏结果
				 str=null;
				switch (msg.arg1)
				{
				// Same code scheme for favorites. Only a success changes the heart icon, to
				// dianzan2.
				case 0:
					 str="收藏成功!";
					 commodityparticular_img_love.setBackgroundResource(R.drawable.dianzan2);
					break;
				case 1:
					 str="收藏失败!";
					break;
				case 2:
					 str="你已收藏该商品!";
					break;	
				}
				if(str!=null)
				{
					Toast.makeText(CommodityParticular.this, str, Toast.LENGTH_LONG).show();
				}
				handler.obtainMessage(100).sendToTarget();
				break;
			case 99:
				// Shows the shared dialog; its text is set only when the dialog is first created.
				startProgressDialog("加载中。。。");
				break;
			case 100:
				stopProgressDialog();
				break;
				default:
					break;
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * Rows of the share menu, assigned each time a ShareSdkDialog runs its onCreate.
	 */
	private TextView text_menu_title_xin = null;
	private TextView text_menu_title_qqkj = null;
	private TextView text_menu_title_txwb = null;
	private TextView text_menu_title_wx = null;
	private TextView text_menu_title_wxpyx = null;
	private TextView text_menu_title_douban = null;
	private TextView text_menu_title_email = null;
	private TextView text_menu_title_msg = null;
	/**
	 * The window's root view, set by GetandSaveCurrentImage with drawing cache turned on.
	 */
	View decorview;
	/**
	 * 分享对话框
	 */
	class ShareSdkDialog extends Dialog implements android.view.View.OnClickListener
	{
		/**
		 * Used to get the inflater; the activity passes itself here.
		 */
		Context context;
		int index = 0;
		public ShareSdkDialog(Context context)
		{
			super(context);
			this.context = context;
		}
		public ShareSdkDialog(Context context, int theme)
		{
			super(context, theme);
			this.context = context;
		}
		
		public ShareSdkDialog(Context context, int theme,int index)
		{
			super(context, theme);
			this.context = context;
			this.index=index;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			// Inflates dialog_menu and routes clicks on all eight rows to this dialog's onClick.
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); //获取LayoutInflater对象 
			View view = inflater.inflate(R.layout.dialog_menu, null);
			
			text_menu_title_xin = (TextView) view.findViewById(R.id.text_menu_title_xin);
			text_menu_title_qqkj = (TextView) view.findViewById(R.id.text_menu_title_qqkj);
			text_menu_title_txwb = (TextView) view.findViewById(R.id.text_menu_title_txwb);
			text_menu_title_wx = (TextView) view.findViewById(R.id.text_menu_title_wx);
			text_menu_title_wxpyx = (TextView) view.findViewById(R.id.text_menu_title_wxpyx);
			text_menu_title_douban = (TextView) view.findViewById(R.id.text_menu_title_douban);
			text_menu_title_email = (TextView) view.findViewById(R.id.text_menu_title_email);
			text_menu_title_msg = (TextView) view.findViewById(R.id.text_menu_title_msg);
			
			text_menu_title_xin.setOnClickListener(this);
			text_menu_title_qqkj.setOnClickListener(this);
			text_menu_title_txwb.setOnClickListener(this);
			text_menu_title_wx.setOnClickListener(this);
			text_menu_title_wxpyx.setOnClickListener(this);
			text_menu_title_douban.setOnClickListener(this);
			text_menu_title_email.setOnClickListener(this);
			text_menu_title_msg.setOnClickListener(this);
			
			setContentView(view);
		}

		@Override
		public void onClick(View v)
		{

			// Dismisses first, then shares by row id. Each branch gets the platform, attaches a
			// PlatformLsnr, sets the fixed text and a fresh screenshot path, and calls share.
			dismiss();
			switch (v.getId())
			{
			case R.id.text_menu_title_xin:
				Platform  SinaWeiboplat=ShareSDK.getPlatform(v.getContext(), SinaWeibo.NAME);
				 SinaWeiboplat.setPlatformActionListener(new PlatformLsnr());
				 SinaWeibo.ShareParams sinaWeibosParams=new SinaWeibo.ShareParams();
				 sinaWeibosParams.text="分享成功";
				 sinaWeibosParams.imagePath=GetandSaveCurrentImage();
				 SinaWeiboplat.share(sinaWeibosParams);
				break;
			case R.id.text_menu_title_qqkj:
				Platform  QZoneplat=ShareSDK.getPlatform(v.getContext(), QZone.NAME);
				QZoneplat.setPlatformActionListener(new PlatformLsnr());
				QZone.ShareParams  QZonesp=new QZone.ShareParams();
				QZonesp.setText("分享成功");
				QZonesp.setImagePath(GetandSaveCurrentImage());
				QZoneplat.share(QZonesp);
				break;
			case R.id.text_menu_title_txwb:
				Platform  TencentWeiboplat=ShareSDK.getPlatform(v.getContext(), TencentWeibo.NAME);
				TencentWeiboplat.setPlatformActionListener(new PlatformLsnr());
				TencentWeibo.ShareParams TencentWeibosp=new TencentWeibo.ShareParams();
				TencentWeibosp.setText("分享成功");
				TencentWeibosp.setImagePath(GetandSaveCurrentImage());
				TencentWeiboplat.share(TencentWeibosp);
				break;
			// Both WeChat rows share this branch and send to the same Wechat platform.
			case R.id.text_menu_title_wxpyx:
			case R.id.text_menu_title_wx:
				Platform  Wechatplat=ShareSDK.getPlatform(v.getContext(), Wechat.NAME);
				Wechatplat.setPlatformActionListener(new PlatformLsnr());
				Wechat.ShareParams  Wechatsp=new Wechat.ShareParams();
				Wechatsp.setText("分享成功");
				Wechatsp.setImagePath(GetandSaveCurrentImage());
				Wechatplat.share(Wechatsp);
				break;
			case R.id.text_menu_title_douban:
				Platform  Doubanplat=ShareSDK.getPlatform(v.getContext(), Douban.NAME);
				Doubanplat.setPlatformActionListener(new PlatformLsnr());
				Douban.ShareParams TDoubansp=new Douban.ShareParams();
				TDoubansp.setText("分享成功");
				TDoubansp.setImagePath(GetandSaveCurrentImage());
				Doubanplat.share(TDoubansp);
				break;
			case R.id.text_menu_title_email:
				Platform  Emailplat=ShareSDK.getPlatform(v.getContext(), Email.NAME);
				Emailplat.setPlatformActionListener(new PlatformLsnr());
				Email.ShareParams Emailsp=new Email.ShareParams();
				Emailsp.setText("分享成功");
				Emailsp.setImagePath(GetandSaveCurrentImage());
				Emailplat.share(Emailsp);
				break;
			case R.id.text_menu_title_msg:
				Platform  ShortMessageplat=ShareSDK.getPlatform(v.getContext(), ShortMessage.NAME);
				ShortMessageplat.setPlatformActionListener(new PlatformLsnr());
				ShortMessage.ShareParams ShortMessagesp=new ShortMessage.ShareParams();
				ShortMessagesp.setText("分享成功");
				ShortMessagesp.setImagePath(GetandSaveCurrentImage());
				ShortMessageplat.share(ShortMessagesp);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Turns ShareSDK callbacks into empty messages on three handlers, so the toast and finish()
	 * run on the thread those handlers were built on.
	 */
	class PlatformLsnr implements PlatformActionListener
	{
		@Override
		public void onCancel(Platform platform, int arg1)
		{
			// Only the share action is forwarded; callbacks with any other code are ignored. Each
			// forwarded result shows a toast and then finishes the activity.
			if(arg1 == Platform.ACTION_SHARE){
				Message message = shareHandlerOnCancel.obtainMessage();
				message.sendToTarget();
			}
		}
		
		@Override
		public void onComplete(Platform platform, int arg1,
				HashMap<String, Object> arg2)
		{
			if(arg1 == Platform.ACTION_SHARE){
				Message message = shareHandlerOnComplete.obtainMessage();
				message.sendToTarget();
			}
		}
		
		@Override
		public void onError(Platform platform, int arg1, Throwable arg2) {
			if(arg1 == Platform.ACTION_SHARE){
				Message message = shareHandlerOnError.obtainMessage();
				message.sendToTarget();
			}
		}
	}
	 /**
	  * Each of the three share handlers dismisses the progress dialog, shows its result toast and
	  * closes the detail page.
	  */
	 Handler shareHandlerOnComplete = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				stopProgressDialog();
				Toast.makeText(CommodityParticular.this, "分享成功", Toast.LENGTH_SHORT).show();
				finish();
				super.handleMessage(msg);
			}
		};
		Handler shareHandlerOnError = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				stopProgressDialog();
				Toast.makeText(CommodityParticular.this, "分享错误", Toast.LENGTH_SHORT).show();
				finish();
				super.handleMessage(msg);
			}
		};
		Handler shareHandlerOnCancel = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				stopProgressDialog();
				Toast.makeText(CommodityParticular.this, "分享取消", Toast.LENGTH_SHORT).show();
				finish();
				super.handleMessage(msg);
			}
		};
		/**
		 * 屏幕截图
		 * */
	private String GetandSaveCurrentImage()
		{
			// Returns the path of a PNG screenshot of this activity's window, or "" if writing
			// fails.
			String  saveimg="";  
			//1.构建Bitmap     
	        WindowManager windowManager = getWindowManager();
	        Display display = windowManager.getDefaultDisplay();
	        int w = display.getWidth();
	        int h = display.getHeight();
	        Bitmap Bmp = Bitmap.createBitmap( w, h, Bitmap.Config.ARGB_8888 );
	        //2.获取屏幕
	        decorview = this.getWindow().getDecorView();
	        // Turns on the drawing cache, so getDrawingCache returns the rendered window as a
	        // bitmap. That bitmap replaces the one created just above.
	        decorview.setDrawingCacheEnabled(true);
	        Bmp = decorview.getDrawingCache();
	        // Files go under "Wave/ScreenImage" in external storage and are named with the pattern
	        // yyyyMMddhhmmss. hh is the 12-hour field, and two shots in the same second share a
	        // name; the stream then overwrites the file.
	        String SavePath = getSDCardPath()+"/Wave/ScreenImage";
	       
	        //3.保存Bitmap
	        FileOutputStream fos = null;
	        try {
	                SimpleDateFormat formatters = new SimpleDateFormat("yyyyMMddhhmmss");
	    			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间    
	    			String imgname = formatters.format(curDate); 
	    			 File path = new File(SavePath);
	    			// The path is assigned before any file work; if writing the PNG fails, the
	    			// caller gets an empty path and shares without a picture.
	    			saveimg=SavePath + "/" + imgname + ".png";
	                File file = new File(saveimg);
	                // Creates missing directories first, so the FileOutputStream can open the
	                // file.
	                if (!path.exists()) {
	                        path.mkdirs();
	                }
	                if (!file.exists()) {
	                        file.createNewFile();
	                }
	                fos = new FileOutputStream(file);
	               
	                if (null != fos) {
                        // PNG is lossless, so the quality value 90 has no effect on the output.
                        Bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
                        fos.flush();
                        fos.close();
                }
	        } catch (Exception e) {
	                e.printStackTrace();
	                saveimg="";
	        } finally {
	                // Closes the stream also when compressing or flushing fails.
	                try {
	                        if (fos != null) fos.close();
	                } catch (Exception e) {
	                        e.printStackTrace();
	                }
	        }
	     return  saveimg;   
		}
		//获取SD卡路径
		private String getSDCardPath() 
		{
		    File sdcardDir = null;
		    // Returns the external storage root when the state is MEDIA_MOUNTED.
		    boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		    if (sdcardExist) 
		    {                              
		      sdcardDir = Environment.getExternalStorageDirectory();
		    }
		    // Without mounted storage the path starts with "null", saving fails and the share goes
		    // without a picture.
		    return String.valueOf(sdcardDir);
		}
		public static int height;
		private CustomProgressDialog progressDialog;
		
		/**
		 * Reuses any open dialog, so the message is set only when the dialog is first created.
		 * stopProgressDialog dismisses it and drops the reference, so the next start builds a new
		 * one.
		 */
		private void startProgressDialog(String text)
		{
			if(progressDialog==null)
			{
				progressDialog = CustomProgressDialog.createDialog(this,0);
				progressDialog.setMessage(text);
			}
			progressDialog.show();
		}
		private void stopProgressDialog()
		{
			if(progressDialog!=null)
			{
				progressDialog.dismiss();
				progressDialog=null;
			}
		}
}
