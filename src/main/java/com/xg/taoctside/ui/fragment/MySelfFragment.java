/*
 * Builds the personal-center screen: a grid of shortcuts, five menu rows and a header that
 * switches between a logged-in profile and a login prompt. refreshUserInfo picks the visible views
 * from UserSession and fills the name, counts and avatar from the stored user. It runs once after
 * the view is created and again whenever the "action.login.status.change" broadcast arrives. That
 * broadcast reaches it through a receiver registered in afterViewCreated and unregistered in
 * onDestroy. Header and menu taps go to Navigator, and grid taps require login first.
 */
package com.xg.taoctside.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.util.LogUtils;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.UserInfo;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.ui.BaseFragment;
import com.xg.taoctside.ui.activity.LoginOrRegistPreActivity;
import com.xg.taoctside.ui.adapter.SettingGridAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.CircleImageView;
import com.xg.taoctside.widget.CommListItemView;
import com.xg.taoctside.widget.SettingGridView;

public class MySelfFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener {

    @BindView(R.id.grid_view)
    SettingGridView mGridView;
    @BindView(R.id.item_comm1)
    CommListItemView mComm1;
    @BindView(R.id.item_comm2)
    CommListItemView mComm2;
    @BindView(R.id.item_comm3)
    CommListItemView mComm3;
    @BindView(R.id.item_comm4)
    CommListItemView mComm4;
    @BindView(R.id.item_comm5)
    CommListItemView mComm5;
    @BindView(R.id.top_bg_rootv)
    RelativeLayout mTopBgRootV;
    @BindView(R.id.ll_num_root)
    LinearLayout mUserInfoRoot;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_fs_num)
    TextView mTvFans;
    @BindView(R.id.tv_follow_num)
    TextView mTvFollow;
    @BindView(R.id.tv_zan_num)
    TextView mTvZan;
    @BindView(R.id.btn_login)
    TextView mTvlogin;
    @BindView(R.id.iv_not_login)
    ImageView ivNotLogin;
    @BindView(R.id.ico)
    CircleImageView ivLogin;

    /**
     * Kept so onDestroy can unregister the exact instance registered in afterViewCreated.
     */
    private LoginStatusReceiver loginStatusReceiver;

    public static MySelfFragment newInstance() {
        return new MySelfFragment();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_per_center;
    }

    @Override
    protected void initView(View view) {
        mGridView.setVisibility(View.VISIBLE);
        mGridView.setAdapter(new SettingGridAdapter(context));
        mGridView.setOnItemClickListener(this);
        mComm1.setItem("邀请赚金币", R.mipmap.ico_comm1, null);
        mComm2.setItem("兑换记录", R.mipmap.ico_comm2, null);
        mComm3.setItem("意见反馈", R.mipmap.ico_comm3, null);
        mComm4.setItem("客服中心", R.mipmap.ico_comm4, null);
        mComm5.setItem("设置", R.mipmap.ico_comm5, null);

        // The header is resized to 60% of the screen width, truncated to an int, so a width of
        // 1080 gives 648. The cast requires the header's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTopBgRootV.getLayoutParams();
        layoutParams.height = (int) (AppUtils.screenWidth*0.6);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtils.debug("onFragmentUpdate");

    }

    @Override
    protected void afterViewCreated() {
        super.afterViewCreated();
        loginStatusReceiver = new LoginStatusReceiver();
        IntentFilter intentFilter = new IntentFilter("action.login.status.change");
        // The receiver is registered on the context, not on a local broadcast manager, and stays
        // registered until onDestroy.
        context.registerReceiver(loginStatusReceiver, intentFilter);
        // Renders the header once for the current session; later login changes arrive through the
        // receiver.
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        if (UserSession.isLogin()) {
            mUserInfoRoot.setVisibility(View.VISIBLE);
            mTvUserName.setVisibility(View.VISIBLE);
            mTvlogin.setVisibility(View.GONE);
            // loadUser is read only in the logged-in branch, so its result is expected to be
            // non-null whenever isLogin is true.
            UserInfo.ResultEntity resultEntity = UserSession.loadUser();
            mTvUserName.setText(resultEntity.getSeller_name());
            // Each count and its label are joined by a newline, so a fans value of 12 shows 12
            // above the label on two lines.
            mTvFans.setText(resultEntity.getFans() + "\n粉丝");
            mTvFollow.setText(resultEntity.getFollow() + "\n关注");
            mTvZan.setText(resultEntity.getPraise() + "\n超赞");
            ivNotLogin.setVisibility(View.GONE);
            ivLogin.setVisibility(View.VISIBLE);
            // ico_no_login serves as both the placeholder and the error image, so a missing
            // head_ico shows the default icon.
            ImageLoader.displayRounded(context, resultEntity.getHead_ico(),
                    R.mipmap.ico_no_login, R.mipmap.ico_no_login, ivLogin);

        } else {
            ivLogin.setVisibility(View.GONE);
            ivNotLogin.setVisibility(View.VISIBLE);
            mTvlogin.setVisibility(View.VISIBLE);
            mUserInfoRoot.setVisibility(View.GONE);
            mTvUserName.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this relies on afterViewCreated having run first.
        context.unregisterReceiver(loginStatusReceiver);
    }

    @OnClick({R.id.btn_login, R.id.iv_not_login, R.id.top_bg_rootv, R.id.rv_fans, R.id.rv_follow,
             R.id.rv_praise, R.id.item_comm1, R.id.item_comm2, R.id.item_comm3, R.id.item_comm4, R.id.item_comm5})
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_login:
            case R.id.iv_not_login:
                startActivity(new Intent(context, LoginOrRegistPreActivity.class));
                break;
            case R.id.top_bg_rootv:  //打开个人主页
                // A logged-out tap on the header does nothing; the login button and icon are the
                // way in instead.
                if (UserSession.isLogin()) {
                    Navigator.openPersonalHomePage(context,false, null);
                }
                break;
            case R.id.rv_fans:   //打开粉丝列表
                // The fans, follow and praise lists open with UserSession.getUserId() and no login
                // check.
                Navigator.openFansList(context, 3, UserSession.getUserId());
                break;
            case R.id.rv_follow:  //打开关注列表
                Navigator.openFollowList(context, 3, UserSession.getUserId());
                break;
            case R.id.rv_praise:
                Navigator.openPraiseList(context, UserSession.getUserId());
                break;

                //菜单
            case R.id.item_comm1: //邀请赚金币
            // Rows 1 to 3 share one branch that only shows a toast.
            case R.id.item_comm2:
            case R.id.item_comm3:
                AppUtils.showToast(context, "敬请期待!");
                break;
            case R.id.item_comm4:
                Navigator.openChatCenter(context);
                break;
            case R.id.item_comm5:  //打开设置
                Navigator.openSetting(context);
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every grid tap checks login first, and the casts to Activity require the host context to
        // be an Activity. Positions follow the grid adapter's order, and a position above 3 does
        // nothing.
        if (!UserSession.isLogin()) {
            Navigator.requireLogin((Activity) context);
            return;
        }
        switch (position) {
            case 0:   //我的发布
                Navigator.openMyPublish(context, 100);
                break;
            case 1:
                Navigator.openMySell(context);
                break;
            case 2:   //我的订单
                Navigator.openOrder(context,0);
                break;
            case 3:  //我的收藏
                Navigator.openMyFavorite((Activity) context);
                break;
        }
    }

    /**
     * The class is non-static so onReceive can call refreshUserInfo on the enclosing fragment. A
     * receiver registered without a handler runs onReceive on the main thread, so it may touch
     * views.
     */
    class LoginStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.debug("LoginStatusReceiver -----------");
            refreshUserInfo();
        }
    }
}
