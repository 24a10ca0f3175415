/*
 * Checks whether a counter has reached its upper bound.
 */
package com.renrevex.data.framework.redis.tools.counter;

public interface Maxable {
	boolean isMax();
}
