package com.mirizo.pinhui.jsonbean;

/**
 * 消息
 * */
public class MsgResultBean {

}
