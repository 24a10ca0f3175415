/*
 * Checks how the factory picks the driver class and pool type: an item's own values win, and the
 * properties' defaults fill only what the item leaves blank. Both cases use in-memory H2 URLs, so
 * no database server is needed.
 */
package com.renrevex.data.framework.datasource.helper;

import static org.junit.jupiter.api.Assertions.*;

import com.renrevex.data.framework.datasource.bean.DataSourceItem;
import com.renrevex.data.framework.datasource.bean.IDataSourceProperties;
import com.zaxxer.hikari.HikariDataSource;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.datasource.SimpleDriverDataSource;

class DataSourceFactoryTest {

    @Test
    void itemKeepsItsDriverAndTypeElseTakesTheDefaults() {
        HikariDataSource byDefault = (HikariDataSource) DataSourceFactory.create(
                properties(item("plain"), "org.h2.Driver", HikariDataSource.class.getName())).get("plain");
        assertEquals("org.h2.Driver", byDefault.getDriverClassName());

        // The defaults for this case name classes that do not exist, and resolving either would
        // throw, so a pass shows the item's own driver and type were used.
        DataSourceItem own = item("own");
        own.setDriverClassName("org.h2.Driver");
        own.setType(SimpleDriverDataSource.class.getName());
        assertInstanceOf(SimpleDriverDataSource.class,
                DataSourceFactory.create(properties(own, "no.such.Driver", "no.such.DataSource")).get("own"));
    }

    /**
     * Leaves driver class and type unset so the defaults apply, and names the H2 database after
     * the item so the two cases don't share one.
     */
    private static DataSourceItem item(String name) {
        DataSourceItem item = new DataSourceItem();
        item.setName(name);
        item.setUrl("jdbc:h2:mem:" + name);
        item.setUsername("sa");
        return item;
    }

    /**
     * Wraps a single item and the given defaults in an anonymous properties object, so each case
     * controls exactly what the factory sees.
     */
    private static IDataSourceProperties properties(DataSourceItem item, String driverClassName, String type) {
        return new IDataSourceProperties() {
            public List<DataSourceItem> getDataSourceItems() {
                return List.of(item);
            }

            public String getDefaultDriverClassName() {
                return driverClassName;
            }

            public String getDefaultDataSourceType() {
                return type;
            }
        };
    }
}
