/*
 * Boots a Spring context whose only data source, built by DataSourceFactory, is an in-memory H2
 * database, then writes a row with JdbcTemplate and checks that UserService reads it back by uid
 * and gives null for a uid with no row.
 */
package com.bc.ebiz.user;

import static org.junit.jupiter.api.Assertions.*;

import com.bc.ebiz.user.service.user.UserService;
import com.renrevex.data.framework.datasource.bean.DataSourceItem;
import com.renrevex.data.framework.datasource.bean.IDataSourceProperties;
import com.renrevex.data.framework.datasource.helper.DataSourceFactory;

import java.util.List;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Schema generation is off, so Hibernate does not create or drop tables here.
 */
@SpringBootTest(properties = "spring.jpa.hibernate.ddl-auto=none")
class UserServiceImplTest {

    @SpringBootApplication
    static class UserApplication {
        @Bean
        DataSource dataSource() {
            DataSourceItem item = new DataSourceItem();
            item.setName("user");
            item.setUrl("jdbc:h2:mem:user");
            item.setUsername("sa");
            // The anonymous properties list one item and give the H2 driver and Hikari pool as
            // defaults; get("user") picks the pool built for the item named user.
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
            }).get("user");
        }
    }

    @Autowired
    private UserService userService;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Test
    void storedUserIsFoundAndUnknownUidIsNull() {
        jdbcTemplate.update("INSERT INTO users (uid, name) VALUES (?, ?)", 1, "alice");
        assertEquals("alice", userService.findById(1).getName());
        // No row with uid 2 was inserted, so the lookup yields null rather than throwing.
        assertNull(userService.findById(2));
    }
}
