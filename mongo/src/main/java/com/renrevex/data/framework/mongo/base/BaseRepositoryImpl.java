/*
 * Base class for the Mongo repositories, adding saveOrUpdate and access to the underlying
 * MongoOperations on top of the standard Spring Data repository methods.
 */
package com.renrevex.data.framework.mongo.base;

import java.io.Serializable;

import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.repository.query.MongoEntityInformation;
import org.springframework.data.mongodb.repository.support.SimpleMongoRepository;

public class BaseRepositoryImpl<T, ID extends Serializable> extends SimpleMongoRepository<T, ID>
        implements BaseRepository<T, ID> {

    /**
     * Kept here as well as passed to the superclass, so both added methods can reach it.
     */
    private MongoOperations mongoOperations;

    public BaseRepositoryImpl(MongoEntityInformation<T, ID> metadata, MongoOperations mongoOperations) {
        super(metadata, mongoOperations);
        this.mongoOperations = mongoOperations;
    }

    /**
     * MongoOperations.save inserts a document with no matching id and replaces the one that has
     * it. Saving twice with id 2 therefore leaves a single document.
     */
    @Override
    public <S extends T> S saveOrUpdate(S entity) {
        return mongoOperations.save(entity);
    }

    @Override
    public MongoOperations getMongoOperations() {
        return mongoOperations;
    }
}
