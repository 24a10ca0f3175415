/*
 * Asynchronous form of the upper-bound check, answering through a Future.
 */
package com.renrevex.data.framework.redis.tools.counter;

import java.util.concurrent.Future;

public interface MaxableAsync {
	Future<Boolean> isMaxAsync() throws InterruptedException;
}
