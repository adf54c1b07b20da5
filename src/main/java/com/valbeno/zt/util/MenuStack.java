/*
 * Last-in first-out stack of objects in an array that doubles in size when full.
 */
package com.valbeno.zt.util;

public class MenuStack {
	/**
	 * top always equals size - 1 and is -1 when the stack is empty.
	 */
	private int top = -1; 
    private int size = 0;
	private int capacity = 10;
	private Object[] items = new Object[capacity];
	
	public Object pop(){
		Object o = null;
        // Popping an empty stack returns null.
        if(top > -1){
        	o = items[top];
        	size--;
        	top--;
        }
		return o;
	}
	
	public void push(Object o){
		if(capacity == size){
			// For example, the 11th push grows the array from 10 to 20 slots and copies the 10
			// existing items.
			capacity *= 2;//新建更大的数组
			Object[] newItems = new Object[capacity];
			for(int i = 0; i < size; i++){
				newItems[i] = items[i];
			}
			items = newItems;
		}
		items[top + 1] = o;
		size++;
		top++;
	}
	
	public int size(){
		return size;
	}

}
