/*
 * Looks up a user by primary key through the injected JPA EntityManager; find gives null when no
 * row has that uid, and findById passes that null through.
 */
package com.bc.ebiz.user.service.user;

import com.bc.ebiz.user.persist.entity.User;

import javax.persistence.EntityManager;

import org.springframework.stereotype.Service;

@Service
public class UserServiceImpl implements UserService {

    private EntityManager entityManager;

    public UserServiceImpl(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    @Override
    public User findById(int uid) {
        return entityManager.find(User.class, uid);
    }
}
