package com.bc.ebiz.user.persist.entity;

import com.renrevex.data.framework.datasource.helper.RDSEntity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * H2 2.x reserves USER, so the table is users.
 */
@SuppressWarnings("serial")
@Entity
@Table(name = "users")
public class User extends RDSEntity {
    @Id
    private int uid;
    private String name;

    public String getName() {
        return name;
    }
}
