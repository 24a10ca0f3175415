/*
 * Extends Spring Data's MongoRepository with a save-or-update operation and direct access to the
 * MongoOperations behind it.
 */
package com.renrevex.data.framework.mongo.base;

import java.io.Serializable;

import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * Spring Data skips creating a repository instance for this interface itself and builds one only
 * for interfaces that extend it.
 */
@NoRepositoryBean
public interface BaseRepository<T, ID extends Serializable> extends MongoRepository<T, ID> {

    public <S extends T> S saveOrUpdate(S entity);

    public MongoOperations getMongoOperations();
}
