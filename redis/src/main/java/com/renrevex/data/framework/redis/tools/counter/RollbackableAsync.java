/*
 * Future-returning form of the decrease, by one or by an amount.
 */
package com.renrevex.data.framework.redis.tools.counter;

import java.util.concurrent.Future;

public interface RollbackableAsync {
	Future<Long> rollbackAsync();

	Future<Long> rollbackAsync(int decrement);
}
