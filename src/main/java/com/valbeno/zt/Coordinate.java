package com.valbeno.zt;

/**
 * One coordinate message. Nodes are linked through next by util.CoordinateQueue (FIFO); util.Stack
 * keeps them in an array.
 */
public class Coordinate {
	public Coordinate next = null;
}
