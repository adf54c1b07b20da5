/*
 * Implements a growable last-in-first-out stack of Coordinate values backed by an array. push
 * writes at top + 1 and doubles the array when it is full. pop returns null on an empty stack
 * rather than throwing. top always equals size - 1.
 */
package com.valbeno.zt.util;

import com.valbeno.zt.Coordinate;

public class Stack
{
    private int top = -1; 
    private int size = 0;
    private int capacity = 10; 

    private Coordinate[] items = new Coordinate[capacity]; 


    public Coordinate pop() 
    {
    	Coordinate result = null;
        if (top > -1) 
        {
        	result = items[top]; 
            size--;
            top--;
        }

        return result; 
    }

    public void push(Coordinate value) 
    {
        // For example, the eleventh push finds size 10 equal to capacity 10, allocates 20 slots
        // and copies the 10 existing items.
        if (capacity == size) 
        { 
        	capacity *= 2; 
        	Coordinate[] newArray = new Coordinate[capacity]; 
          for (int i = 0; i < size; i++) //copy values to the new array
          {
            newArray[i] = items[i];
          }

          items = newArray; //create a new pointer named items that points to the new array.
        }

        items[top + 1] = value; 
        size++;
        top++;
    }
    
    /**
     * Returns slot 0, the bottom of the stack; the array always has at least 10 slots, so the
     * check passes, and the result is null until the first push.
     */
    public Object getFirstObj(){
    	Object object = null;		
    	if(items.length>0){
   		 object = items[0];
    	}  
    	return object;
    }
    
    public int size() {
    	return this.size;
    }
    
    public void clear() {
    	// Pops one item at a time until the stack is empty; the array and its grown capacity stay
    	// as they are.
    	while(this.size > 0) {
    		this.pop();
    	}
    }
      
}
