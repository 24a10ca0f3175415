package com.renrevex.data.framework.mongo.service;

import com.mongodb.DBCollection;

import org.springframework.data.mongodb.core.MongoTemplate;

/**
 * Mongodb原生数据服务
 */
public interface MongoService {

    /**
     * 根据collectionName返回默认DBCollection
     * @param collectionName 集合名
     * @return DBCollection
     */
    DBCollection getDefaultDBCollection(String collectionName);

    /**
     * 获取默认配置的MongoTemplate
     *
     * @return MongoTemplate
     * @see MongoTemplate
     */
    MongoTemplate getTemplate();

    /**
     * mongo id查询
     *
     * @param id 文档id
     * @param collection 结果类型
     * @param <T> 结果类型
     * @return T
     */
    <T> T findById(Object id, Class<T> collection);

    /**
     * 根据databaseName和collectionName返回DBCollection
     * @param databaseName 数据库名
     * @param collectionName 集合名
     * @return  DBCollection
     * @see DBCollection
     */
    DBCollection getCollection(String databaseName,String collectionName);
}
