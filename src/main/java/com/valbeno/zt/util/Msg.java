/*
 * Node of a singly linked message queue that carries a message type and an id.
 */
package com.valbeno.zt.util;

/** 
 * 消息的信息表单类
 */
public class Msg {

	/**
	 * Values for msgType.
	 */
	public static final int MENU_STATUS_MSG = 1;
	public static final int PAGE_LAYOUT_MSG = 2;
	public static final int CLICK_MENU_MSG = 3;
	private int msgType;
	private int msgID;
	/**
	 * next is public because MsgQueue links nodes through it directly, while getNext and setNext
	 * reach the same field.
	 */
	public Msg next;
	
	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public int getMsgID() {
		return msgID;
	}

	public void setMsgID(int msgID) {
		this.msgID = msgID;
	}

	public Msg getNext() {
		return next;
	}

	public void setNext(Msg next) {
		this.next = next;
	}
}
