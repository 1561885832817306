/*
 * Builds the user-center screen: a grid of menu entries plus the logged-in user's name.
 * buildMenuItems returns one map per entry, and the adapter binds each map's "image" and "text"
 * values into the item layout. Each map also stores an "onclick" action object; the adapter does
 * not bind it, but it stays in the adapter's data, and the click listener is given that adapter.
 * Both onCreate and buildMenuItems read XiaoxiSdk.getLoginedUser(), so a user must be logged in
 * before this activity starts.
 */
package com.ixdaro.sdk.user;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixdaro.sdk.XiaoxiSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.ResourceLookup;

/**
 * 用户中心活动
 */
public class UserCenterActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before any findViewById call, otherwise those lookups return
		// null.
		setContentView(ResourceLookup.getLayoutId(this, "xiaoxisdk_activity_user_center"));
		initTitleBar();
		
		GridView menuGrid = (GridView) findViewById(ResourceLookup.getId(this, "user_center_gird"));
		// The from and to arrays pair up by index: "image" goes to the item image view and "text"
		// to the item text view, while "onclick" is not listed and so is never bound.
		String[] from ={"image","text"};
        int[] to = { ResourceLookup.getId(this, "user_center_gird_item_image"), ResourceLookup.getId(this, "user_center_gird_item_text")};
        SimpleAdapter adapter = new SimpleAdapter(this, buildMenuItems(), ResourceLookup.getLayoutId(this, "xiaoxisdk_user_center_gird_item"), from, to);
        menuGrid.setAdapter(adapter);
        menuGrid.setOnItemClickListener(new MenuItemClickListener(this, adapter));
        
        TextView userNameText = (TextView) findViewById(ResourceLookup.getId(this, "xiaoxisdk_user_center_username_text"));
        // Reads the logged-in user directly, so a null result here throws NullPointerException.
        userNameText.setText(XiaoxiSdk.getLoginedUser().Username);
	}
	
	@Override
	public boolean canFinishWithoutLogout() {
		return false;
	}
	
	/**
	 * Always returns five entries in a fixed order. A visitor gets the visitor-bind entry first
	 * and any other user gets the personal-center entry; forum, gift code, switch account and hide
	 * float ball follow for both.
	 */
	public List buildMenuItems() {
		List menuItems = new ArrayList();
		if (XiaoxiSdk.getLoginedUser().IsVisitor) {
			Map visitorBindMenuItem = new HashMap();
			visitorBindMenuItem.put("image", ResourceLookup.getDrawable(this, "xiaoxisdk_channel_visitor"));
			visitorBindMenuItem.put("text", "游客绑定");
			visitorBindMenuItem.put("onclick", new VisitorBindAction(this));
			menuItems.add(visitorBindMenuItem);
		} else {
			Map personalCenterMenuItem = new HashMap();
			personalCenterMenuItem.put("image", ResourceLookup.getDrawable(this, "xiaoxisdk_icon_126_home"));
			personalCenterMenuItem.put("text", "个人中心");
			personalCenterMenuItem.put("onclick", new PersonalCenterAction(this));
			menuItems.add(personalCenterMenuItem);
		}
		
		Map forumMenuItem = new HashMap();
		forumMenuItem.put("image", ResourceLookup.getDrawable(this, "xiaoxisdk_icon_126_discuz"));
		forumMenuItem.put("text", "游戏论坛");
		forumMenuItem.put("onclick", new ForumAction(this));
		menuItems.add(forumMenuItem);
		
		Map giftCodeMenuItem = new HashMap();
		giftCodeMenuItem.put("image", ResourceLookup.getDrawable(this, "xiaoxisdk_icon_126_gift"));
		giftCodeMenuItem.put("text", "礼包领取");
		giftCodeMenuItem.put("onclick", new GiftCodeAction(this));
		menuItems.add(giftCodeMenuItem);
		
		Map switchAccountMenuItem = new HashMap();
		switchAccountMenuItem.put("image", ResourceLookup.getDrawable(this, "xiaoxisdk_icon_126_change"));
		switchAccountMenuItem.put("text", "注销账号");
		switchAccountMenuItem.put("onclick", new SwitchAccountAction(this));
		menuItems.add(switchAccountMenuItem);
		
		Map hideFloatBallMenuItem = new HashMap();
		hideFloatBallMenuItem.put("image", ResourceLookup.getDrawable(this, "xiaoxisdk_icon_126_hide"));
		hideFloatBallMenuItem.put("text", "隐藏悬浮球");
		hideFloatBallMenuItem.put("onclick", new HideFloatBallAction(this));
		menuItems.add(hideFloatBallMenuItem);
		
		return menuItems;
	}
}
