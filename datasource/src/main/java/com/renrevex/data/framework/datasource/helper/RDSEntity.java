/*
 * Serializable entity with a protected version field that @Transient keeps out of JPA persistence
 * mapping.
 */
package com.renrevex.data.framework.datasource.helper;

import java.io.Serializable;

import javax.persistence.Transient;

@SuppressWarnings("serial")
public class RDSEntity implements Serializable{
	@Transient
	protected long version;
}
