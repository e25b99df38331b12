/*
 * Shows the goods of one order. init posts the orderid from the launching intent, parses the reply
 * into an OrderDetailsResultBean and passes its commodity list to an OrderDetailsAdapter. The list
 * height is then fixed from its rows, and the blocking dialog is closed.
 */
package com.mirizo.pinhui.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirizo.pinhui.R;
import com.mirizo.pinhui.adapter.OrderDetailsAdapter;
import com.mirizo.pinhui.jsonbean.OrderDetailsListResultBean;
import com.mirizo.pinhui.jsonbean.OrderDetailsResultBean;
import com.mirizo.pinhui.util.HttpUrl;
import com.mirizo.pinhui.util.Utility;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 订单详情页面
 */
public class OrderDetails extends Activity {

    private ImageView ivLeft, ivRight;
    private ListView orderdetails_listview;
    private TextView tvTitle;
    private ProgressDialog dialog;
    /**
     * Set only in the success callback, and getData reads it, so getData must not be called before
     * a reply arrives.
     */
    OrderDetailsResultBean orderDetailsResultBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        init();
    }

    public void init() {

        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        tvTitle.setText("订单详情");
        ivRight.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.VISIBLE);

        orderdetails_listview = (ListView) findViewById(R.id.orderdetails_listview);

        dialog = new ProgressDialog(this);
        dialog.setMessage("正在加载...请稍后...");
        // Touches outside the dialog do not close it, so it stays until one of the callbacks
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        FinalHttp fh = new FinalHttp();
        AjaxParams ajaxParams = new AjaxParams();
        // getStringExtra returns null when the launching intent carries no orderid.
        ajaxParams.put("orderid", getIntent().getStringExtra("orderid"));
        fh.post(HttpUrl.url + "/shiyong/123123/dingdan.php", ajaxParams, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                orderDetailsResultBean = JSON.parseObject(t, OrderDetailsResultBean.class);
                orderdetails_listview.setAdapter(new OrderDetailsAdapter(OrderDetails.this, getData()));
                //解决ScrollView与ListView冲突: the height is taken from the rows just set.
                Utility utility = new Utility();
                utility.setListViewHeightBasedOnChildren(orderdetails_listview);
                dialog.dismiss();
                super.onSuccess(t);
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                dialog.dismiss();
                // After a failed request the list stays empty, and only a short notice is shown.
                Toast.makeText(OrderDetails.this, "onFailure", Toast.LENGTH_SHORT).show();
                super.onFailure(t, strMsg);
            }
        });
    }

    /**
     * Closes the screen; the View argument is not read.
     */
    public void fanhui(View v) {
        finish();
    }

    //数据源
    private List<OrderDetailsListResultBean> getData() {
        return orderDetailsResultBean.getCommoditylist();
    }
}
