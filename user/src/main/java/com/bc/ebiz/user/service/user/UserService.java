/*
 * Declares a service contract for looking up one persisted User by integer id.
 */
package com.bc.ebiz.user.service.user;

import com.bc.ebiz.user.persist.entity.User;

public interface UserService {

    User findById(int uid);
}
