/*
 * Builds one DataSource per configured item and returns them keyed by item name, filling a missing
 * driver class or pool type from the properties' defaults. Each item passes through Spring Boot's
 * DataSourceBuilder, so the class named by the type has to be on the classpath.
 */
package com.renrevex.data.framework.datasource.helper;

import com.renrevex.data.framework.datasource.bean.DataSourceItem;
import com.renrevex.data.framework.datasource.bean.IDataSourceProperties;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.util.ClassUtils;
import org.springframework.util.StringUtils;

public class DataSourceFactory {

    @SuppressWarnings("unchecked")
    public static Map<String, DataSource> create(IDataSourceProperties properties) {
        Map<String, DataSource> dataSources = new HashMap<>();
        for (DataSourceItem item : properties.getDataSourceItems()) {
            // hasText treats null, empty and blank alike, so an item whose driver is only spaces
            // still takes the default.
            String driverClassName = StringUtils.hasText(item.getDriverClassName())
                    ? item.getDriverClassName() : properties.getDefaultDriverClassName();
            String type = StringUtils.hasText(item.getType()) ? item.getType() : properties.getDefaultDataSourceType();
            // Given a null class loader, resolveClassName uses the default one, and it throws
            // IllegalArgumentException for a name it cannot load, which ends the whole call.
            DataSource dataSource = DataSourceBuilder.create()
                    .type((Class<? extends DataSource>) ClassUtils.resolveClassName(type, null))
                    .driverClassName(driverClassName)
                    .url(item.getUrl())
                    .username(item.getUsername())
                    .password(item.getPassword())
                    .build();
            // With a HashMap, a later item of the same name replaces the earlier one, and an unset
            // name becomes the null key.
            dataSources.put(item.getName(), dataSource);
        }
        return dataSources;
    }
}
