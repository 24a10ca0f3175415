/*
 * Increases a counter by one or by a given amount, returning a long.
 */
package com.renrevex.data.framework.redis.tools.counter;

public interface Refreshable {
	long refresh();
	long refresh(int increment);
}
