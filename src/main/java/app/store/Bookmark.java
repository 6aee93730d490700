package app.store;

import java.io.Serializable;

import u6.b_2;

/**
 * Fields are public and mutable, and a no-argument constructor is kept for deserialization.
 */
public class Bookmark implements Serializable {
    @b_2(value = "name")
    public String name;

    @b_2(value = "url")
    public String url;

    public Bookmark() {
    }

    public Bookmark(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
