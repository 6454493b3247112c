/*
 * Abstract activity that provides a shared title-bar layout and places a subclass's content view
 * inside it. onCreate sets the base layout, then initViews asks the subclass for its view, adds it
 * to the child container at full size and calls onContentAttached. Only after that are the back
 * and save buttons wired to onToolbarBackClick and onToolbarSubmitClick. A subclass calling
 * setContentView again would replace the title-bar layout.
 */
package com.dranonia.fabao.publics.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.im.fabao.R;

public abstract class SBaseActivity extends BaseActivity {

    /**子类布局加载器*/
    private LayoutInflater inflater;
    /*标题栏 相关变量*/
    private View titleBar;
    private View backButton;
    private TextView titleText;
    private View saveButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sbase_layout);
        // The inflater must exist before initViews, which passes it to createContentView.
        inflater = LayoutInflater.from(this);
        //初始化View;
        initViews();
        //初始化事件;
        bindListeners();
    }

    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        backButton = findViewById(R.id.iv_goback);
        titleText = (TextView) findViewById(R.id.chart_title);
        saveButton = findViewById(R.id.chart_save);
        //子类布局容器;
        FrameLayout childLayout = (FrameLayout) findViewById(R.id.child_layout);
        //初始化
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //子类具体 View填充;
        View contentView = createContentView(inflater);
        // A null content view leaves the container empty, but onContentAttached still runs
        // afterwards.
        if (contentView == null ){
            new NullPointerException("Activity no instantiation # initContentView()");
        }else {
            childLayout.addView(contentView,lp);
        }
        //完成子类 中布局加载;
        onContentAttached();
    }

    private void bindListeners() {
        // clickListener is a field initializer, so it already exists when this runs inside
        // onCreate; both buttons share it.
        backButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
    }


    //---------------------子类 必须实现----------------------

    /**
     * 功能 ：子类绑定具体布局;
     * @param inflater
     * @return 子类内容View
     */
    public abstract View createContentView(LayoutInflater inflater);

    /**返回 事件监听*/
    public abstract void onToolbarBackClick();
    /**提交 事件监听*/
    public abstract void onToolbarSubmitClick();

    /**初始化子类变量;*/
    public abstract void onContentAttached();
    //---------------------------------------------------------

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The ids match the views found in initViews; a view with any other id does nothing.
            switch (v.getId()){
                case R.id.iv_goback:
                    onToolbarBackClick();
                    break;
                case R.id.chart_save:
                    onToolbarSubmitClick();
                    break;
            }
        }
    };

}
