package com.mirizo.pinhui.jsonbean;

/**
 * 个人中心 用户基本信息实体类
 */
public class UserFragmentResultBean {

	// status 状态码 ok
	// nickname 用户昵称 ok
	// level 用户等级 0-高级 1-普通 ok
	// forthepaymentnum 待付款 ok
	// ongoingnum 待收货 ok
	// cancelnum 取消 ok
	// completenum 完成 ok
	public String status;
	public String nickname;
	public String level;
	public String forthepaymentnum;
	public String ongoingnum;
	public String cancelnum;
	public String completenum;
	public String username;

	/**
	 * 用户 等级
	 */
	public String getUserLevelStr() {

		// A null level, or any value other than "0" or "1", returns an empty string, so the label
		// just shows nothing.
		String levelStr = "";
		if("0".equals(level)){

			levelStr = "高级会员" ;
		}else if("1".equals(level)){
			
			levelStr = "普通会员" ;
		}
		return levelStr;
	}

	/**
	 * status and username are not included.
	 */
	@Override
	public String toString() {
		return "UserFragmentResultBean [nickname=" + nickname + ", level="
				+ level + ", forthepaymentnum=" + forthepaymentnum
				+ ", ongoingnum=" + ongoingnum + ", cancelnum=" + cancelnum
				+ ", completenum=" + completenum + "]";
	}

}
