/*
 * First-in first-out queue of Msg nodes, chained through each node's next field. first and last
 * are both null when the queue is empty.
 */
package com.valbeno.zt.util;

/**
 * 消息处理队列表
 */
public class MsgQueue {
    private Msg first;
    private Msg last;
    
    /**
     * 用来添加一个消息，在尾部
     * @param msg 所需要传递的信息
     */
    public void appendTail(Msg msg){
        // If the queue is empty, the message becomes both head and tail, and otherwise it is
        // linked after the current tail.
        if( last == null )
            first = msg;
        else
            last.next = msg;
        last = msg;
    }
    
    /**
     * 因为是先进先出的数据结构，因此删除时在头部删除
     * @return 头部传过来的消息
     */
    public Msg delFront(){
    	// Returns null when the queue is empty.
    	Msg ret = first;
        if( first != null ){
            first = first.next;
            // Removing the last message also clears last, so appendTail sees an empty queue again.
            if( first == null )
                last = null;
        }
        return ret;
    }
    
    /**
     * 返回尾部的消息
     * @return 尾部消息
     */
    public Msg peekLast(){
        // Returns the newest message without removing it.
        return last;
    }
    
    /**
     * 清空所有的消息
     */
    public void clear(){
    	first = null;
    	last = null;
    }
}
