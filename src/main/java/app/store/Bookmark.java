/*
 * Gson- and Java-serializable pair of a name and a URL, whose JSON keys are fixed to "name" and
 * "url".
 */
package app.store;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Bookmark implements Serializable {
    @SerializedName(value = "name")
    public String name;

    @SerializedName(value = "url")
    public String url;

    public Bookmark() {
    }

    public Bookmark(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
