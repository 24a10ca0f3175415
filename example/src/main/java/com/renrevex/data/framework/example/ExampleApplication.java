/*
 * Wires one Spring Boot application that exercises each data module in turn: a JDBC data source
 * built by the factory, Redis through a template, Redisson and the counter service, memcached, and
 * MongoDB through both a repository and the service. The beans defined here supply the clients
 * that the imported service classes take. The command-line runner then writes and reads through
 * each one and prints the results. Because main hands the run's context to SpringApplication.exit,
 * the process ends once the runner returns.
 */
package com.renrevex.data.framework.example;

import com.bc.ebiz.user.persist.entity.User;
import com.bc.ebiz.user.service.user.UserService;
import com.bc.ebiz.user.service.user.UserServiceImpl;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renrevex.data.framework.datasource.bean.DataSourceItem;
import com.renrevex.data.framework.datasource.bean.IDataSourceProperties;
import com.renrevex.data.framework.datasource.helper.DataSourceFactory;
import com.renrevex.data.framework.memcache.service.MemcachedService;
import com.renrevex.data.framework.memcache.service.MemcachedServiceImpl;
import com.renrevex.data.framework.mongo.base.BaseRepository;
import com.renrevex.data.framework.mongo.base.BaseRepositoryImpl;
import com.renrevex.data.framework.mongo.service.MongoService;
import com.renrevex.data.framework.mongo.service.MongoServiceImpl;
import com.renrevex.data.framework.redis.service.RedisServiceImpl;
import com.renrevex.data.framework.redis.tools.concurrent.DistributedAtomicFactory;
import com.renrevex.data.framework.redis.tools.concurrent.DistributedCollectionFactory;
import com.renrevex.data.framework.redis.tools.concurrent.DistributedLockFactory;
import com.renrevex.data.framework.redis.tools.concurrent.DistributedQueueFactory;
import com.renrevex.data.framework.redis.tools.concurrent.DistributedSyncFactory;
import com.renrevex.data.framework.redis.tools.counter.CounterService;
import com.renrevex.data.framework.redis.tools.counter.CounterServiceImpl;
import com.renrevex.data.framework.redis.tools.counter.RedisMaxableCounter;
import com.renrevex.data.framework.redis.tools.id.IDService;
import com.renrevex.data.framework.redis.tools.id.IDServiceImpl;

import java.io.IOException;
import java.util.List;

import javax.sql.DataSource;

import net.rubyeye.xmemcached.MemcachedClient;
import net.rubyeye.xmemcached.XMemcachedClient;

import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.GenericJackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Import registers the listed service and factory classes as beans without scanning their
 * packages. EntityScan points entity lookup at the package of User. Mongo repositories get
 * BaseRepositoryImpl as their base so saveOrUpdate exists on them, and considerNestedRepositories
 * lets the nested NoteRepository be found.
 */
@SpringBootApplication
@Import({UserServiceImpl.class, IDServiceImpl.class, MemcachedServiceImpl.class, MongoServiceImpl.class,
        DistributedAtomicFactory.class, DistributedCollectionFactory.class, DistributedLockFactory.class,
        DistributedQueueFactory.class, DistributedSyncFactory.class})
@EntityScan(basePackageClasses = User.class)
@EnableMongoRepositories(repositoryBaseClass = BaseRepositoryImpl.class, considerNestedRepositories = true)
public class ExampleApplication {

    public static void main(String[] args) {
        // CounterServiceImpl comes in as a second primary source rather than through Import. exit
        // closes the context after the runner has finished, and the code it returns becomes the
        // process exit status.
        System.exit(SpringApplication.exit(
                SpringApplication.run(new Class<?>[] {ExampleApplication.class, CounterServiceImpl.class}, args)));
    }

    // Document type for the Mongo part of the run, with id serving as the document id.
    record Note(String id, String text) {
    }

    interface NoteRepository extends BaseRepository<Note, String> {
    }

    // Bound from the example.datasource properties, so name, URL, credentials and optionally
    // driver and type all come from configuration.
    @Bean
    @ConfigurationProperties("example.datasource")
    DataSourceItem dataSourceItem() {
        return new DataSourceItem();
    }

    @Bean
    DataSource dataSource(DataSourceItem item) {
        // Passes the single configured item with H2 and Hikari as defaults, then picks the result
        // out by the same name the factory keyed it under. The lookup works even when the name is
        // unset, since both put and get then use the null key.
        return DataSourceFactory.create(new IDataSourceProperties() {
            public List<DataSourceItem> getDataSourceItems() {
                return List.of(item);
            }

            public String getDefaultDriverClassName() {
                return "org.h2.Driver";
            }

            public String getDefaultDataSourceType() {
                return "com.zaxxer.hikari.HikariDataSource";
            }
        }).get(item.getName());
    }

    @Bean
    RedisTemplate<String, Object> redisTemplate(RedisConnectionFactory connectionFactory) {
        RedisTemplate<String, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(connectionFactory);
        template.setKeySerializer(RedisSerializer.string());
        // Keys are plain strings and values are JSON. USE_LONG_FOR_INTS makes integral numbers
        // come back as Long rather than Integer, so a counter stored as 2 reads back as 2L.
        template.setValueSerializer(new GenericJackson2JsonRedisSerializer(
                new ObjectMapper().enable(DeserializationFeature.USE_LONG_FOR_INTS)));
        return template;
    }

    @Bean
    RedisServiceImpl redisService(RedisTemplate<String, Object> redisTemplate) {
        return new RedisServiceImpl(redisTemplate);
    }

    @Bean
    RedissonClient redissonClient(@Value("${spring.redis.host}") String host, @Value("${spring.redis.port}") int port) {
        Config config = new Config();
        config.useSingleServer().setAddress("redis://" + host + ":" + port);
        return Redisson.create(config);
    }

    @Bean
    MemcachedClient memcachedClient(@Value("${memcached.host}") String host, @Value("${memcached.port}") int port)
            throws IOException {
        return new XMemcachedClient(host, port);
    }

    // Legacy driver client, taken by MongoServiceImpl for its DBCollection access alongside the
    // template Spring Boot configures.
    @Bean
    com.mongodb.MongoClient legacyMongoClient(@Value("${spring.data.mongodb.host}") String host,
            @Value("${spring.data.mongodb.port}") int port) {
        return new com.mongodb.MongoClient(host, port);
    }

    @Bean
    CommandLineRunner run(JdbcTemplate jdbcTemplate, UserService userService, RedisServiceImpl redisService,
            CounterService counterService, IDService idService, DistributedAtomicFactory atomicFactory,
            MemcachedService memcachedService, MongoService mongoService, NoteRepository noteRepository) {
        return args -> {
            // Writes the row through plain JDBC, then reads the same user back through the user
            // service.
            jdbcTemplate.update("INSERT INTO users (uid, name) VALUES (?, ?)", 1, "alice");
            System.out.println("user 1: " + userService.findById(1).getName());

            // The identifier that tryLock returns is the value unlock must be given to release the
            // lock.
            String identifier = redisService.tryLock("example", 100, 5000);
            System.out.println("lock: " + identifier + ", unlocked: " + redisService.unlock("example", identifier));

            // Clears the key named like the counter before counting starts.
            redisService.delete("example:visits");
            RedisMaxableCounter counter = counterService.getMaxableCounter("example:visits", 3);
            // Refreshes at least once and repeats until isMax reports true, so the loop ends only
            // when the counter has reached its maximum of 3.
            do {
                counter.refresh();
            } while (!counter.isMax());
            System.out.println("counter: " + counter.getCurrent() + " of max " + counter.getMax());
            System.out.println("ids: " + idService.get("example") + ", " + idService.get("example"));
            System.out.println("atomic long: " + atomicFactory.getAtomicLong("example:atomic").incrementAndGet());

            // Stored under the example namespace, so only a namespaced read with that same
            // namespace sees it.
            memcachedService.setByNS("example", "greeting", "hello");
            System.out.println("memcached: " + memcachedService.getByNS("example", "greeting"));

            // Saved through the repository base class, then read back by id through the service
            // with the same Note class.
            noteRepository.saveOrUpdate(new Note("1", "saved at " + System.currentTimeMillis()));
            System.out.println("mongo: " + mongoService.findById("1", Note.class).text());
        };
    }
}
