/*
 * Gives typed access through a MongoTemplate and raw DBCollection access through a legacy driver
 * client. getDefaultDBCollection joins the two: it takes the template's database name and opens
 * that collection through the legacy client. Both must reach the same server for the results to
 * agree.
 */
package com.renrevex.data.framework.mongo.service;

import com.mongodb.DBCollection;
import com.mongodb.MongoClient;

import org.springframework.data.mongodb.core.MongoTemplate;

public class MongoServiceImpl implements MongoService {

    private MongoTemplate mongoTemplate;

    private MongoClient mongoClient;

    public MongoServiceImpl(MongoTemplate mongoTemplate, MongoClient mongoClient) {
        this.mongoTemplate = mongoTemplate;
        this.mongoClient = mongoClient;
    }

    @Override
    public DBCollection getDefaultDBCollection(String collectionName) {
        return getCollection(mongoTemplate.getDb().getName(), collectionName);
    }

    @Override
    public MongoTemplate getTemplate() {
        return mongoTemplate;
    }

    /**
     * The class decides how the result is mapped and, through its mapping metadata, which
     * collection is searched.
     */
    @Override
    public <T> T findById(Object id, Class<T> collection) {
        return mongoTemplate.findById(id, collection);
    }

    @Override
    public DBCollection getCollection(String databaseName, String collectionName) {
        return mongoClient.getDB(databaseName).getCollection(collectionName);
    }
}
