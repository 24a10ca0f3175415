/*
 * Holds one named data source's connection settings as a mutable bean, filled through setters and
 * read by the data source factory. The driver class and type may stay unset, and the factory then
 * uses the defaults it is given. The name becomes the key of the factory's result map.
 */
package com.renrevex.data.framework.datasource.bean;

public class DataSourceItem {
    private String name;
    private String url;
    private String username;
    private String password;
    private String driverClassName;
    /**
     * Fully qualified class name of the DataSource implementation, which the factory loads by
     * name.
     */
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDriverClassName() {
        return driverClassName;
    }

    public void setDriverClassName(String driverClassName) {
        this.driverClassName = driverClassName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
