package com.renrevex.data.framework.redis;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.GenericJackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.RedisSerializer;

public final class RedisTestSupport {
    private static final String HOST = System.getProperty("redis.host", "127.0.0.1");
    private static final int PORT = Integer.getInteger("redis.port", 6379);

    public static RedisTemplate<String, Object> template(boolean transactionSupport) {
        LettuceConnectionFactory factory = new LettuceConnectionFactory(HOST, PORT);
        // Outside a container the initialization callbacks do not run on their own, so both the
        // factory and the template are initialized here before use.
        factory.afterPropertiesSet();
        RedisTemplate<String, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(factory);
        template.setKeySerializer(RedisSerializer.string());
        // Same serializers as the example application, so integral values read back as Long.
        template.setValueSerializer(new GenericJackson2JsonRedisSerializer(
                new ObjectMapper().enable(DeserializationFeature.USE_LONG_FOR_INTS)));
        // When true, the template joins an active Spring transaction and holds its commands until
        // commit.
        template.setEnableTransactionSupport(transactionSupport);
        template.afterPropertiesSet();
        return template;
    }

    public static RedissonClient redisson() {
        Config config = new Config();
        config.useSingleServer().setAddress("redis://" + HOST + ":" + PORT);
        return Redisson.create(config);
    }
}
