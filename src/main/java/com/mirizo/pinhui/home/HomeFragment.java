/*
 * Runs a shop home screen: a picture banner that moves on by itself with a row of dots under it,
 * up to three ad pictures, up to three feature pictures and three lists of product rows, all
 * filled from one JSON reply. onCreate starts the banner timer and a helper thread, wires the
 * search box, and calls init, which finds the views, wires the category pictures and calls
 * initdata to post the request on a pool thread. The worker turns each of six JSON arrays into a
 * Message for handler, which builds views on the main thread and then sends what 100 to close the
 * progress dialog. The banner task blocks on its own monitor after onPause, and onResume asks the
 * helper thread to wake it.
 */
package com.mirizo.pinhui.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirizo.pinhui.R;
import com.mirizo.pinhui.adapter.HomePage2Adapter;
import com.mirizo.pinhui.adapter.HomePageAdapter;
import com.mirizo.pinhui.adapter.HomePateGalleryAdapter;
import com.mirizo.pinhui.bean.CommoditylistSalesvo;
import com.mirizo.pinhui.bean.Homevo;
import com.mirizo.pinhui.home.view.ShopView;
import com.mirizo.pinhui.util.HomeGuideGalleryUtil;
import com.mirizo.pinhui.util.HttpClient;
import com.mirizo.pinhui.util.HttpUrl;
import com.mirizo.pinhui.util.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * An Activity; the progress dialog, the banner timer and the helper thread all live and end with
 * it.
 */
public class HomeFragment extends Activity {


    private ImageView shoppingnewtakeaddress_img_all, shoppingnewtakeaddress_img_white, shoppingnewtakeaddress_img_red, shoppingnewtakeaddress_img_foreign, shoppingnewtakeaddress_img_all2, shoppingnewtakeaddress_img_white2,
            list_homepage_img_leftbig, list_homepage_img_righttop, list_homepage_img_rightbottom,
            shoppingnewtakeaddress_img_red2, shoppingnewtakeaddress_img_right;

    private LinearLayout shoppingnewtakeaddress_listview, shoppingnewtakeaddress_listview4, shoppingnewtakeaddress_listview5;
    /**
     * 时间轴线程
     */
    private Thread timeThread = null;
    /**
     * 该线程的启动通知
     */
    public boolean timeFlag = true;
    /**
     * 是否退出界面
     */
    private volatile boolean isExit = false;

    /**
     * Runs on the Timer thread, and is also the monitor the time-axis thread and onDestroy lock to
     * change its flag and notify it.
     */
    public ImageTimerTask timeTaks = null;

    // The marked dot of this screen's own row of dots.
    private int positon = 0;

    /**
     * Next banner position, worked out on the Timer thread inside ImageTimerTask and then sent to
     * the main thread in a Bundle.
     */
    int gallerypisition = 0;


    EditText shoppingnewtakeaddress_et_address = null;
    private ProgressDialog progressDialog = null;
    /**
     * Created on the main thread, so every message posted from the pool thread in initdata is
     * handled here, where touching views is allowed.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            // One listener instance serves all product rows built in cases 4 to 6; it finds the
            // product through the clicked view's tag.
            HomeOnClickListenre hoc = new HomeOnClickListenre();
            switch (msg.what) {
                case 1:
                    // Case 1 fills the banner from the "datatop" array and builds one dot per
                    // item.
                    ArrayList<CommoditylistSalesvo> listcsvo = (ArrayList<CommoditylistSalesvo>) msg.obj;
                    HomePateGalleryAdapter imageAdapter = new HomePateGalleryAdapter(listcsvo, HomeFragment.this, displayImageOptions);
                    images_ga.setAdapter(imageAdapter);
                    images_ga.setImageActivity(HomeFragment.this);
                    // Queued behind this message, so the dialog is closed once this case returns.
                    handler.obtainMessage(100).sendToTarget();
                    for (int i = 0; i < listcsvo.size(); i++) {
                        ImageView pointView = new ImageView(HomeFragment.this);
                        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Each dot after the first is set 10 px to the right of the previous one.
                        layout.setMargins(10, 0, 0, 3);
                        pointView.setLayoutParams(layout);
                        // Only the first dot starts marked, matching the marked-dot index's start
                        // value of 0.
                        if (i == 0) {
                            pointView.setBackgroundResource(R.drawable.dot_true);
                        } else {
                            pointView.setBackgroundResource(R.drawable.dot_false);
                        }
                        pointLinear.addView(pointView);
                    }

                    break;
                case 2:
                    // Case 2 loads up to three pictures from the "dataad" array into fixed slots
                    // by list index; items from index 3 on are ignored.
                    ArrayList<Homevo> listcsvo2 = (ArrayList<Homevo>) msg.obj;
                    for (int i = 0; i < listcsvo2.size(); i++) {
                        switch (i) {
                            case 0:
                                ImageLoader.getInstance().displayImage(listcsvo2.get(i).getImg(), shoppingnewtakeaddress_img_all2,
                                        displayImageOptions);
                                break;
                            case 1:
                                ImageLoader.getInstance().displayImage(listcsvo2.get(i).getImg(), shoppingnewtakeaddress_img_white2,
                                        displayImageOptions);
                                break;
                            case 2:
                                ImageLoader.getInstance().displayImage(listcsvo2.get(i).getImg(), shoppingnewtakeaddress_img_red2,
                                        displayImageOptions);
                                break;

                            default:
                                break;
                        }
                    }
                    handler.obtainMessage(100).sendToTarget();
                    break;
                case 3:
                    // Case 3 fills up to three feature pictures from the "datacenter" array; each
                    // gets its bean as tag so HomeImgOnCLick can open it.
                    ArrayList<CommoditylistSalesvo> listcsvo3 = (ArrayList<CommoditylistSalesvo>) msg.obj;

                    HomeImgOnCLick hicl = new HomeImgOnCLick();
                    for (int i = 0; i < listcsvo3.size(); i++) {
                        switch (i) {

                            case 0:
                                list_homepage_img_leftbig.setTag(listcsvo3.get(i));
                                list_homepage_img_leftbig.setOnClickListener(hicl);
                                ImageLoader.getInstance().displayImage(listcsvo3.get(i).getCommodityimg(),
                                        list_homepage_img_leftbig, displayImageOptions);
                                break;
                            case 1:
                                list_homepage_img_righttop.setTag(listcsvo3.get(i));
                                list_homepage_img_righttop.setOnClickListener(hicl);
                                ImageLoader.getInstance().displayImage(listcsvo3.get(i).getCommodityimg(),
                                        list_homepage_img_righttop, displayImageOptions);
                                break;
                            case 2:
                                list_homepage_img_rightbottom.setTag(listcsvo3.get(i));
                                list_homepage_img_rightbottom.setOnClickListener(hicl);
                                ImageLoader.getInstance().displayImage(listcsvo3.get(i).getCommodityimg(),
                                        list_homepage_img_rightbottom, displayImageOptions);
                                break;

                            default:
                                break;
                        }
                    }
                    handler.obtainMessage(100).sendToTarget();
                    break;
                case 4:
                    // Cases 4, 5 and 6 append one ShopView row per item to their own container,
                    // from "databj", "datahj" and "datayj" in that order.
                    ArrayList<CommoditylistSalesvo> listcsvo4 = (ArrayList<CommoditylistSalesvo>) msg.obj;
                    for (int j = 0; j < listcsvo4.size(); j++) {
                        ShopView svw = new ShopView(HomeFragment.this, listcsvo4.get(j), displayImageOptions);

                        svw.getRlt().setOnClickListener(hoc);
                        shoppingnewtakeaddress_listview.addView(svw);
                    }
                    // Only this container has its layout params replaced, with full width and
                    // height that wraps its rows.
                    shoppingnewtakeaddress_listview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    handler.obtainMessage(100).sendToTarget();
                    break;
                case 5:
                    ArrayList<CommoditylistSalesvo> listcsvo5 = (ArrayList<CommoditylistSalesvo>) msg.obj;
                    for (int k = 0; k < listcsvo5.size(); k++) {
                        ShopView svw = new ShopView(HomeFragment.this, listcsvo5.get(k), displayImageOptions);

                        svw.getRlt().setOnClickListener(hoc);
                        shoppingnewtakeaddress_listview4.addView(svw);
                    }
                    handler.obtainMessage(100).sendToTarget();
                    break;
                case 6:
                    ArrayList<CommoditylistSalesvo> listcsvo6 = (ArrayList<CommoditylistSalesvo>) msg.obj;
                    for (int k = 0; k < listcsvo6.size(); k++) {
                        ShopView svw = new ShopView(HomeFragment.this, listcsvo6.get(k), displayImageOptions);

                        svw.getRlt().setOnClickListener(hoc);
                        shoppingnewtakeaddress_listview5.addView(svw);
                    }
                    handler.obtainMessage(100).sendToTarget();
                    break;
                case 99:
                    // Reuses a dialog still open; the field is cleared only by what 100.
                    if (progressDialog == null) {
                        progressDialog = ProgressDialog.show(HomeFragment.this, "请稍等...", "获取数据中...", true);
                    }
                    progressDialog.show();
                    break;
                case 100:
                    // Every section of the reply ends in exactly one what 100, so of the six that
                    // arrive on success only the first closes the dialog; the rest find the field
                    // null and do nothing.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    break;

                default:
                    break;
            }

        }

    };
    /**
     * Also bound to the main thread; it turns a position computed on the Timer thread into a
     * setSelection call on the gallery.
     */
    final Handler autoGalleryHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    // The position comes from the "pos" key that ImageTimerTask puts into the
                    // message data.
                    images_ga.setSelection(message.getData().getInt("pos"));
                    break;
            }
        }
    };
    Timer autoGallery = new Timer();
    private Bitmap bitmap;
    DisplayImageOptions displayImageOptions;
    public HomeGuideGalleryUtil images_ga;
    private LayoutInflater inflater;
    private HomePageAdapter adapter;

    private HomePage2Adapter adapter2;
    Intent intent;
    Uri uri;


    LinearLayout pointLinear = null;

    public List<String> urls;

    SharedPreferences sp = null;
    String userid = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);

        timeTaks = new ImageTimerTask();
        // First run after 5 s, then every 5 s; because the rate is fixed, runs held up while the
        // task is blocked fire one after another once it is woken.
        autoGallery.scheduleAtFixedRate(timeTaks, 5 * 1000, 5 * 1000);
        // Time-axis thread: polls every 1.5 s until isExit is set, so a resume in onResume takes
        // effect up to 1.5 s later.
        timeThread = new Thread() {
            @Override
            public void run() {
                while (!isExit) {
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    // The lock is needed both to call notifyAll and to make the flag changes and
                    // the task's wait check happen on one monitor.
                    synchronized (timeTaks) {
                        // Only a resume signal read here is cleared, so one given meanwhile is kept.
                        if (!timeFlag) {
                            timeFlag = true;
                            timeTaks.timeCondition = true;
                            timeTaks.notifyAll();
                        }
                    }
                }
            }

        };
        timeThread.start();
        inflater = LayoutInflater.from(this);

        shoppingnewtakeaddress_listview = (LinearLayout) findViewById(R.id.shoppingnewtakeaddress_listview2);

        shoppingnewtakeaddress_listview4 = (LinearLayout) findViewById(R.id.shoppingnewtakeaddress_listview4);

        shoppingnewtakeaddress_listview5 = (LinearLayout) findViewById(R.id.shoppingnewtakeaddress_listview5);

        shoppingnewtakeaddress_et_address = (EditText) findViewById(R.id.shoppingnewtakeaddress_et_address);
        shoppingnewtakeaddress_img_right = (ImageView) findViewById(R.id.shoppingnewtakeaddress_img_right);
        shoppingnewtakeaddress_img_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String cha = shoppingnewtakeaddress_et_address.getText().toString();
                // The query is opened only when the box holds text other than the literal "null".
                if (cha != null && !cha.equals("") && !cha.equals("null")) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    Intent intent = new Intent(HomeFragment.this, Commoditylist.class);
                    Bundle bundle = new Bundle();
                    // The list screen receives the typed text under the "name" key, the same key
                    // the category pictures use.
                    bundle.putString("name", cha);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // Images held in the memory cache are decoded to at most 100 px wide and 720 px high.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).memoryCacheExtraOptions(100, 720)
                .build();
        ImageLoader.getInstance().init(config);
        // Must follow setContentView, since init looks up views from that layout.
        init();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Finds the picture views and wires the category and banner listeners before initdata runs,
     * because the handler cases write into these views.
     */
    private void init() {
        // Built only once; the same options object is handed to every adapter, ShopView and
        // displayImage call.
        if (displayImageOptions == null) {
            // Shows the logo when an image fails or its URI is empty, caches in memory and on
            // disk, and fades images in over 300 ms.
            displayImageOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.logo)
                    .imageScaleType(ImageScaleType.EXACTLY).showImageForEmptyUri(R.drawable.logo).cacheInMemory(true)
                    .cacheOnDisc(true).displayer(new FadeInBitmapDisplayer(300)).imageScaleType(ImageScaleType.EXACTLY)
                    .build();
        }

        shoppingnewtakeaddress_img_all = (ImageView) findViewById(R.id.shoppingnewtakeaddress_img_all);

        shoppingnewtakeaddress_img_all2 = (ImageView) findViewById(R.id.shoppingnewtakeaddress_img_all2);

        shoppingnewtakeaddress_img_white = (ImageView) findViewById(R.id.shoppingnewtakeaddress_img_white);

        shoppingnewtakeaddress_img_white2 = (ImageView) findViewById(R.id.shoppingnewtakeaddress_img_white2);

        shoppingnewtakeaddress_img_red = (ImageView) findViewById(R.id.shoppingnewtakeaddress_img_red);

        shoppingnewtakeaddress_img_red2 = (ImageView) findViewById(R.id.shoppingnewtakeaddress_img_red2);

        shoppingnewtakeaddress_img_foreign = (ImageView) findViewById(R.id.shoppingnewtakeaddress_img_foreign);
        list_homepage_img_leftbig = (ImageView) findViewById(R.id.list_homepage_img_leftbig);
        list_homepage_img_righttop = (ImageView) findViewById(R.id.list_homepage_img_righttop);
        list_homepage_img_rightbottom = (ImageView) findViewById(R.id.list_homepage_img_rightbottom);

        // One listener for the four category pictures, told apart by view identity; a view
        // matching none of them does nothing.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == shoppingnewtakeaddress_img_all) {
                    // The all-categories picture opens Commoditylist3, while the other three open
                    // Commoditylist, each with its own name label.
                    Intent intent = new Intent(HomeFragment.this, Commoditylist3.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "全部分类");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (v == shoppingnewtakeaddress_img_white) {
                    Intent intent = new Intent(HomeFragment.this, Commoditylist.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "白酒");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (v == shoppingnewtakeaddress_img_red) {
                    Intent intent = new Intent(HomeFragment.this, Commoditylist.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "红酒");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (v == shoppingnewtakeaddress_img_foreign) {
                    Intent intent = new Intent(HomeFragment.this, Commoditylist.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "洋酒");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        };
        shoppingnewtakeaddress_img_all.setOnClickListener(onClickListener);
        shoppingnewtakeaddress_img_white.setOnClickListener(onClickListener);
        shoppingnewtakeaddress_img_red.setOnClickListener(onClickListener);
        shoppingnewtakeaddress_img_foreign.setOnClickListener(onClickListener);

        // Banner gallery and the layout that holds its dots, which case 1 fills and
        // changePointView updates.
        images_ga = (HomeGuideGalleryUtil) findViewById(R.id.image_wall_gallery);
        pointLinear = (LinearLayout) findViewById(R.id.gallery_point_linear);
        images_ga.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        images_ga.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The dot under the picture on show is marked as the banner turns.
                changePointView(position % HomePateGalleryAdapter.imgs.length);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Called last so the request starts only after every view the handler writes into has been
        // found.
        initdata();
    }

    /**
     * Shows the progress dialog, then reads the home data on a pool thread and hands each section
     * to handler.
     */
    private void initdata() {
        // Queued before the worker is started, so what 99 is always handled before any result
        // message.
        handler.obtainMessage(99).sendToTarget();
        MyApplication.getInstance().getFixedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // POST with no parameters; the reply is decoded as UTF-8.
                    String result = new String(HttpClient.post(HttpUrl.url + "/home/home.ashx", null, "UTF-8"));
                    System.out.println("result=" + result);
                    if (result != null && !result.equals("") && !result.equals("null")) {

                        JSONObject obj = new JSONObject(result);
                        // optString gives an empty string for a missing key, so a missing section
                        // takes the else branch and only closes the dialog.
                        String data = obj.optString("datatop");
                        if (data != null && !data.equals("") && !data.equals("null")) {
                            Gson gs = new Gson();
                            ArrayList<CommoditylistSalesvo> listcsvo = gs.fromJson(data,
                                    new TypeToken<ArrayList<CommoditylistSalesvo>>() {
                                    }.getType());
                            // An empty array such as "[]" parses to an empty list and is treated
                            // like a missing section.
                            if (listcsvo != null && listcsvo.size() > 0) {
                                handler.obtainMessage(1, listcsvo).sendToTarget();
                            } else {
                                handler.obtainMessage(100).sendToTarget();
                            }

                        } else {
                            handler.obtainMessage(100).sendToTarget();
                        }
                        // 广告
                        String data2 = obj.optString("dataad");
                        if (data2 != null && !data2.equals("") && !data2.equals("null")) {
                            Gson gs = new Gson();
                            ArrayList<Homevo> listcsvo2 = gs.fromJson(data2, new TypeToken<ArrayList<Homevo>>() {
                            }.getType());
                            if (listcsvo2 != null && listcsvo2.size() > 0) {
                                handler.obtainMessage(2, listcsvo2).sendToTarget();
                            } else {
                                handler.obtainMessage(100).sendToTarget();
                            }

                        } else {
                            handler.obtainMessage(100).sendToTarget();
                        }
                        String data3 = obj.optString("datacenter");
                        if (data3 != null && !data3.equals("") && !data3.equals("null")) {
                            Gson gs = new Gson();
                            ArrayList<CommoditylistSalesvo> listcsvo3 = gs.fromJson(data3,
                                    new TypeToken<ArrayList<CommoditylistSalesvo>>() {
                                    }.getType());
                            if (listcsvo3 != null && listcsvo3.size() > 0) {
                                handler.obtainMessage(3, listcsvo3).sendToTarget();
                            } else {
                                handler.obtainMessage(100).sendToTarget();
                            }

                        } else {
                            handler.obtainMessage(100).sendToTarget();
                        }
                        // 白酒
                        String data4 = obj.optString("databj");
                        if (data4 != null && !data4.equals("") && !data4.equals("null")) {
                            Gson gs = new Gson();
                            ArrayList<CommoditylistSalesvo> listcsvo4 = gs.fromJson(data4,
                                    new TypeToken<ArrayList<CommoditylistSalesvo>>() {
                                    }.getType());
                            if (listcsvo4 != null && listcsvo4.size() > 0) {
                                handler.obtainMessage(4, listcsvo4).sendToTarget();
                            } else {
                                handler.obtainMessage(100).sendToTarget();
                            }

                        } else {
                            handler.obtainMessage(100).sendToTarget();
                        }
                        // 红酒
                        String datahj = obj.optString("datahj");
                        if (datahj != null && !datahj.equals("") && !datahj.equals("null")) {
                            Gson gs = new Gson();
                            ArrayList<CommoditylistSalesvo> listcsvo5 = gs.fromJson(datahj,
                                    new TypeToken<ArrayList<CommoditylistSalesvo>>() {
                                    }.getType());

                            if (listcsvo5 != null && listcsvo5.size() > 0) {
                                handler.obtainMessage(5, listcsvo5).sendToTarget();
                            } else {
                                handler.obtainMessage(100).sendToTarget();
                            }
                        } else {
                            handler.obtainMessage(100).sendToTarget();
                        }

                        // 洋酒
                        String datayj = obj.optString("datayj");
                        if (datayj != null && !datayj.equals("") && !datayj.equals("null")) {
                            Gson gs = new Gson();
                            ArrayList<CommoditylistSalesvo> listcsvo6 = gs.fromJson(datayj,
                                    new TypeToken<ArrayList<CommoditylistSalesvo>>() {
                                    }.getType());
                            if (listcsvo6 != null && listcsvo6.size() > 0) {
                                handler.obtainMessage(6, listcsvo6).sendToTarget();
                            } else {
                                handler.obtainMessage(100).sendToTarget();
                            }

                        } else {
                            handler.obtainMessage(100).sendToTarget();
                        }

                    } else {
                        handler.obtainMessage(100).sendToTarget();
                    }

                } catch (Exception e) {
                    handler.obtainMessage(100).sendToTarget();
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Banner step run by the Timer: when timeCondition is false it waits on its own monitor,
     * otherwise it moves the banner one place.
     */
    public class ImageTimerTask extends TimerTask {
        /**
         * False after onPause; set back to true, under this object's lock, by the time-axis thread
         * or by onDestroy, each followed by notifyAll.
         */
        public volatile boolean timeCondition = true;

        @Override
        public void run() {
            // 暂停期间等待时间轴线程唤醒
            synchronized (this) {
                // A loop rather than a single wait, so a wakeup that comes while the flag is still
                // false goes back to waiting.
                while (!timeCondition) {
                    try {
                        Thread.sleep(100);
                        wait();
                    } catch (InterruptedException e) {
                        // Clears the interrupt status and goes round the loop again, so an
                        // interrupt alone does not restart the banner.
                        Thread.interrupted();
                    }
                }
            }

            try {

                // Wraps to the start: with 4 items and item 3 selected, 3 + 1 = 4 equals the
                // count, so the next position is 0.
                gallerypisition = images_ga.getSelectedItemPosition() + 1;
                if (gallerypisition == images_ga.getCount()) {
                    gallerypisition = 0;
                }
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putInt("pos", gallerypisition);
                msg.setData(data);
                msg.what = 1;
                // Sent instead of calling setSelection here, because this runs on the Timer thread
                // and the gallery must be changed on the main thread.
                autoGalleryHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Unmarks the dot at the stored index and marks the dot at cur; e.g. stored 0 and cur 2 mark
     * dot 2 and store 2. If either index has no dot, nothing changes and the stored index stays.
     */
    public void changePointView(int cur) {
        // Looked up again by id rather than through the field of the same name.
        LinearLayout pointLinear = (LinearLayout) findViewById(R.id.gallery_point_linear);
        View view = pointLinear.getChildAt(positon);
        View curView = pointLinear.getChildAt(cur);
        if (view != null && curView != null) {
            ImageView pointView = (ImageView) view;
            ImageView curPointView = (ImageView) curView;
            pointView.setBackgroundResource(R.drawable.dot_false);
            curPointView.setBackgroundResource(R.drawable.dot_true);
            positon = cur;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Does not touch the task directly; the time-axis thread sees this false flag and wakes
        // the banner task.
        timeFlag = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Not synchronized: the task's next run sees the volatile flag and waits until it is
        // woken.
        timeTaks.timeCondition = false;
    }

    @Override
    protected void onDestroy() {
        // Ends the time-axis thread and the gallery timer, and wakes a paused task so the timer's
        // thread can end too.
        isExit = true;
        autoGallery.cancel();
        synchronized (timeTaks) {
            timeTaks.timeCondition = true;
            timeTaks.notifyAll();
        }
        super.onDestroy();
    }

    /**
     * Opens the product detail screen for a product row, passing the bean found in the clicked
     * view's tag; a view with no tag is ignored.
     */
    private class HomeOnClickListenre implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag must be a CommoditylistSalesvo, since it is cast without a check.
            if (v.getTag() != null) {
                CommoditylistSalesvo clvo = (CommoditylistSalesvo) v.getTag();
                if (clvo != null) {
                    Intent ite = new Intent(HomeFragment.this, CommodityParticular.class);
                    ite.putExtra("commoditylistSalesvo", clvo);
                    startActivity(ite);
                }
            }
        }
    }

    /**
     * Same tag handling as HomeOnClickListenre, but for the feature pictures set up in handler
     * case 3, and opens HomeWebView.
     */
    private class HomeImgOnCLick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                CommoditylistSalesvo clvo = (CommoditylistSalesvo) v.getTag();
                if (clvo != null) {
                    Intent ite = new Intent(HomeFragment.this, HomeWebView.class);
                    // Passed under the same extra key as for product rows.
                    ite.putExtra("commoditylistSalesvo", clvo);
                    startActivity(ite);
                }
            }
        }
    }
}
