package com.pelsavan.xdm.framework;

/**
 * The project's base class for entity objects.
 */
public class EntityImpl extends oracle.jbo.server.EntityImpl {
}
