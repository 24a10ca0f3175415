/*
 * Decreases a counter by one or by a given amount, returning a long.
 */
package com.renrevex.data.framework.redis.tools.counter;

public interface Rollbackable {
	long rollback();
	long rollback(int decrement);
}
