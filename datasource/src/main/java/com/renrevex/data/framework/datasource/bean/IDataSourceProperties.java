/*
 * Supplies data source entries plus default driver class and data source type names.
 */
package com.renrevex.data.framework.datasource.bean;

import java.util.List;

public interface IDataSourceProperties {
    public List<DataSourceItem> getDataSourceItems();

    public String getDefaultDriverClassName();

    public String getDefaultDataSourceType();
}
