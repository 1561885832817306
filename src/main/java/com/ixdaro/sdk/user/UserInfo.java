/*
 * Holds a logged-in user's name, open id, token and visitor flag in public, mutable fields.
 */
package com.ixdaro.sdk.user;

/**
 * 用户信息类
 */
public class UserInfo {
	public String Username;
	public String Openid;
	public String Token;
	public boolean IsVisitor;
	
	public UserInfo(String username, String openId, String token, boolean isVisitor) {
		Username = username;
		Openid = openId;
		Token = token;
		IsVisitor = isVisitor;
	}
}
