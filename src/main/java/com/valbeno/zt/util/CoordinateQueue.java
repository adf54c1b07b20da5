/*
 * First-in first-out queue of Coordinate nodes, chained through each node's own next field. first
 * and last are null together when the queue is empty.
 */
package com.valbeno.zt.util;

import com.valbeno.zt.Coordinate;

/**
 * 处理坐标消息的队列类，使用先进先出机制
 */
public class CoordinateQueue {
	/**
	 * 坐标队列
	 */
    private Coordinate first;
    private Coordinate last;
    
    /**
     * 增加
     * @param coordinate 坐标的信息
     */
    public void appendTail(Coordinate coordinate){
        // An empty queue is detected by last being null, so the first node becomes both the head
        // and the tail.
        if( last == null )
            first = coordinate;
        else
            last.next = coordinate;
        last = coordinate;
    }
    
    /**
     * 删除
     * @return 返回坐标信息
     */
    public Coordinate delFront(){
    	// Returns null when the queue is empty.
    	Coordinate ret = first;
        if( first != null ){
            first = first.next;
            // Taking the only node also resets last, so the next appendTail starts a fresh chain.
            if( first == null )
                last = null;
        }
        return ret;
    }
    
    /**
     * 返回队列最后面的一个坐标
     * @return 尾部坐标信息
     */
    public Coordinate peekLast(){
        return last;
    }
    
    /**
     * 将坐标点信息集合清空
     */
    public void clear(){
    	// Only the head and tail references are dropped, and the nodes keep their next links.
    	first = null;
    	last = null;
    }
}
