/*
 * Future-returning form of the increase, by one or by an amount.
 */
package com.renrevex.data.framework.redis.tools.counter;

import java.util.concurrent.Future;

public interface RefreshableAsync {
	Future<Long> refreshAsync();
	Future<Long> refreshAsync(int increment);
}
