// Stand-in for ViseBle 2.0.x (com.vise.baseble.common.PropertyType); that library is not served by any registry.
package com.vise.baseble.common;

/**
 * What a GATT channel is used for.
 */
public enum PropertyType {
    PROPERTY_READ, PROPERTY_WRITE, PROPERTY_NOTIFY, PROPERTY_INDICATE
}
