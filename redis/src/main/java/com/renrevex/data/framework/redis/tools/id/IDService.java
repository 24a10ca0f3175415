/*
 * Hands out long identifiers, separately for each key name.
 */
package com.renrevex.data.framework.redis.tools.id;

public interface IDService {
	long get(String key);
}
