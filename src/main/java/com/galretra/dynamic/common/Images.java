/*
 * Plain mutable record of an image name, an int id and a sync flag starting at 0.
 */
package com.galretra.dynamic.common;

public class Images {
    public String image_name;
    public int pk_id;
    public int sync = 0;
}
